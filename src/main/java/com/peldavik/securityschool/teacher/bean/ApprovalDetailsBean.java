/*
 * Holds the reply for one leave request's details: the code and message envelope and a DataBean.
 * The DataBean repeats the parent, student, relation, apply, start and end times, reason and
 * status that ApproveBean rows carry. It adds teacher name and portrait, a separate parent
 * portrait, the leave type, the approval time and comment, and a list of image strings. It has no
 * id of its own.
 */
package com.peldavik.securityschool.teacher.bean;

import java.util.List;

/**
 * Read-only: every field has a getter and none a setter.
 */
public class ApprovalDetailsBean {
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

    /** Times are in the form DateUtils.convertDateFromChina parses (yyyy-MM-dd'T'HH:mm:ss.SSS). */
    public static class DataBean {
        /**
         * Two portraits, parent and teacher, where an ApproveBean row has a single portrait field.
         */
        private String parentPortrait;
        private String teacherPortrait;
        private String parentName;
        private String studentName;
        private String relation;
        private String teacherName;
        /** PERSONAL_LEAVE or SICK_LEAVE. */
        private String type;
        private String applyTime;
        private String startTime;
        private String endTime;
        private String approvalTime;
        private String reason;
        /** AWAIT_APPROVAL, PASSED or NOT_PASSED. */
        private String status;
        /**
         * Paired with approvalTime; the shown code sets neither.
         */
        private String approvalComment;
        private List<String> images;

        public String getParentPortrait() {
            return parentPortrait;
        }

        public String getTeacherPortrait() {
            return teacherPortrait;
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

        public String getTeacherName() {
            return teacherName;
        }

        public String getType() {
            return type;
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

        public String getApprovalTime() {
            return approvalTime;
        }

        public String getReason() {
            return reason;
        }

        public String getStatus() {
            return status;
        }

        public String getApprovalComment() {
            return approvalComment;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
