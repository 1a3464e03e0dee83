/*
 * Holds the login reply: a status code and message plus session data for the signed-in operator,
 * namely the token, the chat id and chat token, and the school, operator and class ids and names.
 * Fields have only getters, so they are filled by reflection and cannot be changed through this
 * class.
 */
package com.peldavik.securityschool.teacher.bean;

public class LoginInfoBean {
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
        private String operatorName;
        private String portrait;
        private String token;
        /**
         * Ids are long, so an absent value reads as 0, not null.
         */
        private long schoolId;
        private String rongcloudId;
        private String rongcloudToken;
        private long operatorId;
        private String className;
        private long classId;

        public String getOperatorName() {
            return operatorName;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getToken() {
            return token;
        }

        public long getSchoolId() {
            return schoolId;
        }

        public String getRongcloudId() {
            return rongcloudId;
        }

        public String getRongcloudToken() {
            return rongcloudToken;
        }

        public long getOperatorId() {
            return operatorId;
        }

        public String getClassName() {
            return className;
        }

        public long getClassId() {
            return classId;
        }
    }
}
