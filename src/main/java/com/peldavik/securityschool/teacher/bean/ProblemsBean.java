/*
 * Holds the problem list reply: a status code, a message and a list of entries, each a numeric id
 * and a title.
 */
package com.peldavik.securityschool.teacher.bean;

import java.util.List;

public class ProblemsBean {
    private int code;
    private String message;
    /** Must not be null. */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long id;
        private String title;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
