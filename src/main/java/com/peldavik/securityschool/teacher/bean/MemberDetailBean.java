/*
 * Holds one member's detail reply: a status code, a message and, when the member exists, their
 * name, portrait, phone and whether a chat may be opened with them.
 */
package com.peldavik.securityschool.teacher.bean;

public class MemberDetailBean {
    private int code;
    private String message;
    /** Null when the member does not exist. */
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
        private String name;
        private String portrait;
        private String phone;
        /**
         * Reads false when the reply leaves it unset.
         */
        private boolean canChat;

        public String getName() {
            return name;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getPhone() {
            return phone;
        }

        public boolean isCanChat() {
            return canChat;
        }
    }
}
