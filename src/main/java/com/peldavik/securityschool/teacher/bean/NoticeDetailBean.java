package com.peldavik.securityschool.teacher.bean;

/** Reply to the notice detail request. Only the code and message are read. */
public class NoticeDetailBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
