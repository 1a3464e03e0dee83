/*
 * Holds a student's attendance calendar reply: a status code, a message, one day-and-status entry
 * per marked day and a separate list of excluded dates.
 */
package com.peldavik.securityschool.teacher.bean;

import java.util.List;

public class StudentStatisticsBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Entries stay in the order given; nothing here sorts them or drops duplicate days.
         */
        private List<AttendanceCalendarVosBean> attendanceCalendarVos;
        /** Days (yyyy-MM-dd) to leave unmarked. */
        private List<String> notInDate;

        public List<AttendanceCalendarVosBean> getAttendanceCalendarVos() {
            return attendanceCalendarVos;
        }

        public List<String> getNotInDate() {
            return notInDate;
        }

        public static class AttendanceCalendarVosBean {
            /** yyyy-MM-dd */
            private String day;
            /** NORMAL, LATE, ABNORMAL or another value. */
            private String status;

            public String getDay() {
                return day;
            }

            /**
             * Raw text; values outside the listed ones are kept as they are.
             */
            public String getStatus() {
                return status;
            }
        }
    }
}
