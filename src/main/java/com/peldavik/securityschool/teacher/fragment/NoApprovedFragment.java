/*
 * Lists items awaiting approval for the current operator, fetched page by page through
 * NoApprovePresenter into a NoApprovedAdapter inside a SmartRefreshLayout. initUi builds the list,
 * adds a bottom gap under the last row and attaches the presenter. setListener enables refresh,
 * load-more and clicks, and initData asks for page 1 with a size of 10. The presenter replies
 * through getData or networkError, and getData uses mCurrentPage and mIsFirstLoad to choose
 * between replacing and appending and to decide whether more pages remain. Tapping a row opens the
 * approval detail route with that row's id.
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
import com.peldavik.securityschool.teacher.adapter.NoApprovedAdapter;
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
 * 未审批列表fragment
 */
public class NoApprovedFragment extends BaseFragment implements NoApproveContract.View, BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.rv_community)
    RecyclerView rvCommunity;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Detached and set to null in onDestroyView, so it lives only as long as the view.
     */
    NoApprovePresenter<NoApprovedFragment> mPresenter;
    NoApprovedAdapter mAdapter;
    /**
     * Holds only the most recent non-empty page, not the full list the adapter shows.
     */
    List<ApproveBean.DataBean.RowsBean> rowsList;

    /**
     * Next page to request; reset to 1 by initData and onRefresh and advanced after each non-empty
     * page.
     */
    private int mCurrentPage = 1;
    private boolean mIsFirstLoad = true;
    long userId;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_no_approved;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // Read once here and sent unchanged with every request.
        userId = PreferenceUtils.getInstance(getContext()).getOperatorId();
        rvCommunity.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCommunity.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildLayoutPosition(view);
                // Index of the last item: with 5 items it is 4, so only the row at position 4 gets
                // a 10-pixel bottom offset.
                int itemCount = state.getItemCount() - 1;
                //为最后一个item设置下间距
                if (pos == itemCount) {
                    outRect.bottom = 10;
                }
            }
        });
        mAdapter = new NoApprovedAdapter();
        rvCommunity.setAdapter(mAdapter);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(getActivity()));
        // Kept off until setListener installs the footer and listener.
        refreshLayout.setEnableLoadMore(false);
        mPresenter = new NoApprovePresenter<>();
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
            // The page size 10 is written out here and in onRefresh and onLoadMore; the three
            // calls must use the same value for page numbers to line up.
            mPresenter.getNoApproveData(mCurrentPage, 10, userId, true);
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
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
        // Retry reruns initData, restarting at page 1.
        showNetWorkError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Missing data, null rows or an empty page skip the update; only on a first load does that
        // show the empty view.
        if (approveBean != null && approveBean.getData() !=null && approveBean.getData().getRows() != null && approveBean.getData().getRows().size() > 0) {
           rowsList=approveBean.getData().getRows();
            if (mIsFirstLoad) {
                mAdapter.setNewData(rowsList);
            } else {
                mAdapter.addData(rowsList);
            }
            // With totalPage 2, page 1 keeps load-more on; page 2 meets 2 >= 2, turns it off and
            // leaves mCurrentPage at 3.
            if (mCurrentPage >= approveBean.getData().getTotalPage()) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
            mIsFirstLoad = false;
            mCurrentPage += 1;
        } else if (mIsFirstLoad) {
            setEmptyView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the presenter is nulled here, initData's null check stops further requests.
        if (AndroidUtils.checkNotNull(mPresenter)) {
            mPresenter.onDetach();
            mPresenter = null;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ApproveBean.DataBean.RowsBean rowsBean=(ApproveBean.DataBean.RowsBean) adapter.getData().get(position);
        Bundle bundle=new Bundle();
        // The row's id goes under the key id to the /approve/details route.
        bundle.putString("id",rowsBean.getId());
        start("/approve/details",bundle);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mCurrentPage = 1;
        mIsFirstLoad = true;
        // The reset makes the next response replace the list from page 1.
        mPresenter.getNoApproveData(mCurrentPage, 10, userId,false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getNoApproveData(mCurrentPage, 10, userId,false);
    }

    private void setEmptyView() {
        // The empty view is set on the adapter and the data cleared, so only that view is shown.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_view, rvCommunity, false);
        mAdapter.setEmptyView(view);
        mAdapter.setNewData(null);
    }
}
