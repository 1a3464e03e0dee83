/*
 * Shows one notice's HTML body. initUi sets the top bar from the "title" extra, keeps the "id"
 * extra, prepares llAll as the loading area, then attaches NoticeDetailPresenter and requests the
 * notice for "TEACHER". The presenter answers through setData or networkError, and networkError
 * offers a retry with the same request. onDestroy detaches the presenter.
 */
package com.peldavik.securityschool.teacher.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.NoticeDetailBean;
import com.peldavik.securityschool.teacher.contract.NoticeDetailContract;
import com.peldavik.securityschool.teacher.presenter.NoticeDetailPresenter;

/**
 * 公告详情: the notice's HTML content in a WebView.
 */
@Route(path = "/web/h5/notice")
public class H5NoticeActivity extends BaseTopBarActivity implements NoticeDetailContract.View {

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.ll_all)
    LinearLayout llAll;

    private NoticeDetailPresenter<H5NoticeActivity> mPresenter;
    /**
     * 0 when the extra is missing. Kept in a field so the retry in networkError repeats the
     * request for the same notice.
     */
    long id;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_activity_h5;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTopBarTitle(getIntent().getStringExtra("title"));
        id = getIntent().getLongExtra("id", 0);
        initLoadView(llAll);
        mPresenter = new NoticeDetailPresenter<>();
        // Attaching must come before getData so the presenter has this view to report to.
        mPresenter.onAttach(this);
        mPresenter.getData(id, "TEACHER");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void networkDisconnected() {
    }

    @Override
    protected void onRightClick(View view) {
    }

    @Override
    public void setData(NoticeDetailBean bean) {
        // restore runs even when the reply has no content, so the loading area is left whichever
        // branch follows.
        restore();
        // With no data or empty content nothing is loaded and the WebView stays blank.
        if (bean.getData() != null && !AndroidUtils.isEmpty(bean.getData().getContent())) {
            // The HTML is rendered as UTF-8 with a null base URL, so the content loads directly
            // from the string.
            webView.loadDataWithBaseURL(null, bean.getData().getContent(), "text/html", "utf-8", null);
        }
    }

    @Override
    public void networkError() {
        showNetWorkError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getData(id, "TEACHER");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the onAttach from initUi. Nulling the field makes a repeated call skip the
        // detach.
        if (AndroidUtils.checkNotNull(mPresenter)) {
            mPresenter.onDetach();
            mPresenter = null;
        }
    }
}
