/*
 * Paged leave-request list reply: the code and message envelope, then data with totalPage and the
 * page's rows. Each row is a summary of one request with its id, parent, student, relation, times,
 * reason, status and one portrait. ApprovalDetailsBean carries the same fields except id, and adds
 * more.
 */
package com.peldavik.securityschool.teacher.bean;

import java.util.List;

public class ApproveBean {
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
        private int totalPage;
        private List<RowsBean> rows;

        public int getTotalPage() {
            return totalPage;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * One leave request. Times are in the form DateUtils.convertDateFromChina parses
         * (yyyy-MM-dd'T'HH:mm:ss.SSS).
         */
        public static class RowsBean {
            /**
             * A String here, not a number, so it is passed on as text.
             */
            private String id;
            private String parentName;
            private String studentName;
            private String relation;
            private String applyTime;
            private String startTime;
            private String endTime;
            private String reason;
            /** AWAIT_APPROVAL, PASSED or NOT_PASSED. */
            private String status;
            /**
             * The only portrait in a row, where ApprovalDetailsBean holds a parent portrait and a
             * teacher portrait separately.
             */
            private String portrait;

            public String getId() {
                return id;
            }

            public String getParentName() {
                return parentName;
            }

            public String getStudentName() {
                return studentName;
            }

            public String getRelation() {
                return relation;
            }

            public String getApplyTime() {
                return applyTime;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getReason() {
                return reason;
            }

            public String getStatus() {
                return status;
            }

            public String getPortrait() {
                return portrait;
            }
        }
    }
}
