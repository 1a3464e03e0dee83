package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.ForumBean;

public interface ForumContract {
    interface View extends MvpView {
        void setData(ForumBean bean);
        /**
         * Praise and collect callbacks carry only an int position, the same kind of value the
         * presenter calls take.
         */
        void setDataPraise(int position);
        void setDataPraiseCancel(int position);
        void setDataCollect(int position);
        void setDataCollectCancel(int position);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        /**
         * isRefresh is passed alongside page, so refreshing and loading the next page share this
         * one method.
         */
        void getData(boolean showDialog, int page, int type, long userId, long schoolId, boolean isRefresh);
        void getPraise(String token, long userId, int position);
        void getPraiseCancel(String token, long userId, int position);
        void getCollect(String token, long userId, int position);
        void getCollectCancel(String token, long userId, int position);
    }
}
