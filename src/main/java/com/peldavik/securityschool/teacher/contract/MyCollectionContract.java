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
         * Loading is paged by pageNo then pageSize, and cancelling reports only an int position
         * back to the view.
         */
        void getCollect(int pageNo, int pageSize, long userId, boolean loadCircle);
        void getCollectCancel(String postId,long userId, int position);
    }
}
