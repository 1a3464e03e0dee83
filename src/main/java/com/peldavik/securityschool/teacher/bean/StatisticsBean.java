/*
 * Carries two integer counts, students and parents, inside data next to the code and message. Both
 * read 0 when the reply leaves them out, and fields are only read through getters.
 */
package com.peldavik.securityschool.teacher.bean;

/** Reply to the teacher statistics request: the counts the My tab shows. */
public class StatisticsBean {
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
        private int studentCount;
        private int parentCount;

        public int getStudentCount() {
            return studentCount;
        }

        public int getParentCount() {
            return parentCount;
        }
    }
}
