package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.SchoolInfoBean;
import com.peldavik.securityschool.teacher.bean.SyncNewVersion;
import com.peldavik.securityschool.teacher.bean.WarningBean;

public class HomeContract {

    public interface View extends MvpView {
        void setData(SchoolInfoBean bean);
        void setWarningData(WarningBean bean);
        void getNewVersionSuccess(SyncNewVersion data);
    }

    public interface Presenter<V extends View> extends MvpPresenter<V> {
        void getData(long userId);
        void getNewVersion(String token);
        /**
         * Warnings are paged by page then pageSize and scoped by userId and classId, while getData
         * needs only userId.
         */
        void getWarningData(long userId,long classId,int page,int pageSize);
    }
}
