package com.peldavik.securityschool.teacher.bean;

/** Reply to the teacher statistics request. Only the code is read (0 or 109). */
public class StatisticsBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
