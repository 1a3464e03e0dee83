/*
 * Declares a paged comment load for one user, and a view setter for the MyForumCommentResponseBean
 * it produces.
 */
package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.MyForumCommentResponseBean;

public interface MyCommentContract {
    interface View extends MvpView {
        /**
         * Receives only the response bean, and the pageNo it came from is not part of this
         * signature.
         */
        void setDataComment(MyForumCommentResponseBean bean);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        /**
         * pageNo comes before pageSize here, as in HomeContract.getWarningData.
         */
        void getComment(int pageNo, int pageSize, long userId, boolean loadCircle);
    }
}
