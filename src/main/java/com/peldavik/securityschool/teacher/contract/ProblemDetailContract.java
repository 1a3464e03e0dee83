package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.ProblemDetailBean;

public interface ProblemDetailContract {
    interface View extends MvpView {
        void setData(ProblemDetailBean bean);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        /**
         * Only the problem id is passed; no token appears in this signature.
         */
        void getData(long problemId);
    }
}
