/*
 * Shows one common-problem entry as HTML in a WebView. initUi reads the entry id from the launch
 * intent, attaches a presenter and asks it for that entry. The presenter answers through setData
 * with the loaded entry or through networkError, whose retry button repeats the request with the
 * same id. The back key steps through the WebView's page history before leaving the screen.
 * onDestroy tears down the WebView and then detaches the presenter.
 */
package com.peldavik.securityschool.teacher.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.ProblemDetailBean;
import com.peldavik.securityschool.teacher.contract.ProblemDetailContract;
import com.peldavik.securityschool.teacher.presenter.ProblemDetailPresenter;

@Route(path = "/web/h5/problem")
public class H5ProblemsActivity extends BaseTopBarActivity implements ProblemDetailContract.View {
    String TAG = H5ProblemsActivity.class.getSimpleName();
    @BindView(R.id.web_view)
    WebView webView;

    @BindView(R.id.ll_all)
    LinearLayout llAll;

    String content;

    private ProblemDetailPresenter<H5ProblemsActivity> mPresenter;

    long id;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_activity_h5;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        setTopBarTitle("常见问题");
        // A missing "id" extra gives 0, and that 0 is still sent to the presenter.
        id = getIntent().getLongExtra("id", 0);
        initLoadView(llAll);
        mPresenter = new ProblemDetailPresenter<>();
        // The presenter is attached before getData so its callbacks have a view to reach.
        mPresenter.onAttach(this);
        mPresenter.getData(id);
    }

    @Override
    protected void onRightClick(View view) {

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
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is taken out of its parent before destroy, as WebView requires for
            // destroy to succeed.
            ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(webView);
            }

            // Loading is stopped and scripts, history and child views are cleared before destroy,
            // so nothing keeps running on a dead page.
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
        // The presenter is detached after super.onDestroy, and the field is nulled so it is not
        // detached twice.
        if (AndroidUtils.checkNotNull(mPresenter)) {
            mPresenter.onDetach();
            mPresenter = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back goes to the previous page while the WebView has history; only with no
                // history does the activity handle it.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    handled = true;
                } else {
                    handled = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    public void exit() {
    }

    @Override
    public void networkError() {
        showNetWorkError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry reuses the id read in initUi.
                mPresenter.getData(id);
            }
        });
    }

    @Override
    public void setData(ProblemDetailBean problemDetailBean) {
        // restore runs before the null checks, so it also runs when the response carries no data.
        restore();
        if (problemDetailBean != null && problemDetailBean.getData() != null) {
            content = problemDetailBean.getData().getContent();
            if (!TextUtils.isEmpty(content)) {
                // Content is loaded as UTF-8 HTML with no base URL; null or empty content leaves
                // the WebView as it was.
                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            }
        }
    }
}
