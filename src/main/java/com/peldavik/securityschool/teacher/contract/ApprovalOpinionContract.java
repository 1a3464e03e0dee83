/*
 * Declares a submit request taking a whole ApprovalOpinion object, and a view callback, success,
 * that carries no data back.
 */
package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.ApprovalOpinion;

public class ApprovalOpinionContract {

    public interface View extends MvpView {
        void success();
    }

    public interface Presenter<V extends View> extends MvpPresenter<V> {
        void submit(ApprovalOpinion opinion);
    }
}
