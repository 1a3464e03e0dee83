/*
 * Shows one web page in a WebView under the base top bar. initUi turns on JavaScript, keeps
 * navigation inside the view, copies each title the page reports into the top bar and loads the
 * "url" extra. The back key first walks back through the page history.
 */
package com.peldavik.securityschool.teacher.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldavik.securityschool.teacher.R;

/**
 * A web page: loads the "url" extra, its title from the page.
 */
@Route(path = "/web/h5")
public class H5Activity extends BaseTopBarActivity {

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_activity_h5;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links load in this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Called again for each page loaded, so the top bar follows navigation.
                setTopBarTitle(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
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
    public void networkError() {
    }

    @Override
    protected void onRightClick(View v) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back goes to the previous page. Only on the first page
        // does the key reach super's handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
