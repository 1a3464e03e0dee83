/*
 * Shows a paged, pull-to-refresh list of forum posts for the logged-in teacher's school and lets
 * the user collect or praise posts straight from the list. ForumPresenter fetches pages and calls
 * back into setData, the four collect/praise callbacks or networkError. pageNo and mIsFirstLoad
 * decide whether a response replaces or extends the list. Each account's first page is saved with
 * DataCacheUtils and shown in initUi before the network answers. EventBus events from the detail
 * screen patch rows in place, with registration in initUi paired with unregistration in
 * onDestroyView.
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldavik.common.base.BaseLazyFragment;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.securityschool.teacher.Const;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.adapter.ForumAdapter;
import com.peldavik.securityschool.teacher.bean.CommunityForumEvent;
import com.peldavik.securityschool.teacher.bean.DataCacheBean;
import com.peldavik.securityschool.teacher.bean.ForumBean;
import com.peldavik.securityschool.teacher.contract.ForumContract;
import com.peldavik.securityschool.teacher.custom.MyRefreshHeader;
import com.peldavik.securityschool.teacher.presenter.ForumPresenter;
import com.peldavik.securityschool.teacher.utils.DataCacheUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 安全校园的fragment
 */
public class SchoolFragment extends BaseLazyFragment implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, ForumContract.View, OnRefreshListener, OnLoadMoreListener {

    /**
     * Minimum gap in milliseconds between accepted collect or praise taps, checked in
     * onItemChildClick.
     */
    static final long DURATION = 500L;
    @BindView(R.id.rv_community)
    RecyclerView rvCommunity;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private ForumAdapter mAdapter;
    /**
     * Time of the last collect or praise tap, shared by both buttons, so a tap on one also blocks
     * the other for DURATION.
     */
    long mCurrentTime = 0L;
    long schoolId;//学校id
    long userId;//老师id
    /**
     * Passed as the first argument of every getData call and never changed in this class, so it
     * stays false.
     */
    boolean mine = false;//是否为登录者

    /**
     * Next page to request: reset to 1 on first load, refresh and new-post events, and advanced in
     * setData after each non-empty page.
     */
    int pageNo = 1;
    int pageSize = 10;

