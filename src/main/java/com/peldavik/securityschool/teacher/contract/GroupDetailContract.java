package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.BaseBean;
import com.peldavik.securityschool.teacher.bean.GroupDetail;
import com.peldavik.securityschool.teacher.bean.ImagesUploaderResponseBean;

import java.util.List;

public interface GroupDetailContract {
    interface View extends MvpView {
        void setData(GroupDetail bean);
        /**
         * modifySuccess hands back the name, notice and portrait that were sent, with type as an
         * int.
         */
        void modifySuccess(String name, String notice, String portrait, int type);
        void quitGroupSuccess(BaseBean bean);
        void uploadImageSuccess(ImagesUploaderResponseBean result);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        void getData(String groupId);
        void quitGroup(String groupId, long userId);
        /**
         * type (1 portrait, 2 name, 3 notice) is an int, while operatorId is a long.
         */
        void modifyGroupMembre(String groupId,String name, String notice, String portrait,long operatorId, int type);
        void uploadImage(List<String> files);
    }
}
