/*
 * Lists the students of the class saved in preferences, with a search box that queries the
 * presenter again on every text change. The top bar shows the class name plus the number of rows
 * returned, and tapping a row opens the student details route for that student. The presenter is
 * attached in initUi and used by the first load, the text watcher and the network retry, and it is
 * detached in onDestroy. The operator id read from preferences is sent along with every search.
 */
package com.peldavik.securityschool.teacher.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.common.widget.CustomEditText;
import com.peldavik.securityschool.teacher.App;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.adapter.SearchStudentAdapter;
import com.peldavik.securityschool.teacher.bean.SearchStudentBean;
import com.peldavik.securityschool.teacher.contract.SearchStudentContract;
import com.peldavik.securityschool.teacher.presenter.SearchStudentPresenter;

@Route(path = "/student/my")
public class StudentManagerActivity extends BaseTopBarActivity implements SearchStudentContract.View, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.rv_member)
    RecyclerView rvMember;
    @BindView(R.id.et_search)
    CustomEditText etSearch;
    @BindView(R.id.ll_all)
    LinearLayout llAll;

    SearchStudentAdapter mAdapter;//成员
    long mOperatorId;

    private SearchStudentPresenter<StudentManagerActivity> mPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_student_manager;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setViewLine(View.GONE);
        mPresenter = new SearchStudentPresenter<>();
        mPresenter.onAttach(this);
        mOperatorId = PreferenceUtils.getInstance(App.getInstance()).getOperatorId();
        // Before any results arrive, the title is just the class name; setDataSearch adds the
        // count.
        setTopBarTitle(AndroidUtils.getText(PreferenceUtils.getInstance(App.getInstance()).getClassName()));
        rvMember.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchStudentAdapter();
        // The decoration only calls the superclass, so it leaves item offsets as RecyclerView
        // computes them by default.
        rvMember.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

            }
        });
        rvMember.setAdapter(mAdapter);
        // The first query uses an empty keyword and runs before the watcher is attached, so it is
        // not triggered twice.
        mPresenter.studentSearch("",mOperatorId);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both branches search; a cleared box sends the same empty keyword as the first
                // load.
                if (!TextUtils.isEmpty(s.toString())) {
                    mPresenter.studentSearch(s.toString(), mOperatorId);
                } else {
                    mPresenter.studentSearch("", mOperatorId);
                }
            }
        });
        initLoadView(llAll);

    }

    @Override
    protected void initData() {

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
    protected void setListener() {
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onRightClick(View v) {

    }

    @Override
    protected void networkDisconnected() {

    }

    @Override
    public void networkError() {
        showNetWorkError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry always uses the empty keyword, whatever text is currently in the search
                // box.
                mPresenter.studentSearch("", mOperatorId);

            }
        });
    }

    @Override
    public void setDataSearch(SearchStudentBean searchStudentBean) {
        restore();
        // When the rows are missing or empty, the list is emptied and shows the no-student view,
        // and the title is left as it was.
        if (searchStudentBean.getData() == null || searchStudentBean.getData().getRows() == null || searchStudentBean.getData().getRows().size() <= 0) {
            // Passing rvMember with attach false lets the empty view get layout params from the
            // list without adding it directly.
            View view = LayoutInflater.from(this).inflate(R.layout.empty_no_student, rvMember, false);
            mAdapter.setEmptyView(view);
            mAdapter.setNewData(null);
            return;
        }
        mAdapter.setNewData(searchStudentBean.getData().getRows());
        // The count is the number of rows in this response; for example, 12 rows turns the title
        // into the class name followed by "(12)".
        final String countSuffix = "(" + searchStudentBean.getData().getRows().size() + ")";
        setTopBarTitle(AndroidUtils.getText(PreferenceUtils.getInstance(App.getInstance()).getClassName()) + countSuffix);


    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // No header is added to this adapter, so position maps straight onto its data list.
        SearchStudentBean.DataBean.RowsBean searchStudent = (SearchStudentBean.DataBean.RowsBean) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        // The key "studentId" must stay in step with the extra StudentDetailsActivity reads, and
        // the path must match its @Route.
        bundle.putLong("studentId", searchStudent.getStudentId());
        start("/student/details", bundle);

    }
}
