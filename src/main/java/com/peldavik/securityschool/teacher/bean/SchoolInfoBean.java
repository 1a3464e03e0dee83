/*
 * Holds the school info reply: a status code, a message and one entry per class. Each entry nests
 * an alarm window given as begin and end time strings, an electronic rail made of a list of points
 * plus a center, and an SOS list of students with portrait, position and the coordinate system
 * that position uses. All values are read through getters only, and lists come back as the stored
 * objects, not copies.
 */
package com.peldavik.securityschool.teacher.bean;

import java.util.List;

public class SchoolInfoBean {
    private int code;
    private String message;
    /** One entry per class. Must not be null. */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply leaves it out; getAlarmVo then returns null, and a chained getter
         * call on it throws NullPointerException.
         */
        private AlarmVoBean alarmVo;
        private ElectronicRailVoBean electronicRailVo;
        private List<SosListBean> sosList;

        public AlarmVoBean getAlarmVo() {
            return alarmVo;
        }

        public ElectronicRailVoBean getElectronicRailVo() {
            return electronicRailVo;
        }

        public List<SosListBean> getSosList() {
            return sosList;
        }

        public static class AlarmVoBean {
            private String beginTime;
            private String endTime;

            public String getBeginTime() {
                return beginTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }

        public static class ElectronicRailVoBean {
            /**
             * Points of the rail in list order; each latitude and longitude is a double that reads
             * 0.0 when unset.
             */
            private List<PointsBean> points;
            /**
             * The center is held apart from points and is not one of them.
             */
            private CenterBean center;

            public List<PointsBean> getPoints() {
                return points;
            }

            public CenterBean getCenter() {
                return center;
            }

            public static class PointsBean {
                private double latitude;
                private double longitude;

                public double getLatitude() {
                    return latitude;
                }

                public double getLongitude() {
                    return longitude;
                }
            }

            public static class CenterBean {
                private double latitude;
                private double longitude;

                public double getLatitude() {
                    return latitude;
                }

                public double getLongitude() {
                    return longitude;
                }
            }
        }

        public static class SosListBean {
            private long studentId;
            private String studentName;
            private String portrait;
            /**
             * Raw values in the system named by coordinate; they read 0.0 when unset.
             */
            private double latitude;
            private double longitude;
            /** Coordinate system of latitude and longitude, passed to MapUtils.convert. */
            private String coordinate;

            public long getStudentId() {
                return studentId;
            }

            public String getStudentName() {
                return studentName;
            }

            public String getPortrait() {
                return portrait;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public String getCoordinate() {
                return coordinate;
            }
        }
    }
}
