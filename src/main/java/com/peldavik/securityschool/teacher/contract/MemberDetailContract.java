package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.MemberDetailBean;

public interface MemberDetailContract {
    interface View extends MvpView {
        void setData(MemberDetailBean bean);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        /**
         * Only a token is passed; no member id appears in this signature.
         */
        void getData(String token);
    }

}
