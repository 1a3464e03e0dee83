/*
 * Declares one lookup that takes a String id, and one view setter that receives the
 * MemberDetailBean for that member.
 */
package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.MemberDetailBean;

public interface MemberDetailContract {
    interface View extends MvpView {
        void setData(MemberDetailBean bean);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        /**
         * Only the member's id is passed.
         */
        void getData(String id);
    }

}
