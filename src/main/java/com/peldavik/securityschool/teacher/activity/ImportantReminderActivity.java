/*
 * Shows a paged list of warning reminders for the class and operator stored in preferences.
 * initData and pull-to-refresh reset to page 1 and request 10 rows; load-more requests the current
 * page number without resetting it. setWarningData replaces the adapter data on a first load and
 * appends otherwise, then advances the page and enables load-more while more pages remain. A
 * network error stops both refresh animations and shows a retry view that calls initData. The
 * presenter is attached in initUi and detached in onDestroy.
 */
package com.peldavik.securityschool.teacher.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.adapter.ImportantReminderAdapter;
import com.peldavik.securityschool.teacher.bean.SchoolInfoBean;
import com.peldavik.securityschool.teacher.bean.SyncNewVersion;
import com.peldavik.securityschool.teacher.bean.WarningBean;
import com.peldavik.securityschool.teacher.contract.HomeContract;
import com.peldavik.securityschool.teacher.custom.MyRefreshHeader;
import com.peldavik.securityschool.teacher.presenter.HomePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 重要提醒
 */
@Route(path = "/main/reminder")
public class ImportantReminderActivity extends BaseTopBarActivity
        implements OnRefreshListener, OnLoadMoreListener, HomeContract.View {

    @BindView(R.id.rv_community)
    RecyclerView rvCommunity;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * The next page to request: it starts at 1 and is only incremented after a response with rows.
     */
    private int mCurrentPage = 1;
    /**
     * Chooses between replacing and appending rows, and whether an empty response shows the empty
     * view.
     */
    private boolean mIsFirstLoad = true;
    private HomePresenter<ImportantReminderActivity> mPresenter;
    ImportantReminderAdapter mAdapter;
    List<WarningBean.DataBean.RowsBean> rowsList;
    long operatorId;
    private long classId;

    @Override
    protected void onRightClick(View view) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_important_reminder;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTopBarTitle(R.string.important_reminder);
        operatorId = PreferenceUtils.getInstance(this).getOperatorId();
        classId = PreferenceUtils.getInstance(this).getClassId();
        rvCommunity.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ImportantReminderAdapter();
        rvCommunity.setAdapter(mAdapter);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));
        // Load-more starts disabled here, setListener enables it, and each response then sets it
        // from the total page count.
        refreshLayout.setEnableLoadMore(false);
        mPresenter = new HomePresenter<>();
        mPresenter.onAttach(this);
        initLoadView(refreshLayout);
    }

    @Override
    protected void initData() {
        mCurrentPage = 1;
        mIsFirstLoad = true;
        // The null check skips the request if the presenter is gone.
        if (mPresenter != null) {
            mPresenter.getWarningData(classId, operatorId, mCurrentPage, 10);
        }
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void networkDisconnected() {

    }

    @Override
    public void networkError() {
        if (AndroidUtils.checkNotNull(refreshLayout)) {
            // Both are finished because either a refresh or a load-more may be in progress.
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
        showNetWorkError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry restarts from page 1.
                initData();
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mCurrentPage = 1;
        mIsFirstLoad = true;
        mPresenter.getWarningData(classId, operatorId, mCurrentPage, 10);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // No reset here, so this requests the page set by the last successful response.
        mPresenter.getWarningData(classId, operatorId, mCurrentPage, 10);
    }

    @Override
    public void setData(SchoolInfoBean schoolInfo) {

    }

    @Override
    public void setWarningData(WarningBean warningBean) {
        restore();
        if (AndroidUtils.checkNotNull(refreshLayout)) {
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
        }
        // Each level is null-checked before reading rows.
        if (warningBean != null && warningBean.getData() != null &&
                warningBean.getData().getRows() != null && warningBean.getData().getRows().size() > 0) {
            rowsList = warningBean.getData().getRows();
            if (mIsFirstLoad) {
                mAdapter.setNewData(rowsList);
            } else {
                mAdapter.addData(rowsList);
            }
            // With totalPage 3, the page-1 response gives 1 < 3, so load-more stays on and the
            // page becomes 2; the page-3 response gives 3 < 3, which is false, so load-more turns
            // off.
            refreshLayout.setEnableLoadMore(mCurrentPage < warningBean.getData().getTotalPage());
            mIsFirstLoad = false;
            mCurrentPage++;
        } else if (mIsFirstLoad) {
            setEmptyView(mAdapter, rvCommunity);
        }
    }

    @Override
    public void getNewVersionSuccess(SyncNewVersion syncNewVersion) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter delivering results to a destroyed screen.
        if (AndroidUtils.checkNotNull(mPresenter)) {
            mPresenter.onDetach();
            mPresenter = null;
        }
    }
}
