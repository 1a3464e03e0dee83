package com.peldavik.securityschool.teacher.bean;

import java.util.List;

public class ImagesUploaderResponseBean {
    private int code;
    private String message;
    /** URLs of the uploaded files, in upload order. */
    private List<String> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getData() {
        return data;
    }
}
