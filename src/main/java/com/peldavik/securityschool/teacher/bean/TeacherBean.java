package com.peldavik.securityschool.teacher.bean;

/** Reply to the teacher profile update. */
public class TeacherBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
