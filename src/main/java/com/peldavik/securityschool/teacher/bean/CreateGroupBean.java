/*
 * Reply to creating a group: the code and message envelope, an extra msg text, and data with the
 * new group's numeric id and portrait.
 */
package com.peldavik.securityschool.teacher.bean;

public class CreateGroupBean {
    private int code;
    private String message;
    /** Shown on failure in place of message. */
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A long here, so a caller that needs the id as text must convert it.
         */
        private long groupId;
        private String portrait;

        public long getGroupId() {
            return groupId;
        }

        public String getPortrait() {
            return portrait;
        }
    }
}
