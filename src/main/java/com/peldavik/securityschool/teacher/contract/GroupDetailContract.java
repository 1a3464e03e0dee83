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
         * modifySuccess reports groupId as an int, while modifyGroupMembre takes it as a String.
         */
        void modifySuccess(String name, String avatar, String description, int groupId);
        void quitGroupSuccess(BaseBean bean);
        void uploadImageSuccess(ImagesUploaderResponseBean result);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        void getData(String token);
        void quitGroup(String token, long creator);
        /**
         * avatar is a String and classId an int, while schoolId is a long.
         */
        void modifyGroupMembre(String avatar,String groupId, String name, String description,long schoolId, int classId);
        void uploadImage(List<String> files);
    }
}
