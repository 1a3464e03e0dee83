/*
 * Shows a paged list of school notices for the teacher's school, using a presenter that calls back
 * into setData or networkError. initData, pull-to-refresh and retry after a network error all
 * request page 1. Load-more requests the current pageNo. setData then replaces or appends rows,
 * advances pageNo and turns load-more on or off from the reported total page count. Tapping a
 * notice routes to a web notice page with its content and id. The presenter is attached in initUi
 * and detached and cleared in onDestroy.
 */
package com.peldavik.securityschool.teacher.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.adapter.CommunityAdapter;
import com.peldavik.securityschool.teacher.bean.NoticesBean;
import com.peldavik.securityschool.teacher.contract.NoticesContract;
import com.peldavik.securityschool.teacher.custom.LinearDividerItemDecoration;
import com.peldavik.securityschool.teacher.custom.MyRefreshHeader;
import com.peldavik.securityschool.teacher.presenter.NoticesPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

@Route(path = "/school/notice")
public class SchoolNoticeActivity extends BaseTopBarActivity implements NoticesContract.View, BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rv_community)
    RecyclerView rvCommunity;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Read from preferences in initUi and sent with every page request.
     */
    long schoolId;
    private CommunityAdapter mAdapter;
    private NoticesPresenter<SchoolNoticeActivity> mPresenter;
    /**
     * Next page to request: setData increments it after each non-empty page, and initData and
     * onRefresh put it back to 1.
     */
    int pageNo = 1;
    int pageSize = 10;
    /**
     * True means the next non-empty response replaces the adapter's rows instead of appending, and
     * an empty response shows the empty view.
     */
    private boolean mIsFirstLoad = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_community_notice;
    }

    @Override
    public void openActivityOnTokenExpire() {

    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTopBarTitle(R.string.school_notice);
        rvCommunity.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommunityAdapter();
        rvCommunity.addItemDecoration(new LinearDividerItemDecoration(this));
        rvCommunity.setAdapter(mAdapter);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));
        // Load-more stays off here and is switched on in setListener; setData later enables it
        // only while more pages exist.
        refreshLayout.setEnableLoadMore(false);
        mPresenter = new NoticesPresenter<>();
        mPresenter.onAttach(this);
        schoolId = PreferenceUtils.getInstance(this).getSchoolId();
        initLoadView(llAll);
    }

    @Override
    protected void setListener() {
        mAdapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableLoadMore(true);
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
    protected void networkDisconnected() {

    }

    @Override
    protected void initData() {
        // Resetting both values makes the returned first page replace whatever the list already
        // holds.
        pageNo = 1;
        mIsFirstLoad = true;
        if (mPresenter != null) {
            mPresenter.getData(pageNo, pageSize, schoolId, "TEACHER", true);
        }
    }

    @Override
    protected void onRightClick(View view) {

    }

    @Override
    public void setData(NoticesBean noticesBean) {
        // Both indicators are closed because setData cannot tell whether a refresh or a load-more
        // started the request.
        restore();
        if (AndroidUtils.checkNotNull(refreshLayout)) {
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
        }
        if (noticesBean != null && noticesBean.getData() != null && noticesBean.getData().getRows() != null && noticesBean.getData().getRows().size() > 0) {
            if (mIsFirstLoad) {
                mAdapter.setNewData(noticesBean.getData().getRows());
            } else {
                mAdapter.addData(noticesBean.getData().getRows());
            }
            // With totalPage 3, page 1 leaves 1 < 3 so load-more stays on and pageNo becomes 2;
            // after page 3, 3 < 3 is false, so load-more turns off.
            refreshLayout.setEnableLoadMore(pageNo < noticesBean.getData().getTotalPage());
            mIsFirstLoad = false;
            pageNo++;
        } else {
            // An empty later page leaves the rows already shown and the load-more state unchanged.
            if (mIsFirstLoad) {
                setEmptyView();
            }
        }
    }

    private void setEmptyView() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_empty_view, rvCommunity, false);
        mAdapter.setEmptyView(view);
        // Clearing the data makes the adapter display the empty view just set.
        mAdapter.setNewData(null);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's own data, which holds the rows handed over by
        // setData.
        NoticesBean.DataBean.RowsBean rowsBean = (NoticesBean.DataBean.RowsBean) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("title","公告详情");
        bundle.putString("content",rowsBean.getContent());
        bundle.putLong("id",rowsBean.getId());
        start("/web/h5/notice", bundle);
    }

    @Override
    public void networkError() {
        if (AndroidUtils.checkNotNull(refreshLayout)) {
            // Passing false ends both indicators as failed instead of successful.
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
        showNetWorkError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from the first page, so the list is rebuilt rather than appended
                // to.
                initData();
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNo = 1;
        mIsFirstLoad = true;
        // Unlike initData, this call does not check mPresenter for null first.
        mPresenter.getData(pageNo, pageSize, schoolId, "TEACHER", true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageNo has already been advanced by the previous setData, so this asks for the page
        // after the last one shown.
        mPresenter.getData(pageNo, pageSize, schoolId, "TEACHER", true);

    }
}
