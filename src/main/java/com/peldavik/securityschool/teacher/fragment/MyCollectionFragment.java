/*
 * Shows the current operator's collected forum posts in a paged, pull-to-refresh list, where each
 * post can be opened or removed from the collection. initUi builds the list and attaches a
 * MyCollectionPresenter. initData, onRefresh, onLoadMore and the PostEvent handler all ask the
 * presenter for a page via getCollect, and the reply comes back through setDataCollect or
 * networkError. mCurrentPage and mIsFirstLoad are the paging state these paths share: every page-1
 * request resets both first, since setDataCollect reads mIsFirstLoad to replace or append rows and
 * advances mCurrentPage after each non-empty page.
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
import com.peldavik.securityschool.teacher.adapter.MyCollectionAdapter;
import com.peldavik.securityschool.teacher.bean.CommunityForumEvent;
import com.peldavik.securityschool.teacher.bean.MyForumCollectionResponseBean;
import com.peldavik.securityschool.teacher.bean.PostEvent;
import com.peldavik.securityschool.teacher.contract.MyCollectionContract;
import com.peldavik.securityschool.teacher.custom.LinearDividerItemDecoration;
import com.peldavik.securityschool.teacher.custom.MyRefreshHeader;
import com.peldavik.securityschool.teacher.presenter.MyCollectionPresenter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectionFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, MyCollectionContract.View, OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_community)
    RecyclerView rvCommunity;
    long mCurrentTime = 0;
    static final long DURATION = 500;
    /**
     * Rows asked for per request; every getCollect call here passes it unchanged.
     */
    int pageSize = 10;
    /**
     * Next page to fetch, starting at 1; only a non-empty reply in setDataCollect advances it, so
     * after an empty reply onLoadMore asks for the same page again.
     */
    private int mCurrentPage = 1;
    private MyCollectionAdapter mAdapter;
    private MyCollectionPresenter<MyCollectionFragment> mPresenter;
    private long userId;
    /**
     * True while the next reply starts a fresh list; setDataCollect uses it to replace rather than
     * append, and to decide whether an empty reply shows the empty view.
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
     * Ends any running refresh or load-more animation as failed, then hands the base fragment a
     * retry listener that reloads from page 1 through initData.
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
        mAdapter = new MyCollectionAdapter();
        rvCommunity.setAdapter(mAdapter);

        refreshLayout.setRefreshHeader(new MyRefreshHeader(getActivity()));
        // Load more starts off here and is switched on in setListener; after each reply
        // setDataCollect sets it from the page count.
        refreshLayout.setEnableLoadMore(false);
        mPresenter = new MyCollectionPresenter<>();
        mPresenter.onAttach(this);
        // The operator id read from preferences selects whose collections are fetched and
        // cancelled; onPostEvent rereads it.
        userId = PreferenceUtils.getInstance(getContext()).getOperatorId();
        initLoadView(refreshLayout);
    }

    @Override
    protected void setListener() {

        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void initData() {
        mCurrentPage = 1;
        mIsFirstLoad = true;
        // mPresenter is null after onDestroy, so the request is skipped then.
        if (mPresenter != null) {
            mPresenter.getCollect(mCurrentPage, pageSize, userId, true);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        MyForumCollectionResponseBean.DataBean.RowsBeanX bean = (MyForumCollectionResponseBean.DataBean.RowsBeanX) adapter.getData().get(position);
        if (bean.isDeleted()) {
            showToast("该帖子已被删除,请浏览其他内容");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("forumId", bean.getId());
            start("/forum/detail", bundle);
        }
    }

    @Override
    public void setDataCollect(MyForumCollectionResponseBean message) {
        restore();
        if (AndroidUtils.checkNotNull(refreshLayout)) {
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
        }
        // A null reply, missing data or zero rows all take the empty branch.
        if (null != message && null != message.getData() && null != message.getData().getRows() && message.getData().getRows().size() > 0) {
            if (mIsFirstLoad) {
                mAdapter.setNewData(message.getData().getRows());
            } else {
                mAdapter.addData(message.getData().getRows());
            }

            // Keeps load more on while pages remain: with totalPage 3, replies for pages 1 and 2
            // leave it on (1<3, 2<3), and the reply for page 3 turns it off (3<3 is false),
            // leaving mCurrentPage at 4.
            refreshLayout.setEnableLoadMore(mCurrentPage < message.getData().getTotalPage());

            mIsFirstLoad = false;
            mCurrentPage++;
        } else {
            // An empty reply to a later page leaves the rows already shown untouched; only an
            // empty first page clears the list.
            if (mIsFirstLoad) {
                setEmptyView();
            }
        }
    }

    @Override
    public void setDataCollectCancel(int position) {
        CommunityForumEvent communityForumEvent = new CommunityForumEvent();
        communityForumEvent.setEventType(0);
        EventBus.getDefault().post(communityForumEvent);
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onPostEvent stays subscribed for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Detaching and nulling the presenter is why initData and onPostEvent check it for null.
        if (AndroidUtils.checkNotNull(mPresenter)) {
            mPresenter.onDetach();
            mPresenter = null;
        }
    }

    /**
     * Runs on the main thread; an event of type 1 rereads the operator id and reloads page 1, and
     * other types are ignored.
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
                        mPresenter.getCollect(mCurrentPage, pageSize, userId, false);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mCurrentPage = 1;
        mIsFirstLoad = true;
        // Resets paging like initData, but calls the presenter without a null check and passes
        // false as the last argument.
        mPresenter.getCollect(mCurrentPage, pageSize, userId, false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // The row is captured as final so the confirm action can read its id after the dialog is
        // shown.
        final MyForumCollectionResponseBean.DataBean.RowsBeanX dataBean = (MyForumCollectionResponseBean.DataBean.RowsBeanX) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_delete:
                new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setTitle("确定取消收藏?")
                        .setMessage("取消收藏的帖子将不会在收藏列表显示")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // Dismisses the dialog first, then asks the presenter to cancel;
                                // the list is reloaded later in setDataCollectCancel.
                                dialog.dismiss();
                                mPresenter.getCollectCancel(dataBean.getId(), userId, position);
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Fetches whatever page the last non-empty reply left in mCurrentPage; paging state is not
        // reset here.
        mPresenter.getCollect(mCurrentPage, pageSize, userId, false);
    }

    private void setEmptyView() {
        // Inflated against the RecyclerView for its layout params but not attached;
        // setNewData(null) empties the adapter so it shows the empty view.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_view, rvCommunity, false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setNewData(null);
    }
}
