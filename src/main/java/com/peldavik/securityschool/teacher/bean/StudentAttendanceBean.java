/*
 * Holds a day's attendance reply for a class: a status code and message, the class totals of
 * students, late, leave and abnormal records, the server's current date, the attendance settings
 * and one record per student. The settings give the time window and the first attendance day as
 * strings, and nothing here parses them.
 */
package com.peldavik.securityschool.teacher.bean;

import java.util.List;

public class StudentAttendanceBean {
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
         * The four counts are ints that read 0 when unset, so a zero here cannot tell an empty
         * class from a missing field.
         */
        private int studentCount;
        private int lateCount;
        /** Shown as the leave-early count. */
        private int leaveCount;
        private int abnormalCount;
        /** Server date; starts with yyyy-MM-dd. */
        private String now;
        private AttendanceInfoBean attendanceInfo;
        private List<StudentRecordListBean> studentRecordList;

        public int getStudentCount() {
            return studentCount;
        }

        public int getLateCount() {
            return lateCount;
        }

        public int getLeaveCount() {
            return leaveCount;
        }

        public int getAbnormalCount() {
            return abnormalCount;
        }

        public String getNow() {
            return now;
        }

        public AttendanceInfoBean getAttendanceInfo() {
            return attendanceInfo;
        }

        public List<StudentRecordListBean> getStudentRecordList() {
            return studentRecordList;
        }

        public static class AttendanceInfoBean {
            /** HH:mm~HH:mm */
            private String byHour;
            /** First attendance day; starts with yyyy-MM-dd. */
            private String byDay;

            public String getByHour() {
                return byHour;
            }

            public String getByDay() {
                return byDay;
            }
        }

        public static class StudentRecordListBean {
            private long studentId;
            private String name;
            /**
             * Kept as the server's string; it reads null when unset.
             */
            private String recordTime;
            /** LATE, LEAVE_EARLY, LATE_AND_EARLY, NORMAL or ABNORMAL. */
            private String status;

            public long getStudentId() {
                return studentId;
            }

            public String getName() {
                return name;
            }

            public String getRecordTime() {
                return recordTime;
            }

            public String getStatus() {
                // Returns the raw status text; comparing it with the listed values is left to
                // callers, and any other text passes through unchanged.
                return status;
            }
        }
    }
}
