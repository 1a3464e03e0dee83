/*
 * Declares two paged loads with identical parameter lists, getApproveData and getNoApproveData,
 * whose results share the one view method that takes an ApproveBean.
 */
package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.ApproveBean;

public class NoApproveContract {

    public interface View extends MvpView {
        void getData(ApproveBean bean);
    }

    public interface Presenter<V extends View> extends MvpPresenter<V> {
        void getApproveData(int pageNo, int pageSize, long userId, boolean showLoading);

        void getNoApproveData(int pageNo, int pageSize, long userId, boolean showLoading);
    }
}
