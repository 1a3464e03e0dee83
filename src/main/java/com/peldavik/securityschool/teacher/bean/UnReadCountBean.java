package com.peldavik.securityschool.teacher.bean;

/** Reply to the unread forum comment count request: the count of replies since the last read time. */
public class UnReadCountBean {
    private int code;
    private String message;
    private long data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public long getData() {
        return data;
    }
}
