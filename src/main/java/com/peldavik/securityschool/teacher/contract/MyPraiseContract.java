/*
 * Declares a paged load of one user's praise entries, which reach the view as a single
 * MyForumPraiseResponseBean.
 */
package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.MyForumPraiseResponseBean;

public interface MyPraiseContract {
    interface View extends MvpView {
        /**
         * Receives the whole page bean, with no position or page number passed alongside it.
         */
        void setDataPraise(MyForumPraiseResponseBean bean);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        /**
         * Paged by pageNo then pageSize, with showLoading passed alongside.
         */
        void getPraise(int pageNo, int pageSize, long userId, boolean showLoading);
    }
}
