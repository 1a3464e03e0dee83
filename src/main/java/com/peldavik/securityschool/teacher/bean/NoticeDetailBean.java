/*
 * Carries one notice's body as a single content string inside data, next to the usual code and
 * message; fields are read-only through getters.
 */
package com.peldavik.securityschool.teacher.bean;

/** Reply to the notice detail request. */
public class NoticeDetailBean {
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
        /** HTML. */
        private String content;

        public String getContent() {
            return content;
        }
    }
}
