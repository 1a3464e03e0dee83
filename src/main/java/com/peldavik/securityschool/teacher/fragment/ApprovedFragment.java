/*
 * Paged list of approval records for the current operator, loaded through NoApprovePresenter and
 * shown by ApprovedAdapter inside a pull-to-refresh layout. initData and pull-to-refresh reset to
 * page 1 so the next response replaces the list; load-more asks for mCurrentPage and appends.
 * getData moves to the next page after each non-empty response and keeps load-more on only while
 * pages remain. networkError ends both refresh states and offers a retry that reloads from page 1.
 * Tapping a row opens the details route with that record's id.
 */
package com.peldavik.securityschool.teacher.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldavik.common.base.BaseFragment;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.adapter.ApprovedAdapter;
import com.peldavik.securityschool.teacher.bean.ApproveBean;
import com.peldavik.securityschool.teacher.contract.NoApproveContract;
import com.peldavik.securityschool.teacher.custom.MyRefreshHeader;
import com.peldavik.securityschool.teacher.presenter.NoApprovePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * description:审批
 */
public class ApprovedFragment extends BaseFragment implements NoApproveContract.View, BaseQuickAdapter.OnItemClickListener, OnRefreshListener,
        OnLoadMoreListener {


    ApprovedAdapter mAdapter;
    @BindView(R.id.rv_community)
    RecyclerView rvCommunity;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Page number, starting at 1, to request next. It only advances when a non-empty page arrives.
     */
    private int mCurrentPage = 1;


    /**
     * True while the next response should replace the list rather than append. It also decides
     * whether an empty response shows the empty view.
     */
    private boolean mIsFirstLoad = true;
    NoApprovePresenter<ApprovedFragment> mPresenter;
    /**
     * Operator id read from preferences in initUi and sent with every request.
     */
    long userId;
    /**
     * Holds only the rows of the most recent non-empty page.
     */
    List<ApproveBean.DataBean.RowsBean> rowsList;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_no_approved;
    }


    @Override
    protected void initUi(Bundle savedInstanceState) {
        userId = PreferenceUtils.getInstance(getContext()).getOperatorId();
        rvCommunity.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCommunity.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10 px gap under the last item only. For example, with 5 items count is 4,
                // so only position 4 gets the gap.
                int pos = parent.getChildLayoutPosition(view);
                int count = state.getItemCount() - 1;
                if (pos == count) {
                    outRect.bottom = 10;
                }
            }
        });
        mAdapter = new ApprovedAdapter();
        rvCommunity.setAdapter(mAdapter);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(getActivity()));
        refreshLayout.setEnableLoadMore(false);
        mPresenter = new NoApprovePresenter<>();
        // Attached here and detached and cleared in onDestroyView.
        mPresenter.onAttach(this);
        initLoadView(refreshLayout);
    }

    @Override
    protected void setListener() {
        mAdapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void initData() {
        mCurrentPage = 1;
        mIsFirstLoad = true;
        if (mPresenter != null) {
            // Requests page 1 with a page size of 10. The last argument is true here and false for
            // refresh and load-more.
            mPresenter.getApproveData(mCurrentPage, 10, userId, true);
        }
    }

    @Override
    protected void setUp(View view) {

    }

    @Override
    public void openActivityOnTokenExpire() {

    }

    @Override
    public void networkError() {
        if (AndroidUtils.checkNotNull(refreshLayout)) {
            // Both states are finished because the failed request may have come from either
            // gesture. false marks the attempt as failed.
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
        showNetWorkError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    public void getData(ApproveBean approveBean) {
        restore();
        if (AndroidUtils.checkNotNull(refreshLayout)) {
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
        }
        // An empty or missing page shows the empty view only on a first load. On a later load it
        // leaves the list and page number as they are.
        if (approveBean != null && approveBean.getData() != null && approveBean.getData().getRows() != null && approveBean.getData().getRows().size() > 0) {
            rowsList = approveBean.getData().getRows();
            if (mIsFirstLoad) {
                //加载第一页时
                mAdapter.setNewData(rowsList);
            } else {
                //加载其他页时
                mAdapter.addData(rowsList);
            }
            // The check runs before the page number is incremented. With totalPage 3, page 1 gives
            // 1 < 3 and keeps load-more on, and page 3 gives 3 < 3, which turns it off.
            refreshLayout.setEnableLoadMore(mCurrentPage < approveBean.getData().getTotalPage());
            mIsFirstLoad = false;
            mCurrentPage++;
        } else if (mIsFirstLoad) {
            setEmptyView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (AndroidUtils.checkNotNull(mPresenter)) {
            mPresenter.onDetach();
            mPresenter = null;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row comes from the adapter's full data, not rowsList, which holds only the last
        // page.
        ApproveBean.DataBean.RowsBean bean = (ApproveBean.DataBean.RowsBean) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("id", bean.getId());
        start("/approve/details", bundle);

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Same reset as initData, so the response replaces the list instead of appending to it.
        mCurrentPage = 1;
        mIsFirstLoad = true;
        mPresenter.getApproveData(mCurrentPage, 10, userId, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // mCurrentPage already points at the next page because getData increments it after each
        // non-empty page.
        mPresenter.getApproveData(mCurrentPage, 10, userId, false);
    }

    /**
     * 设置空页面
     */
    private void setEmptyView() {
        // setNewData(null) clears the rows so the adapter shows the empty view just set.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_view, rvCommunity, false);
        mAdapter.setEmptyView(view);
        mAdapter.setNewData(null);
    }

}
