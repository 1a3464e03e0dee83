/*
 * Shows the signed-in teacher's own forum posts as a paged list, with pull-to-refresh, load-more
 * and deletion. initUi builds the list and the presenter and reads the user and school ids from
 * preferences. initData, onRefresh and onLoadMore each ask the presenter for a page of 10. Results
 * come back through the View callbacks setData, networkError and deleteSuccess. The shared fields
 * mCurrentPage and mIsFirstLoad decide which page is asked for and whether rows replace or extend
 * the list.
 */
package com.peldavik.securityschool.teacher.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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
import com.peldavik.securityschool.teacher.adapter.MyForumAdapter;
import com.peldavik.securityschool.teacher.bean.CommunityForumEvent;
import com.peldavik.securityschool.teacher.bean.ForumBean;
import com.peldavik.securityschool.teacher.bean.PostEvent;
import com.peldavik.securityschool.teacher.contract.MyForumContract;
import com.peldavik.securityschool.teacher.custom.LinearDividerItemDecoration;
import com.peldavik.securityschool.teacher.custom.MyRefreshHeader;
import com.peldavik.securityschool.teacher.presenter.MyForumPresenter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class MyForumFragment extends BaseFragment
        implements BaseQuickAdapter.OnItemClickListener, MyForumContract.View,
        OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    static final long DURATION = 500L;
    @BindView(R.id.rv_community)
    RecyclerView rvCommunity;
    private MyForumAdapter mAdapter;

    private MyForumPresenter<MyForumFragment> mPresenter;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Next page to request. It starts at 1, is reset to 1 on every full reload, and only moves
     * forward after a non-empty page arrives.
     */
    private int mCurrentPage = 1;
    /**
     * While true, the next non-empty result replaces the list instead of being appended, and an
     * empty result shows the empty view.
     */
    private boolean mIsFirstLoad = true;
    long mCurrentTime = 0;
    int pageSize = 10;
    /**
     * Passed as the first argument of every getData call, together with the page, page size,
     * school id and user id.
     */
    boolean mine = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_community_notice;
    }

    @Override
    public void openActivityOnTokenExpire() {

    }

    /**
     * Read once in initUi and reused for every fetch and delete; both stay 0 until initUi runs.
     */
    long userId;
    long schoolId;

    @Override
    public void networkError() {
        // Both indicators are ended as failed because the caller does not say whether a refresh or
        // a load-more was running.
        if (AndroidUtils.checkNotNull(refreshLayout)) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }

        // The retry action goes through initData, so a retry always restarts from page 1.
        showNetWorkError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void initUi(Bundle savedInstanceState) {
        rvCommunity.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCommunity.addItemDecoration(new LinearDividerItemDecoration(getContext(), 15, 15));
        mAdapter = new MyForumAdapter();

        rvCommunity.setAdapter(mAdapter);

        refreshLayout.setRefreshHeader(new MyRefreshHeader(Objects.requireNonNull(getActivity())));
        // setListener turns load-more back on, and setData later sets it from the server's page
        // count.
        refreshLayout.setEnableLoadMore(false);

        mPresenter = new MyForumPresenter<>();
        // The presenter is attached here, so initData's null check skips fetching until initUi has
        // run and again after onDestroy.
        mPresenter.onAttach(this);
        userId = PreferenceUtils.getInstance(getContext()).getOperatorId();
        schoolId = PreferenceUtils.getInstance(getContext()).getSchoolId();
        initLoadView(refreshLayout);
    }


    @Override
    protected void setListener() {
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshFooter(
                new ClassicsFooter(getActivity()));
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void initData() {
        mCurrentPage = 1;
        mIsFirstLoad = true;
        if (mPresenter != null) {
            // The first load passes true as the last argument, while onRefresh and onLoadMore pass
            // false.
            mPresenter.getData(mine,mCurrentPage, pageSize,schoolId,userId, true);
        }
    }

    @Override
    protected void setUp(View view) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AndroidUtils.checkNotNull(mPresenter)) {
            mPresenter.onDetach();
            mPresenter = null;
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row's id is passed as "forumId" to the "/forum/detail" route.
        ForumBean.DataBean.RowsBeanX rowsBeanX = (ForumBean.DataBean.RowsBeanX) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("forumId", rowsBeanX.getId());
        start("/forum/detail", bundle);
    }

    @Override
    public void setData(ForumBean message) {
        restore();
        if (AndroidUtils.checkNotNull(refreshLayout)) {
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
        }

        // A page counts as data only if the message, its data and its rows are all present and the
        // rows are not empty.
        if (message != null && message.getData() != null && message.getData().getRows() != null && message.getData().getRows().size() > 0) {
            if (mIsFirstLoad) {
                mAdapter.setNewData(message.getData().getRows());
            } else {
                mAdapter.addData(message.getData().getRows());
            }
            // For example, with totalPage 3 the second page arrives while mCurrentPage is 2, so 2
            // < 3 keeps load-more on. The counter becomes 3, and after page 3 arrives, 3 < 3 turns
            // it off.
            refreshLayout.setEnableLoadMore(mCurrentPage < message.getData().getTotalPage());
            mIsFirstLoad = false;
            mCurrentPage++;
        } else {
            // An empty later page leaves the shown rows as they are, and only an empty first page
            // switches to the empty view.
            if (mIsFirstLoad) {
                setEmptyView();
            }

        }

    }

    /**
     * Posts a CommunityForumEvent of type 0 and a PostEvent of type 1 through the default EventBus
     * so subscribers elsewhere can react to the deletion. It then reloads this list from page 1.
     */
    @Override
    public void deleteSuccess() {
        CommunityForumEvent communityForumEvent = new CommunityForumEvent();
        communityForumEvent.setEventType(0);
        EventBus.getDefault().post(communityForumEvent);

        PostEvent postEvent = new PostEvent();
        postEvent.setEventType(1);
        EventBus.getDefault().post(postEvent);
        initData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets paging the same way initData does, so the result replaces the list. Unlike
        // initData, it does not check mPresenter for null.
        mCurrentPage = 1;
        mIsFirstLoad = true;
        mPresenter.getData( mine,mCurrentPage, pageSize,schoolId,userId, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for mCurrentPage, which setData has already moved one past the last page received.
        mPresenter.getData( mine,mCurrentPage, pageSize,schoolId,userId, false);
    }

    private void setEmptyView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_view, rvCommunity, false);
        mAdapter.setEmptyView(view);
        // Clearing the rows with null data is what makes the adapter display the empty view just
        // set.
        mAdapter.setNewData(null);
    }

    //删除
    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.tv_delete:
                // The row is taken at the click, so a reload while the dialog is open deletes the
                // post that was tapped.
                final ForumBean.DataBean.RowsBeanX row = (ForumBean.DataBean.RowsBeanX) adapter.getData().get(position);
                // Cancel only closes the dialog. Confirm closes it and asks the presenter to
                // delete the captured row by id for this user, and the list reloads in
                // deleteSuccess.
                new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setTitle("确定删除该帖？")
                        .setMessage("贴子删除后将不会显示，也将不能回复")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                mPresenter.deletePost(userId, row.getId());
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
                break;
            default:
                break;
        }
    }

}
