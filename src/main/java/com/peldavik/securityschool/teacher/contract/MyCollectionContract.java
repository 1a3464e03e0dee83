package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.MyForumCollectionResponseBean;

public interface MyCollectionContract{
    interface View extends MvpView {
        void setDataCollect(MyForumCollectionResponseBean bean);
        void setDataCollectCancel(int position);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        /**
         * Loading is paged by pageSize then page, and cancelling reports only an int position back
         * to the view.
         */
        void getCollect(int pageSize, int page, long userId, boolean isRefresh);
        void getCollectCancel(String token,long userId, int position);
    }
}
