/*
 * Holds one student's detail reply: a status code, a message and the student's name, portrait,
 * deviceSn and a list of linked parents with name, relation and phone. Everything is read-only
 * through getters.
 */
package com.peldavik.securityschool.teacher.bean;

import java.util.List;

public class StudentDetailsBean {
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
        private String studentName;
        private String portrait;
        private String deviceSn;
        /**
         * Returned as the stored list, not a copy; it is null, not empty, when never set.
         */
        private List<ParentSimpleVoListBean> parentSimpleVoList;

        public String getStudentName() {
            return studentName;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getDeviceSn() {
            return deviceSn;
        }

        public List<ParentSimpleVoListBean> getParentSimpleVoList() {
            return parentSimpleVoList;
        }

        public static class ParentSimpleVoListBean {
            private String parentName;
            private String relation;
            /**
             * A plain string; nothing here checks its format.
             */
            private String phone;

            public String getParentName() {
                return parentName;
            }

            public String getRelation() {
                return relation;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
