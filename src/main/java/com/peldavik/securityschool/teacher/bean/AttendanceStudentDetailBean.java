/*
 * One student's attendance for a day: the code and message envelope, then data with a rest flag,
 * the leaves that cover the day and the arrival and departure records. Leaves and records are
 * lists, so one day can hold several of each. The classes only hold values and tie none of these
 * fields to another.
 */
package com.peldavik.securityschool.teacher.bean;

import java.util.List;

public class AttendanceStudentDetailBean {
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
        /** True on a day without school. */
        private boolean rest;
        /**
         * Each entry gives a leave type with its begin and end times.
         */
        private List<BoListBean> boList;
        /**
         * One entry per arrival and departure pair.
         */
        private List<StudentAttendanceRecordVosBean> studentAttendanceRecordVos;

        public boolean isRest() {
            return rest;
        }

        public List<BoListBean> getBoList() {
            return boList;
        }

        public List<StudentAttendanceRecordVosBean> getStudentAttendanceRecordVos() {
            return studentAttendanceRecordVos;
        }

        /** One leave covering the day. */
        public static class BoListBean {
            /** PERSONAL_LEAVE or SICK_LEAVE. */
            private String leaveType;
            private String beginTime;
            private String endTime;

            public String getLeaveType() {
                return leaveType;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }

        /** One arrival and departure pair. Either part may be null. */
        public static class StudentAttendanceRecordVosBean {
            private ArriveTimeVoBean arriveTimeVo;
            private LeaveTimeVoBean leaveTimeVo;

            public ArriveTimeVoBean getArriveTimeVo() {
                return arriveTimeVo;
            }

            public LeaveTimeVoBean getLeaveTimeVo() {
                return leaveTimeVo;
            }

            /**
             * The time and status arrive as plain strings with no parsing in this class.
             */
            public static class ArriveTimeVoBean {
                private String arriveTime;
                private String status;

                public String getArriveTime() {
                    return arriveTime;
                }

                public String getStatus() {
                    return status;
                }
            }

            /**
             * Mirrors ArriveTimeVoBean, with leaveTime in place of arriveTime.
             */
            public static class LeaveTimeVoBean {
                private String leaveTime;
                private String status;

                public String getLeaveTime() {
                    return leaveTime;
                }

                public String getStatus() {
                    return status;
                }
            }
        }
    }
}
