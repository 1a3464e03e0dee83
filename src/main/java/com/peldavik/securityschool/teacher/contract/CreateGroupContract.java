/*
 * Declares a group creation request taking a name, a long operator id and a single String of
 * parent ids, answered with a CreateGroupBean.
 */
package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.CreateGroupBean;

public interface CreateGroupContract {
    interface View extends MvpView {
        void setData(CreateGroupBean bean);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        void getData(String groupName, long operatorId, String parentIds);
    }
}
