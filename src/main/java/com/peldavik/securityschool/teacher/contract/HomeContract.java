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
        void getNewVersion(String role);
        /**
         * Warnings are scoped by classId and operatorId and paged by pageNo then pageSize, while
         * getData needs only userId.
         */
        void getWarningData(long classId,long operatorId,int pageNo,int pageSize);
    }
}
