package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.ProblemsBean;

public interface ProblemsContract {
    interface View extends MvpView {
        void setData(ProblemsBean bean);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        /**
         * The caller supplies only the user type ("TEACHER"), sent as the type query.
         */
        void getData(String type);
    }
}
