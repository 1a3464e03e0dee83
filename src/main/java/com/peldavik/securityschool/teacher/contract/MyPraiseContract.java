package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.MyForumPraiseResponseBean;

public interface MyPraiseContract {
    interface View extends MvpView {
        void setDataPraise(MyForumPraiseResponseBean bean);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        /**
         * Paged by pageSize then page, with isRefresh passed alongside.
         */
        void getPraise(int pageSize, int page, long userId, boolean isRefresh);
    }
}
