/*
 * Holds one page of warnings: a status code, a message, the total page count and rows, each giving
 * a student name, the warning text and its creation time.
 */
package com.peldavik.securityschool.teacher.bean;

import java.util.List;

public class WarningBean {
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
        /**
         * Page total from the server; it reads 0 when unset.
         */
        private int totalPage;
        /** Newest first. */
        private List<RowsBean> rows;

        public int getTotalPage() {
            return totalPage;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String studentName;
            private String content;
            /** yyyy-MM-dd HH:mm:ss */
            private String createTime;

            public String getStudentName() {
                return studentName;
            }

            public String getContent() {
                return content;
            }

            /**
             * Returns the time as text; parsing it into a date is left to the caller.
             */
            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
