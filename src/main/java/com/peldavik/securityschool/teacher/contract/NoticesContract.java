package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.NoticesBean;

public interface NoticesContract {
    interface View extends MvpView {
        void setData(NoticesBean bean);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        /**
         * type is a String here, and page comes before pageSize.
         */
        void getData(int page, int pageSize, long classId, String type, boolean isRefresh);
    }
}
