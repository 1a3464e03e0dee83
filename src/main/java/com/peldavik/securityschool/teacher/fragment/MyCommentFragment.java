/*
 * Shows the current operator's forum comments in a paged, pull-to-refresh list, and tapping a row
 * opens the post it belongs to. initUi builds the list and attaches a MyCommentPresenter.
 * initData, onRefresh, onLoadMore and the PostEvent handler each request a page through
 * getComment, and replies return through setDataComment or networkError. mCurrentPage and
 * mIsFirstLoad are the paging state these paths share: a reload sets both before requesting, and
 * setDataComment reads mIsFirstLoad to replace or append rows and advances mCurrentPage after each
 * non-empty page.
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
import com.peldavik.securityschool.teacher.adapter.MyCommentAdapter;
import com.peldavik.securityschool.teacher.bean.MyForumCommentResponseBean;
import com.peldavik.securityschool.teacher.bean.PostEvent;
import com.peldavik.securityschool.teacher.contract.MyCommentContract;
import com.peldavik.securityschool.teacher.custom.LinearDividerItemDecoration;
import com.peldavik.securityschool.teacher.custom.MyRefreshHeader;
import com.peldavik.securityschool.teacher.presenter.MyCommentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCommentFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, MyCommentContract.View, OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_community)
    RecyclerView rvCommunity;
    long mCurrentTime = 0;
    static final long DURATION = 500;
    int pageSize = 10;
    /**
     * Next page to request, starting at 1; only a non-empty reply advances it.
     */
    private int mCurrentPage = 1;
    private MyCommentAdapter mAdapter;
    private MyCommentPresenter<MyCommentFragment> mPresenter;
    private long userId;
    /**
     * Set before every page-1 request; it tells setDataComment to replace the rows, and to show
     * the empty view if nothing came back.
     */
    private boolean mIsFirstLoad = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_community_notice;
    }

    @Override
    protected void setUp(View view) {

    }

    @Override
    public void openActivityOnTokenExpire() {

    }

    /**
     * Marks any running refresh or load more as failed and offers a retry that reloads from page 1
     * via initData.
     */
    @Override
    public void networkError() {
        if (AndroidUtils.checkNotNull(refreshLayout)) {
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
    protected void initUi(Bundle savedInstanceState) {
        rvCommunity.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCommunity.addItemDecoration(new LinearDividerItemDecoration(getContext(), 15, 15));
        mAdapter = new MyCommentAdapter();
        rvCommunity.setAdapter(mAdapter);

        refreshLayout.setRefreshHeader(new MyRefreshHeader(getActivity()));
        // Switched back on in setListener; each reply then sets it from totalPage.
        refreshLayout.setEnableLoadMore(false);
        mPresenter = new MyCommentPresenter<>();
        mPresenter.onAttach(this);
        // This operator id decides whose comments are fetched; onPostEvent rereads it.
        userId = PreferenceUtils.getInstance(getContext()).getOperatorId();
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
        // Skips the request once onDestroy has detached and cleared the presenter.
        if (mPresenter != null) {
            mPresenter.getComment(mCurrentPage, pageSize, userId, true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, which also detaches and nulls the presenter.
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

    /**
     * Main-thread handler: type 1 rereads the operator id and reloads page 1, so the list follows
     * the current operator id; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEvent(PostEvent event) {
        switch (event.getEventType()) {
            case 1:
                if (getContext() != null) {
                    userId = PreferenceUtils.getInstance(getContext()).getOperatorId();
                    mCurrentPage = 1;
                    mIsFirstLoad = true;
                    if (mPresenter != null) {
                        mPresenter.getComment(mCurrentPage, pageSize, userId, false);
                    }
                }
                break;
            default:
                break;
        }
    }



    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Deleted posts only produce a toast; otherwise the post id goes to the detail route under
        // the key forumId.
        MyForumCommentResponseBean.DataBean.RowsBean bean = (MyForumCommentResponseBean.DataBean.RowsBean) adapter.getData().get(position);
        if (bean.isDeleted()) {
            showToast("该帖子已被删除,请浏览其他内容");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("forumId", bean.getId());
            start("/forum/detail", bundle);
        }
    }

    @Override
    public void setDataComment(MyForumCommentResponseBean message) {
        restore();
        if (AndroidUtils.checkNotNull(refreshLayout)) {
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
        }
        // A null reply, missing data or an empty row list all take the empty branch.
        if (null != message && null != message.getData() && null != message.getData().getRows() && message.getData().getRows().size() > 0) {
            if (mIsFirstLoad) {
                mAdapter.setNewData(message.getData().getRows());
            } else {
                mAdapter.addData(message.getData().getRows());
            }

            // With totalPage 2, the page-1 reply keeps load more on (1<2), the page-2 reply turns
            // it off (2<2 is false), and mCurrentPage ends at 3.
            refreshLayout.setEnableLoadMore(mCurrentPage < message.getData().getTotalPage());

            mIsFirstLoad = false;
            mCurrentPage++;
        } else {
            // Empty later pages keep the existing rows; only an empty first page swaps in the
            // empty view.
            if (mIsFirstLoad) {
                setEmptyView();
            }
        }

    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mCurrentPage = 1;
        mIsFirstLoad = true;
        // Resets paging like initData but calls the presenter without a null check.
        mPresenter.getComment(mCurrentPage, pageSize, userId, false);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests whatever page the last non-empty reply left in mCurrentPage.
        mPresenter.getComment(mCurrentPage, pageSize, userId, false);
    }

    private void setEmptyView() {
        // Inflated with the RecyclerView as parent for layout params only; setNewData(null) clears
        // the rows so the adapter shows the empty view.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_view, rvCommunity, false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setNewData(null);
    }
}
