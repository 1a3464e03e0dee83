package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.ImagesUploaderResponseBean;
import com.peldavik.securityschool.teacher.bean.StatisticsBean;
import com.peldavik.securityschool.teacher.bean.SyncNewVersion;
import com.peldavik.securityschool.teacher.bean.UnReadCountBean;

import java.util.List;

/**
 * Statistics, commit, image upload, version check, unread count and logout share one view; a
 * finished logOut ends the session through exit.
 */
public class MyContract {

    public interface View extends MvpView {
        void setStatistics(StatisticsBean bean);
        void commitSuccess();
        void uploadImageSuccess(ImagesUploaderResponseBean result);
        void getNewVersionSuccess(SyncNewVersion data);
        void setUnReadCount(UnReadCountBean data);
    }

    public interface Presenter<V extends View> extends MvpPresenter<V> {
        void getStatistics(long classInfoId, long operatorId, long schoolId);
        /**
         * commit takes only the portrait url and operatorId, so no image list is passed here.
         */
        void commit(String portrait, long operatorId);
        void uploadImage(List<String> files);
        void getNewVersion(String role);
        void getUnReadCount(String lastReadTime,long operatorId);
        void logOut();
    }
}