    private ForumPresenter<SchoolFragment> mPresenter;
    /**
     * True while the next response should replace the list and this account's cache entry instead
     * of being appended.
     */
    private boolean mIsFirstLoad = true;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_community_forum;
    }


    @Override
    protected void initUi(Bundle savedInstanceState) {
        rvCommunity.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ForumAdapter();
        rvCommunity.setAdapter(mAdapter);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(getActivity()));
        refreshLayout.setEnableLoadMore(true);

        mPresenter = new ForumPresenter<>();
        // The presenter must be attached here before loadingData, refresh or load-more call
        // getData on it.
        mPresenter.onAttach(this);
        //注册事件, with each new view, since onDestroyView unregisters
        EventBus.getDefault().register(this);

        initLoadView(refreshLayout);

        //显示数据缓存
        //读取缓存
        String userAccount = PreferenceUtils.getInstance(getContext()).getUserAccount();
        DataCacheBean dataCacheBean = new DataCacheBean();
        dataCacheBean.setPhone(userAccount);
        // The cache holds one entry per account, found through contains/indexOf with a bean that
        // only carries the account as its phone; a null or empty cache leaves the list blank until
        // data arrives.
        ArrayList<DataCacheBean> arrayList = DataCacheUtils.loadListCache(getContext(), Const.CACHE_NAME);
        if (arrayList != null && arrayList.size() > 0) {
            if (arrayList.contains(dataCacheBean)) {
                // Cached posts show at once and are replaced when setData receives the first page.
                mAdapter.setNewData(arrayList.get(arrayList.indexOf(dataCacheBean)).getPostRows());
            }
        }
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
    }

    @Override
    protected void setUp(View view) {
    }

    @Override
    protected void loadingData() {
        // Starts again from page 1 with mIsFirstLoad set so the response replaces the list, and
        // re-reads the school and operator ids; it is the only call here that passes true as the
        // last argument.
        pageNo = 1;
        mIsFirstLoad = true;
        schoolId = PreferenceUtils.getInstance(getContext()).getSchoolId();
        userId = PreferenceUtils.getInstance(getContext()).getOperatorId();
        mPresenter.getData(mine, pageNo, pageSize, schoolId, userId, true);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ForumBean.DataBean.RowsBeanX forumsBean = (ForumBean.DataBean.RowsBeanX) adapter.getData().get(position);
        String forumId = forumsBean.getId();
        boolean collectFlag = forumsBean.isCollectFlag();//是否收藏
        boolean snapFlag = forumsBean.isThumbUpFlag();//是否点赞
        switch (view.getId()) {
            case R.id.ll_collection: { //收藏的点击
                // Debounce: a tap less than 500 ms after the previous one is dropped, but
                // mCurrentTime is still updated below, so taps at 0, 400 and 800 ms send only the
                // first request.
                if (System.currentTimeMillis() >= mCurrentTime + DURATION) {
                    // The row's current flag picks cancel or add; the row itself only changes when
                    // the presenter calls the matching setData callback with this position.
                    if (collectFlag) { //取消收藏
                        mPresenter.getCollectCancel(forumId, userId, position);
                    } else {//收藏
                        mPresenter.getCollect(forumId, userId, position);
                    }
                }
                mCurrentTime = System.currentTimeMillis();
                break;
            }
            case R.id.ll_praise: { //点赞
                if (System.currentTimeMillis() >= mCurrentTime + DURATION) {
                    if (snapFlag) { //取消点赞
                        mPresenter.getPraiseCancel(forumId, userId, position);
                    } else { //点赞
                        mPresenter.getPraise(forumId, userId, position);
                    }
                }
                mCurrentTime = System.currentTimeMillis();
                break;
            }
            default:
                break;
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ForumBean.DataBean.RowsBeanX forumsBean = (ForumBean.DataBean.RowsBeanX) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        // The detail screen gets forumId and position; the position comes back in
        // CommunityForumEvent so this row can be patched.
        bundle.putString("forumId", forumsBean.getId());
        bundle.putInt("position", position);
        start("/forum/detail", bundle);
    }

    @Override
    public void setData(ForumBean message) {
        // Refresh and load-more animations are finished as successful whether or not the page has
        // rows.
        restore();
        if (AndroidUtils.checkNotNull(refreshLayout)) {
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
        }
        //缓存的数据
        String userAccount = PreferenceUtils.getInstance(getContext()).getUserAccount();
        DataCacheBean dataCacheBean = new DataCacheBean();
        dataCacheBean.setPhone(userAccount);

        if (message != null && message.getData() != null && message.getData().getRows() != null
                && message.getData().getRows().size() > 0) {
            // First page: replaces the adapter data, then updates this account's cache entry in
            // place or appends a new one, and saves the whole cache list; later pages are only
            // appended.
            if (mIsFirstLoad) {
                mAdapter.setNewData(message.getData().getRows());
                //缓存数据
                dataCacheBean.setPostRows(message.getData().getRows());
                ArrayList<DataCacheBean> arrayList = DataCacheUtils.loadListCache(getContext(), Const.CACHE_NAME);
                if (arrayList.contains(dataCacheBean)) {
                    arrayList.get(arrayList.indexOf(dataCacheBean)).setPostRows(message.getData().getRows());
                } else {
                    arrayList.add(dataCacheBean);
                }
                DataCacheUtils.saveListCache(getContext(), arrayList, Const.CACHE_NAME);
            } else {
                mAdapter.addData(message.getData().getRows());
            }
            // Load more stays on only while pageNo is below totalPage; with totalPage 3 it is on
            // after pages 1 and 2 and turns off after page 3, then pageNo advances.
            refreshLayout.setEnableLoadMore(pageNo < message.getData().getTotalPage());
            mIsFirstLoad = false;
            pageNo++;
        } else if (mIsFirstLoad) { //没有帖子信息
            setEmptyView();
            //缓存数据
            dataCacheBean.setPostRows(null);
            ArrayList<DataCacheBean> arrayList = DataCacheUtils.loadListCache(getContext(), Const.CACHE_NAME);
            if (arrayList.contains(dataCacheBean)) {
                arrayList.get(arrayList.indexOf(dataCacheBean)).setPostRows(null);
            } else {
                arrayList.add(dataCacheBean);
            }
            DataCacheUtils.saveListCache(getContext(), arrayList, Const.CACHE_NAME);
        }
    }

    private void setEmptyView() {
        if (rvCommunity != null) {
            // Inflated against rvCommunity for its layout params without attaching it.
            View view = LayoutInflater.from(getBaseActivity()).inflate(R.layout.item_empty_view, rvCommunity, false);
            mAdapter.setEmptyView(view);
            // Clearing the data is what makes the adapter show the empty view.
            mAdapter.setNewData(null);
        }
    }

    @Override
    public void setDataCollect(int position) { //添加收藏
        // The position must still point at the tapped row; a refresh between tap and callback
        // would shift it.
        ForumBean.DataBean.RowsBeanX forumsBean = (ForumBean.DataBean.RowsBeanX) mAdapter.getData().get(position);
        forumsBean.setCollectFlag(true);
        forumsBean.setCollectCount(forumsBean.getCollectCount() + 1);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void setDataCollectCancel(int position) {//取消收藏
        ForumBean.DataBean.RowsBeanX forumsBean = (ForumBean.DataBean.RowsBeanX) mAdapter.getData().get(position);
        forumsBean.setCollectFlag(false);
        // Decrements with no floor, unlike the detail-screen event below, which keeps counts at
        // zero or above.
        forumsBean.setCollectCount(forumsBean.getCollectCount() - 1);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setDataPraise(int position) {//点赞
        ForumBean.DataBean.RowsBeanX forumsBean = (ForumBean.DataBean.RowsBeanX) mAdapter.getData().get(position);
        forumsBean.setThumbUpFlag(true);
        forumsBean.setThumbUpCount(forumsBean.getThumbUpCount() + 1);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setDataPraiseCancel(int position) {//取消点赞
        ForumBean.DataBean.RowsBeanX forumsBean = (ForumBean.DataBean.RowsBeanX) mAdapter.getData().get(position);
        forumsBean.setThumbUpFlag(false);
        forumsBean.setThumbUpCount(forumsBean.getThumbUpCount() - 1);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the pageNo already advanced by setData, using the ids read by the last
        // loadingData or new-post event.
        mPresenter.getData(mine, pageNo, pageSize, schoolId, userId, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Same reset as loadingData, but reuses the ids already stored instead of reading
        // preferences.
        pageNo = 1;
        mIsFirstLoad = true;
        mPresenter.getData(mine, pageNo, pageSize, schoolId, userId, false);
    }

    /***********
     * 跟详情页关联的   操作 点赞  收藏  评论
     ***************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommunityForumEvent(CommunityForumEvent event) {
        long count = 0;
        // Type 0 is always handled; other types need a non-negative position, and a negative one
        // means the detail screen was not opened from this list.
        if (event.getEventType() != 0 && event.getPosition() < 0) { // 非本列表打开的详情
            return;
        }
        switch (event.getEventType()) {
            case 0: //发表帖子
                schoolId = PreferenceUtils.getInstance(getContext()).getSchoolId();
                userId = PreferenceUtils.getInstance(getContext()).getOperatorId();
                mIsFirstLoad = true;
                pageNo = 1;
                mPresenter.getData(mine, pageNo, pageSize, schoolId, userId, false);
                break;
            case 1: {
                ForumBean.DataBean.RowsBeanX forumsBean = (ForumBean.DataBean.RowsBeanX) mAdapter.getData().get(event.getPosition());
                boolean collectFlag = event.isCollectFlag();
                forumsBean.setCollectFlag(collectFlag);
                // With 5 collects, collecting gives 6 and uncollecting gives 4; with 0,
                // uncollecting skips the else-if and count stays 0.
                if (collectFlag) {
                    count = forumsBean.getCollectCount() + 1;
                } else if (forumsBean.getCollectCount() - 1 >= 0) {
                    count = forumsBean.getCollectCount() - 1;
                }
                forumsBean.setCollectCount(count);
                mAdapter.notifyDataSetChanged();
                break;
            }
            case 2: //评论
                ForumBean.DataBean.RowsBeanX forumsBean = (ForumBean.DataBean.RowsBeanX) mAdapter.getData().get(event.getPosition());
                // The comment count is replaced by the event's value rather than incremented.
                forumsBean.setCommentCount(event.getComment());
                mAdapter.notifyDataSetChanged();
                break;
            case 3: //点赞
                ForumBean.DataBean.RowsBeanX forumsBean1 = (ForumBean.DataBean.RowsBeanX) mAdapter.getData().get(event.getPosition());
                boolean snapFlag = event.isSnapFlag();
                forumsBean1.setThumbUpFlag(snapFlag);
                // Same arithmetic as the collect case: counts rise by one on praise and fall by
                // one on cancel, never below 0.
                if (snapFlag) {
                    count = forumsBean1.getThumbUpCount() + 1;
                } else if (forumsBean1.getThumbUpCount() - 1 >= 0) {
                    count = forumsBean1.getThumbUpCount() - 1;
                }
                forumsBean1.setThumbUpCount(count);
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.fab_add)
    public void onViewClicked() {
        // Opens the add-post screen; a type 0 event then reloads page 1.
        start("/forum/add");
    }

    @Override
    public void hideKeyboard() {
    }

    @Override
    public boolean isNetworkConnected() {
        // Always reports no connection.
        return false;
    }

    @Override
    public void networkError() {
        // Animations stop as failed; with rows on screen only a toast is shown, otherwise a full
        // error view whose click reruns loadingData from page 1.
        if (AndroidUtils.checkNotNull(refreshLayout)) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            showToast(getString(R.string.network_error_tips));
        } else {
            showNetWorkError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingData();
                }
            });
        }
    }

    @Override
    public void exit() {
    }

    @Override
    public void openActivityOnTokenExpire() {

    }

    @Override
    public void onDestroyView() {
        //取消事件订阅
        EventBus.getDefault().unregister(this);
        // Unregistering before super pairs with the registration in initUi, which runs again for
        // the next view.
        super.onDestroyView();
        if (AndroidUtils.checkNotNull(mPresenter)) {
            // The presenter is detached and dropped; initUi creates and attaches a new one with
            // the next view.
            mPresenter.onDetach();
            mPresenter = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
