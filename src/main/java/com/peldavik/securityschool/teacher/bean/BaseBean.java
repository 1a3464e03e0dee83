package com.peldavik.securityschool.teacher.bean;

/** Reply that carries only the code and message envelope. */
public class BaseBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
