/*
 * Declares a paged notice list load scoped by school id and user type, with the whole page
 * delivered as a NoticesBean.
 */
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
         * userType is a String here, and pageNo comes before pageSize.
         */
        void getData(int pageNo, int pageSize, long schoolId, String userType, boolean showLoading);
    }
}
