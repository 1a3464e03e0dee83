/*
 * Carries a comment, an id, a status and a user id together. Every field is private and is set
 * only by the constructor.
 */
package com.peldavik.securityschool.teacher.bean;

public class ApprovalOpinion {
    private long userId;
    private String status;
    private String comment;
    private String id;
    public ApprovalOpinion(String comment, String id, String status, long userId) {
        this.comment = comment;
        this.id = id;
        this.status = status;
        this.userId = userId;
    }
}
