package com.peldavik.common.mvp;

import android.support.annotation.StringRes;

/**
 * What every screen offers its presenter.
 */
public interface MvpView {

    void showLoading();

    void hideLoading();

    void showToast(String message);

    String getToastText(@StringRes int resId);

    void networkError();

    /**
     * The session is no longer valid (code 109): end it and go back to login.
     */
    void exit();

    void openActivityOnTokenExpire();

    boolean isNetworkConnected();

    void hideKeyboard();
}
