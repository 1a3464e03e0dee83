/*
 * Shows the members found for the stored operator id in a list, and opens a member's detail page
 * when a row is tapped. initUi sets up the top bar, the list and the presenter, then sends an
 * empty search so the list fills before anything is typed. Each later edit of the search box sends
 * a new search. The presenter answers through setDataSearch, which either fills the adapter or
 * shows an empty view. The presenter is attached in initUi and detached in onDestroy, and every
 * search passes the same operator id.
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
import android.widget.LinearLayout;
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
import com.peldavik.securityschool.teacher.bean.SearchSocialMemberBean;
import com.peldavik.securityschool.teacher.contract.MemberContract;
import com.peldavik.securityschool.teacher.presenter.MemberPresenter;
import com.jaeger.library.StatusBarUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * 发起私聊
 */
@Route(path = "/create/private")//发起私聊
public class CreatePrivateActivity extends BaseActivity implements MemberContract.View, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.cl_top_bar)
    LinearLayout clTopBar;
    @BindView(R.id.et_search)
    CustomEditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rv_group_member)
    RecyclerView rvGroupMember;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    /**
     * Built with false as its only argument; it holds the search rows, and onItemClick reads them
     * back by position.
     */
    GroupMemberAdapter mAdapter;
    private MemberPresenter<CreatePrivateActivity> mPresenter;

    /**
     * Read once from preferences in initUi and passed as the last argument of each memberSearch
     * call, including the retry in networkError.
     */
    long mOperatorId;//用户id

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // The status bar is made transparent just above, so the top bar is pushed down by the
        // status bar height to keep it clear. This listener stays attached and sets the margin
        // only when it differs, since setting it asks for another layout pass.
        clTopBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) clTopBar.getLayoutParams();
                if (layoutParams.topMargin != UiTools.getStatusBarHeight(CreatePrivateActivity.this)) {
                    layoutParams.topMargin = UiTools.getStatusBarHeight(CreatePrivateActivity.this);
                    clTopBar.setLayoutParams(layoutParams);
                }
            }
        });
        tvClassName.setText(AndroidUtils.getText(PreferenceUtils.getInstance(App.getInstance())
                .getClassName()));
        rvGroupMember.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GroupMemberAdapter(false);
        // This decoration only calls the default getItemOffsets, so rows get no extra spacing.
        rvGroupMember.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        rvGroupMember.setAdapter(mAdapter);
        // The presenter is attached before the first memberSearch below, so the results have a
        // view to come back to.
        mPresenter = new MemberPresenter<>();
        mPresenter.onAttach(this);
        mOperatorId = PreferenceUtils.getInstance(App.getInstance()).getOperatorId();
        // An empty keyword is sent as soon as the screen opens.
        mPresenter.memberSearch("", "", mOperatorId);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs a search on every edit, with no delay. Clearing the box sends the same
                // empty keyword as the first load. Text made only of spaces is sent as it is,
                // because nothing is trimmed.
                if (!TextUtils.isEmpty(s.toString()))
                    mPresenter.memberSearch("", s.toString(), mOperatorId);
                else
                    mPresenter.memberSearch("", "", mOperatorId);
            }
        });
        initLoadView(llAll);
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
        showNetWorkError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry repeats the empty-keyword search, not the text currently in the search
                // box.
                mPresenter.memberSearch("", "", mOperatorId);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter attached in initUi; the null check covers a presenter that was
        // never created.
        if (AndroidUtils.checkNotNull(mPresenter)) {
            mPresenter.onDetach();
            mPresenter = null;
        }
    }

    @Override
    protected int getLayoutResIdFirst() {
        // Returns the layout for this screen, while getLayoutResId above returns 0.
        return R.layout.activity_create_private;
    }

    @Override
    public void setDataSearch(SearchSocialMemberBean searchSocialMemberBean) {
        restore();
        // Rows are shown only when data, its row list and at least one row are all present. Null
        // data, null rows or an empty list all lead to the empty view.
        if (searchSocialMemberBean.getData() != null && searchSocialMemberBean.getData().getRows() != null && searchSocialMemberBean.getData().getRows().size() > 0) {
            mAdapter.setNewData(searchSocialMemberBean.getData().getRows());
        } else {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, rvGroupMember, false);
            mAdapter.setEmptyView(emptyView);
            // Passing null leaves the adapter with an empty list, so the empty view set just above
            // replaces any earlier results.
            mAdapter.setNewData(null);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's data is the rows of the last search, so the item at this position is cast
        // straight to a row bean. Its id is passed under the "rongcloudId" key to the member
        // detail route.
        SearchSocialMemberBean.DataBean.RowsBean rowsBean = (SearchSocialMemberBean.DataBean.RowsBean) adapter.getData().get(position);
        String id = rowsBean.getRongcloudId();
        Bundle bundle = new Bundle();
        bundle.putString("rongcloudId", id);
        start("/social/member/detail", bundle);
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // The cancel text closes this screen.
                finish();
                break;
        }
    }
}
