/*
 * Holds a student search reply: a status code, a message and rows of students, each with a numeric
 * id, name and portrait. The payload has no page count, unlike the paged forum and notice beans.
 */
package com.peldavik.securityschool.teacher.bean;

import java.util.List;

public class SearchStudentBean {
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
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            /**
             * Reads 0 when unset.
             */
            private long studentId;
            private String name;
            private String portrait;

            public long getStudentId() {
                return studentId;
            }

            public String getName() {
                return name;
            }

            public String getPortrait() {
                return portrait;
            }
        }
    }
}
