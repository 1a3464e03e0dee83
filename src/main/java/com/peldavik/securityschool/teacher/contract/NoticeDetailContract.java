/*
 * Declares a single notice lookup, and one view setter that receives the resulting
 * NoticeDetailBean.
 */
package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.NoticeDetailBean;

public interface NoticeDetailContract {

    interface View extends MvpView {
        /**
         * Takes the bean alone, and the noticeId and userType given to the request are not handed
         * back.
         */
        void setData(NoticeDetailBean bean);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        /**
         * noticeId comes first, then the userType string.
         */
        void getData(long noticeId, String userType);
    }
}
