/*
 * Declares two requests for one student, detail and statistics, each scoped by the same four
 * values, with a separate view setter for each result bean.
 */
package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.AttendanceStudentDetailBean;
import com.peldavik.securityschool.teacher.bean.StudentStatisticsBean;

public class AttendanceDetailsContract {

    public interface View extends MvpView {
        void setStudentDetail(AttendanceStudentDetailBean data);
        void setStudentStatistics(StudentStatisticsBean data);
    }

    public interface Presenter<V extends View> extends MvpPresenter<V> {
        /**
         * Parameter order is classId, date as a String, studentId, then schoolId, and
         * getStudentStatistics uses the same order.
         */
        void getStudentDetail(long classId, String date, long studentId, long schoolId);
        void getStudentStatistics(long classId, String date, long studentId, long schoolId);
    }
}
