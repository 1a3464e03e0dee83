/*
 * Shows the members of a group, fetched by the presenter, with the signed-in operator left out,
 * and opens a member's detail page when a row is tapped. initUi binds the views, attaches the
 * presenter, reads the operator id from preferences and then asks for the unfiltered list. Every
 * edit of the search box sends a new request with the typed text as the filter. Results come back
 * through setData, which replaces the adapter data or shows an empty view, and networkError offers
 * a retry. onDestroy detaches the presenter.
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldavik.common.base.BaseActivity;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.common.utils.UiTools;
import com.peldavik.common.widget.CustomEditText;
import com.peldavik.securityschool.teacher.App;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.adapter.GroupMemberAdapter;
import com.peldavik.securityschool.teacher.adapter.GroupMemberDeleteAdapter;
import com.peldavik.securityschool.teacher.bean.BaseBean;
import com.peldavik.securityschool.teacher.bean.GroupMemberBean;
import com.peldavik.securityschool.teacher.bean.SearchSocialMemberBean;
import com.peldavik.securityschool.teacher.contract.AllMemberDeleteContract;
import com.peldavik.securityschool.teacher.presenter.AllMemberDeletePresenter;
import com.jaeger.library.StatusBarUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The router opens this screen at this path; the caller passes the group id as the string extra
 * "id".
 */
@Route(path = "/group/member")
public class GroupMemberActivity extends BaseActivity implements AllMemberDeleteContract.View, GroupMemberAdapter.onItemCheckListener, BaseQuickAdapter.OnItemClickListener, GroupMemberDeleteAdapter.onItemCheckListener {
    @BindView(R.id.cl_top_bar)
    LinearLayout clTopBar;
    @BindView(R.id.et_search)
    CustomEditText etSearch;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.rv_group_member)
    RecyclerView rvGroupMember;
    @BindView(R.id.rl_class_name)
    RelativeLayout rlClassName;
    @BindView(R.id.cb_member_select)
    CheckBox cbMemberSelect;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    /**
     * Created in initUi and refilled by setData with the filtered list, so adapter positions index
     * that list and not the raw response.
     */
    GroupMemberDeleteAdapter mAdapter;
    /**
     * Read from preferences in initUi before the first getData call, so getList has the id to
     * compare when results are handled.
     */
    long mOperatorId;
    private AllMemberDeletePresenter<GroupMemberActivity> mPresenter;
    private String groupId, parentIds;
    List<SearchSocialMemberBean.DataBean.RowsBean> mRowsList;
    /**
     * Holds the response after getList has dropped the operator; the adapter is given this same
     * list.
     */
    List<GroupMemberBean.DataBean> dataBeanList;

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected int getLayoutResIdFirst() {
        return R.layout.activity_create_private;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // The top bar gets a top margin equal to the status bar height, so it sits below the
        // transparent status bar. The listener stays registered and sets the margin only when it
        // differs, since setting it asks for another layout pass.
        clTopBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) clTopBar.getLayoutParams();
                if (layoutParams.topMargin != UiTools.getStatusBarHeight(GroupMemberActivity.this)) {
                    layoutParams.topMargin = UiTools.getStatusBarHeight(GroupMemberActivity.this);
                    clTopBar.setLayoutParams(layoutParams);
                }
            }
        });
        // A missing extra leaves groupId null, and it is passed unchanged to every request this
        // screen makes.
        groupId = getIntent().getStringExtra("id");
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        // The header shows the class name stored in preferences, not anything from the group
        // response.
        tvClassName.setText(AndroidUtils.getText(PreferenceUtils.getInstance(App.getInstance()).getClassName()));
        rvGroupMember.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GroupMemberDeleteAdapter(false);
        rvGroupMember.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row, including the first, gets a top gap of R.dimen.x1 pixels, which draws
                // as a thin divider between rows.
                outRect.top = getResources().getDimensionPixelSize(R.dimen.x1);
            }
        });
        rvGroupMember.setAdapter(mAdapter);
        mPresenter = new AllMemberDeletePresenter<>();
        mPresenter.onAttach(this);
        // Must be set before the request on the next line so filtering has the right id.
        mOperatorId = PreferenceUtils.getInstance(App.getInstance()).getOperatorId();
        mPresenter.getData(groupId, "");
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each keystroke sends a new request; clearing the box sends "" and so brings back
                // the same unfiltered list as the first load.
                if (!TextUtils.isEmpty(s.toString())) {
                    mPresenter.getData(groupId, s.toString());
                } else {
                    mPresenter.getData(groupId, "");
                }
            }
        });
        initLoadView(llAll);
    }

    public void switchViewStatus(int type) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        mAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void networkDisconnected() {

    }

    @Override
    public void networkError() {
        // The retry always reloads the unfiltered list, even if the search box still holds text.
        showNetWorkError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getData(groupId, "");
            }
        });
    }

    @OnClick({R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // The cancel button just closes the screen; nothing is sent back to the caller.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check keeps a second call or a presenter that was never built from failing;
        // clearing the field drops the activity's hold on it.
        if (AndroidUtils.checkNotNull(mPresenter)) {
            mPresenter.onDetach();
            mPresenter = null;
        }
    }


    @Override
    public void onItemCheckClick(int position) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is taken from the adapter's current data, which is the filtered list, so
        // the operator can never be opened here.
        GroupMemberBean.DataBean dataBean = mAdapter.getData().get(position);
        String id = dataBean.getRongcloudId();
        Bundle bundle = new Bundle();
        bundle.putString("rongcloudId", id);
        // The detail screen receives the chat id under the key "rongcloudId"; a null id is put in
        // the bundle as is.
        start("/social/member/detail", bundle);
    }

    @Override
    public void setData(GroupMemberBean groupDetail) {
        // Runs first on every response, filled or empty, before the list is replaced.
        restore();
        // A null response, null data or an empty list all take the empty-view branch.
        if (groupDetail != null && groupDetail.getData() != null && groupDetail.getData().size() > 0) {
            dataBeanList = groupDetail.getData();
            // For example, with operator id 7 and members 3, 7 and 9, the list shown is 3 and 9.
            this.dataBeanList = getList(dataBeanList);
            mAdapter.setNewData(this.dataBeanList);
        } else {
            View emptyLayout = LayoutInflater.from(this).inflate(R.layout.item_empty_view, rvGroupMember, false);
            mAdapter.setEmptyView(emptyLayout);
            mAdapter.setNewData(null);
        }
    }

    @Override
    public void deleteDataSuccess(BaseBean baseBean) {

    }

    // Leaves the current operator out of the shown members
    private List<GroupMemberBean.DataBean> getList(List<GroupMemberBean.DataBean> data) {
        List<GroupMemberBean.DataBean> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if(mOperatorId!=data.get(i).getMemberId()){
                list.add(data.get(i));
            }
        }
        return list;
    }
}
