/*
 * Shows the operator's praised forum posts as a paged list, filled by MyPraisePresenter, with
 * pull-to-refresh and load-more from a SmartRefreshLayout. initUi builds the list and attaches the
 * presenter, setListener wires refresh, load-more and item clicks, and initData asks for page 1.
 * The presenter answers through setDataPraise or networkError. Every request path shares
 * mCurrentPage and mIsFirstLoad: a reload resets them, and each non-empty response advances the
 * page and decides whether load-more stays on. A type 1 PostEvent from EventBus also reloads,
 * after re-reading the operator id.
 */
package com.peldavik.securityschool.teacher.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.peldavik.securityschool.teacher.adapter.MyPraiseAdapter;
import com.peldavik.securityschool.teacher.bean.MyForumPraiseResponseBean;
import com.peldavik.securityschool.teacher.bean.PostEvent;
import com.peldavik.securityschool.teacher.contract.MyPraiseContract;
import com.peldavik.securityschool.teacher.custom.LinearDividerItemDecoration;
import com.peldavik.securityschool.teacher.custom.MyRefreshHeader;
import com.peldavik.securityschool.teacher.presenter.MyPraisePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的点赞
 */
public class MyPraiseFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, MyPraiseContract.View, OnRefreshListener, OnLoadMoreListener {

    /**
     * Both views are filled by ButterKnife from the layout returned by getLayoutResId, so they
     * exist only once the view is bound.
     */
    @BindView(R.id.rv_community)
    RecyclerView rvCommunity;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Sent with every request; read from PreferenceUtils in initUi and read again on a type 1
     * PostEvent.
     */
    long userId;
    private MyPraisePresenter<MyPraiseFragment> mPresenter;
    private MyPraiseAdapter mAdapter;

    static final long DURATION = 500L;
    long mCurrentTime = 0L;
    /**
     * Sent as the page size; the server's total page count, not this value, decides when load-more
     * stops.
     */
    int pageSize = 10;
    //当前页数
    private int mCurrentPage = 1;

    /**
     * True while the next response must replace the list instead of appending to it; cleared after
     * the first non-empty response.
     */
    private boolean mIsFirstLoad = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_community_notice;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        rvCommunity.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCommunity.addItemDecoration(new LinearDividerItemDecoration(getContext(), 15, 15));
        mAdapter = new MyPraiseAdapter();
        rvCommunity.setAdapter(mAdapter);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(getActivity()));
        // Load-more is off while the list is built; setListener turns it on after installing the
        // footer and listener.
        refreshLayout.setEnableLoadMore(false);
        mPresenter = new MyPraisePresenter<>();
        mPresenter.onAttach(this);
        userId = PreferenceUtils.getInstance(getContext()).getOperatorId();
        initLoadView(refreshLayout);
    }

    /**
     * 添加事件监听
     */
    @Override
    protected void setListener() {
        mAdapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableLoadMore(true);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Resetting both fields makes the response replace the list and restart paging at page 1,
        // as when retrying from the network-error view.
        mCurrentPage = 1;
        mIsFirstLoad = true;
        if (mPresenter != null) {
            mPresenter.getPraise(mCurrentPage, pageSize, userId, true);

        }
    }

    @Override
    protected void setUp(View view) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so onPostEvent receives events for
        // the fragment's whole life, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (AndroidUtils.checkNotNull(mPresenter)) {
            mPresenter.onDetach();
            mPresenter = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEvent(PostEvent event) {
        // Only type 1 is handled; the getContext check skips the reload when the fragment is
        // detached.
        switch (event.getEventType()) {
            case 1:
                if (getContext() != null) {
                    userId = PreferenceUtils.getInstance(getContext()).getOperatorId();
                    mCurrentPage = 1;
                    mIsFirstLoad = true;
                    if (mPresenter != null) {
                        mPresenter.getPraise(mCurrentPage, pageSize, userId, true);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void openActivityOnTokenExpire() {

    }

    @Override
    public void networkError() {
        if (AndroidUtils.checkNotNull(refreshLayout)) {
            // Both indicators are stopped as failed because this one callback answers initial,
            // refresh and load-more requests.
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
        // Retry reruns initData, which restarts from page 1 rather than repeating the failed page.
        showNetWorkError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyForumPraiseResponseBean.DataBean.RowsBean bean = (MyForumPraiseResponseBean.DataBean.RowsBean) adapter.getData().get(position);
        // 判断当前帖子是否被删除
        if (bean.isDeleted()) {
            showToast("该帖子已被删除,请浏览其他内容");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("forumId", bean.getId());
        start("/forum/detail", bundle);
    }

    @Override
    public void setDataPraise(MyForumPraiseResponseBean message) {
        restore();
        if (AndroidUtils.checkNotNull(refreshLayout)) {
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
        }
        // A missing data object, null rows or an empty page skip the update; only on a first load
        // does that show the empty view, while an empty later page leaves list and counter
        // unchanged.
        if (message != null && message.getData() != null && message.getData().getRows() != null && message.getData().getRows().size() > 0) {
            if (mIsFirstLoad) {
                mAdapter.setNewData(message.getData().getRows());
            } else {
                mAdapter.addData(message.getData().getRows());
            }
            // With totalPage 3, pages 1 and 2 keep load-more on; when page 3 arrives, 3 >= 3 turns
            // it off and the counter moves to 4.
            if (mCurrentPage >= message.getData().getTotalPage()) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
            mIsFirstLoad = false;
            // Advancing only after a non-empty page keeps mCurrentPage at the next page to
            // request, which onLoadMore sends as is.
            mCurrentPage += 1;
        } else if (mIsFirstLoad) {
            setEmptyView();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mCurrentPage = 1;
        mIsFirstLoad = true;
        mPresenter.getPraise(mCurrentPage, pageSize, userId, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getPraise(mCurrentPage, pageSize, userId, false);
    }

    private void setEmptyView() {
        // The empty view is set on the adapter and the data cleared, so the adapter shows only
        // that view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_view, rvCommunity, false);
        mAdapter.setEmptyView(view);
        mAdapter.setNewData(null);
    }
}
