package com.peldavik.securityschool.teacher.bean;

/** Reply to the unread forum comment count request. Only the code is read (0 or 109). */
public class UnReadCountBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
