/*
 * Shows one student's details (avatar, name, class name, device serial and a list of parents) in a
 * header view placed above a RecyclerView, loading them through a presenter keyed by the student
 * id from the launching intent. The header is inflated by hand and its child views are found by
 * id, while the outer views come from @BindView fields. Presenter results arrive in
 * setStudentDetailsData, which fills the header, and in setExceptionRecord, which adjusts paging.
 * mCurrentPage and mIsFirstLoad are shared by the refresh and load-more callbacks, the retry
 * handler and setExceptionRecord. Tapping a parent who has a phone number asks for confirmation
 * before dialing.
 */
package com.peldavik.securityschool.teacher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.common.utils.UiTools;
import com.peldavik.securityschool.teacher.App;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.adapter.StudentAdapter;
import com.peldavik.securityschool.teacher.adapter.StudentParentAdapter;
import com.peldavik.securityschool.teacher.bean.AlarmListBean;
import com.peldavik.securityschool.teacher.bean.StudentDetailsBean;
import com.peldavik.securityschool.teacher.contract.StudentDetailsContract;
import com.peldavik.securityschool.teacher.custom.MyRefreshHeader;
import com.peldavik.securityschool.teacher.presenter.StudentDetailsPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 学生详情界面
 */
@Route(path = "/student/details")
public class StudentDetailsActivity extends BaseTopBarActivity implements StudentDetailsContract.View, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rv_student)
    RecyclerView rvStudent;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    /**
     * These header views live in the separately inflated mStudentView, so initUi looks them up by
     * id instead of binding them.
     */
    ImageView iv_avatar;
    TextView tv_student_name;
    TextView tv_class_name;
    TextView st_device_number;
    RecyclerView rv_parent;
    private LinearLayout ll_empty;


    StudentAdapter mStudentAdapter;//成员
    StudentParentAdapter mParentAdapter;
    String mClassName;
    long mStudentId;
    View mStudentView;

    private StudentDetailsPresenter<StudentDetailsActivity> mPresenter;

    /**
     * Paging starts at page 1; mIsFirstLoad stays true until setExceptionRecord receives a
     * non-empty page.
     */
    private int mCurrentPage = 1;
    private boolean mIsFirstLoad = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_student_details;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTopBarTitle(R.string.my_student);
        setViewLine(View.GONE);
        // A missing extra yields 0, which is passed on to the presenter unchanged.
        mStudentId = getIntent().getLongExtra("studentId", 0L);
        mClassName = PreferenceUtils.getInstance(App.getInstance()).getClassName();

        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));
        refreshLayout.setEnableLoadMore(false);
        rvStudent.setLayoutManager(new LinearLayoutManager(this));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the header's root layout_* attributes are not applied; the header is
        // attached later through the adapter.
        mStudentView = inflater.inflate(R.layout.item_student_info, null);
        ll_empty = mStudentView.findViewById(R.id.ll_empty);
        iv_avatar = mStudentView.findViewById(R.id.iv_avatar);
        tv_student_name = mStudentView.findViewById(R.id.tv_student_name);
        tv_class_name = mStudentView.findViewById(R.id.tv_class_name);
        st_device_number = mStudentView.findViewById(R.id.tv_num_detail);
        rv_parent = mStudentView.findViewById(R.id.rv_parent);
        // mParentAdapter is created here, and setListener dereferences it, so setListener relies
        // on running after this method.
        initRecyclerView();

        mStudentAdapter = new StudentAdapter();
        // The header becomes adapter position 0, and StudentAdapter rows follow it.
        mStudentAdapter.addHeaderView(mStudentView);
        rvStudent.setAdapter(mStudentAdapter);

        mPresenter = new StudentDetailsPresenter<>();
        mPresenter.onAttach(this);
        mPresenter.getStudentDetails(mStudentId);
        initLoadView(llAll);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

        mParentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // rv_parent's adapter has no header, so position indexes its data list directly.
                StudentDetailsBean.DataBean.ParentSimpleVoListBean parentSimpleVoListBean = (StudentDetailsBean.DataBean.ParentSimpleVoListBean) adapter.getData().get(position);
                // A parent with an empty phone number ignores the tap, and no dialog is shown.
                if (!AndroidUtils.isEmpty(parentSimpleVoListBean.getPhone())) {
                    callPhone(parentSimpleVoListBean.getPhone());
                }
            }
        });
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(this);
        // Refresh and load-more are switched off after their listeners are attached;
        // setExceptionRecord can turn load-more back on.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

    }

    public void callPhone(final String phone) {
        // Only the confirm button dials; the cancel listener does nothing and just lets the dialog
        // close.
        UiTools.showAlertDialog(this, 0, R.string.dialog_msg_call,
                R.string.dialog_ok, R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AndroidUtils.jumpPhone(StudentDetailsActivity.this, phone);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }, false);
    }

    @Override
    protected void onRightClick(View v) {

    }

    @Override
    protected void networkDisconnected() {

    }

    @Override
    public void networkError() {
        // Both refresh and load-more animations are ended as failed, so neither spinner keeps
        // running under the error view.
        if (AndroidUtils.checkNotNull(refreshLayout)) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
        showNetWorkError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying re-requests the details and puts paging back to its first-page state.
                mPresenter.getStudentDetails(mStudentId);
                mCurrentPage = 1;
                mIsFirstLoad = true;
            }
        });
    }


    private void initRecyclerView() {
        rv_parent.setLayoutManager(new LinearLayoutManager(this));
        mParentAdapter = new StudentParentAdapter();
        rv_parent.setAdapter(mParentAdapter);

    }


    @Override
    public void setStudentDetailsData(StudentDetailsBean studentDetailsBean) {
        restore();
        if (studentDetailsBean != null && studentDetailsBean.getData() != null) {
            StudentDetailsBean.DataBean data = studentDetailsBean.getData();
            // A null or empty parent list swaps the list for the empty placeholder; the adapter's
            // data is left as it was.
            if (data.getParentSimpleVoList() == null || data.getParentSimpleVoList().size() == 0) {
                ll_empty.setVisibility(View.VISIBLE);
                rv_parent.setVisibility(View.GONE);
            } else {
                ll_empty.setVisibility(View.GONE);
                rv_parent.setVisibility(View.VISIBLE);
                mParentAdapter.setNewData(data.getParentSimpleVoList());
            }
            // A null or empty serial shows a fixed text in place of the number.
            if (TextUtils.isEmpty(data.getDeviceSn())) {
                st_device_number.setText("\u6682\u672a\u7ed1\u5b9a\u624b\u73af");
            } else {
                st_device_number.setText(AndroidUtils.getText(data.getDeviceSn()));
            }

            // The class name comes from saved preferences, not from the response.
            tv_class_name.setText(AndroidUtils.getText(mClassName));
            tv_student_name.setText(AndroidUtils.getText(data.getStudentName()));

            // The portrait is loaded only when its URL is non-empty, and it is circle-cropped;
            // otherwise iv_avatar keeps its current image.
            if (!TextUtils.isEmpty(studentDetailsBean.getData().getPortrait())) {
                Glide.with(this).load(studentDetailsBean.getData().getPortrait()).apply(RequestOptions.circleCropTransform()).into(iv_avatar);
            }

        }
    }

    @Override
    public void setExceptionRecord(AlarmListBean alarmListBean) {
        restore();
        if (AndroidUtils.checkNotNull(refreshLayout)) {
            // Both indicators are ended as successful before the content is checked, so an empty
            // page also stops the spinners.
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
        }
        // With missing or empty rows, load-more is updated only on a first load whose data is
        // present, and mIsFirstLoad stays true.
        if (alarmListBean.getData() == null || alarmListBean.getData().getRows() == null || alarmListBean.getData().getRows().size() <= 0) {
            if (mIsFirstLoad && alarmListBean.getData() != null) {
                refreshLayout.setEnableLoadMore(mCurrentPage < alarmListBean.getData().getTotalPage());
            }
            return;
        }
        // For example, page 1 of 3 enables load-more, and page 3 of 3 disables it.
        refreshLayout.setEnableLoadMore(mCurrentPage < alarmListBean.getData().getTotalPage());
        mIsFirstLoad = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AndroidUtils.checkNotNull(mPresenter)) {
            mPresenter.onDetach();
            mPresenter = null;
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refreshing resets paging to page 1 and marks the next result as a first load.
        mCurrentPage = 1;
        mIsFirstLoad = true;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Each load-more moves to the next page number that setExceptionRecord compares against
        // totalPage.
        mCurrentPage++;
    }
}
