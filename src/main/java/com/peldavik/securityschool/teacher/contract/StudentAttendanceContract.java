package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.StudentAttendanceBean;

public class StudentAttendanceContract {

    public interface View extends MvpView {
        void setData(StudentAttendanceBean data);
    }

    public interface Presenter<V extends View> extends MvpPresenter<V> {
        /**
         * date is passed as a String, while classId and schoolId are longs.
         */
        void getData(long classId, String date, long schoolId);
    }
}
