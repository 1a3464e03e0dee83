/*
 * Declares a password change that takes old and new passwords as Strings plus a long user id, and
 * a success callback that carries no data.
 */
package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;

public class ChangePasswordContract {

    public interface View extends MvpView {
        void success();
    }

    public interface Presenter<V extends View> extends MvpPresenter<V> {
        void updatePassWord(String old, String newPass, long userId);
    }
}
