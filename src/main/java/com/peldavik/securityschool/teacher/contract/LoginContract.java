/*
 * Declares two presenter methods that take a phone number and a password, and view methods that
 * toggle a button's enabled state and open main with a LoginInfoBean.
 */
package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.LoginInfoBean;

public class LoginContract {

    public interface View extends MvpView {
        void switchBtnStatus(boolean isEnable);
        void openMain(LoginInfoBean bean);
    }

    public interface Presenter<V extends View> extends MvpPresenter<V> {
        void login(String phoneNum, String password);
        void handleLogin(String phone, String password);
    }
}
