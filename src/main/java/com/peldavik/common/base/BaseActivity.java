/*
 * Base screen that implements MvpView for presenters. It shows a lazily built loading dialog,
 * shows toasts, checks connectivity, hides the keyboard, swaps in an error layout through
 * LoadViewHelper and navigates by ARouter path. exit clears preferences and routes to the login
 * screen. The views are unbound and the dialog is dismissed in onDestroy, before the window goes
 * away.
 */
package com.peldavik.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.common.utils.ToastUtils;
import com.peldavik.common.view.LoadViewHelper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the layout of getLayoutResIdFirst, lets a subclass add to it in setContentViewAfter, binds
 * the views, then runs initUi, setListener and initData.
 */
public abstract class BaseActivity extends AppCompatActivity implements MvpView {

    /**
     * Set to this in onCreate, so it is null before then.
     */
    protected Context mContext;
    /**
     * May be set by a subclass through setUnBinder in setContentViewAfter; ButterKnife.bind is
     * then skipped.
     */
    private Unbinder mUnBinder;
    /**
     * Built on the first showLoading and reused after that.
     */
    private ProgressDialog mLoadingDialog;
    /**
     * Null until initLoadView runs, and both restore and showNetWorkError depend on it.
     */
    private LoadViewHelper mLoadViewHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutResIdFirst());
        setContentViewAfter();
        // Binds here only when a subclass has not already bound its views in setContentViewAfter.
        if (mUnBinder == null) {
            setUnBinder(ButterKnife.bind(this));
        }
        initUi(savedInstanceState);
        setListener();
        initData();
    }

    protected abstract int getLayoutResIdFirst();

    protected abstract int getLayoutResId();

    protected void setContentViewAfter() {
    }

    protected void setUnBinder(Unbinder unBinder) {
        mUnBinder = unBinder;
    }

    protected abstract void initUi(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void setListener();

    protected abstract void networkDisconnected();

    @Override
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage("加载中...");
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        // The dialog is not shown once the activity is finishing, because its window may already
        // be going away.
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance(getApplicationContext()).show(message);
    }

    public void showToast(@StringRes int resId) {
        ToastUtils.getInstance(getApplicationContext()).show(resId);
    }

    @Override
    public String getToastText(@StringRes int resId) {
        return getString(resId);
    }

    /**
     * Ends the session (the account stays for the next login) and opens the login
     * screen in place of every open screen.
     */
    @Override
    public void exit() {
        PreferenceUtils.getInstance(this).clearPref();
        // The login route is started while this activity is still alive, and only then is the
        // task's stack finished.
        start("/launch/login");
        // Finishes this activity and those below it in the task with the same affinity, which
        // leaves only the login screen.
        finishAffinity();
    }

    @Override
    public void openActivityOnTokenExpire() {
        // An expired token is handled exactly like an explicit exit.
        exit();
    }

    @Override
    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // If there is no manager or no active network, info is null, which reads as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void hideKeyboard() {
        View view = getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The given view's area is where the error layout is shown.
     */
    protected void initLoadView(View view) {
        mLoadViewHelper = new LoadViewHelper(view);
    }

    /**
     * Requires initLoadView to have been called first.
     */
    protected void restore() {
        mLoadViewHelper.restore();
    }

    protected void showNetWorkError(View.OnClickListener onClickListener) {
        mLoadViewHelper.showNetWorkError(onClickListener);
    }

    protected void start(String path) {
        ARouter.getInstance().build(path).navigation(this);
    }

    protected void start(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation(this);
    }

    protected void start(String path, String key, String value) {
        ARouter.getInstance().build(path).withString(key, value).navigation(this);
    }

    /**
     * The requestCode routes the started screen's result back to this activity's onActivityResult.
     */
    protected void start(String path, Bundle bundle, int requestCode) {
        ARouter.getInstance().build(path).with(bundle).navigation(this, requestCode);
    }

    @Override
    protected void onDestroy() {
        // Dismisses any showing dialog first, so it does not outlive the window it is attached to.
        hideLoading();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        super.onDestroy();
    }
}
