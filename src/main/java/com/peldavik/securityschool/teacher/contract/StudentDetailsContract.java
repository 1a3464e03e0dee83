package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.AlarmListBean;
import com.peldavik.securityschool.teacher.bean.StudentDetailsBean;

public class StudentDetailsContract {

    public interface View extends MvpView {

        void setStudentDetailsData(StudentDetailsBean bean);
        void setExceptionRecord(AlarmListBean bean);
    }

    public interface Presenter<V extends View> extends MvpPresenter<V> {
        void getStudentDetails(long studentId);
        /**
         * Exception records are paged by pageNo then pageSize, while the details call needs only
         * studentId.
         */
        void getExceptionRecord(int pageNo, int pageSize, long studentId);
    }
}
