/*
 * Declares one request taking an approval id as a String, and one view method that receives the
 * resulting ApprovalDetailsBean.
 */
package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.ApprovalDetailsBean;

public class ApprovalDetailsContract {

    public interface View extends MvpView {
        void getData(ApprovalDetailsBean bean);
    }

    public interface Presenter<V extends View> extends MvpPresenter<V> {
        void getApproveDetailsData(String id);
    }
}
