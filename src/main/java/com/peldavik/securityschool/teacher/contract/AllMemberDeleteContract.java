package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.BaseBean;
import com.peldavik.securityschool.teacher.bean.GroupMemberBean;

/**
 * getData fetches a group's members by groupId, and deleteData takes several parentIds at once.
 */
public class AllMemberDeleteContract {

    public interface View extends MvpView {
        void deleteDataSuccess(BaseBean bean);
        void setData(GroupMemberBean bean);
    }

    public interface Presenter<V extends View> extends MvpPresenter<V> {
        void deleteData(String groupId, long operatorId, String[] parentIds);
        void getData(String groupId, String keyword);
    }
}
