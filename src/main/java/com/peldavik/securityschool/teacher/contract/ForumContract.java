/*
 * Declares a paged forum list load plus praise and collect actions and their cancellations, each
 * of those actions taking a post id, a user id and a list position.
 */
package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.ForumBean;

public interface ForumContract {
    interface View extends MvpView {
        void setData(ForumBean bean);
        /**
         * The four praise and collect callbacks receive only an int position, which matches the
         * position parameter of the presenter's praise and collect calls, and no response bean.
         */
        void setDataPraise(int position);
        void setDataPraiseCancel(int position);
        void setDataCollect(int position);
        void setDataCollectCancel(int position);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        /**
         * showLoading is passed alongside pageNo, so the first load, refreshing and loading the
         * next page share this one method.
         */
        void getData(boolean mine, int pageNo, int pageSize, long schoolId, long userId, boolean showLoading);
        void getPraise(String postId, long userId, int position);
        void getPraiseCancel(String postId, long userId, int position);
        void getCollect(String postId, long userId, int position);
        void getCollectCancel(String postId, long userId, int position);
    }
}
