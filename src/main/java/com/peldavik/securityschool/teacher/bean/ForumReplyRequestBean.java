/*
 * Carries a comment id, content, a post id and an operator id, set once by the constructor in that
 * argument order.
 */
package com.peldavik.securityschool.teacher.bean;

/**
 * 回复评论接口
 */

public class ForumReplyRequestBean {
    private String commentId;
    private String content;
    private String postId;
    private long operatorId;
    public ForumReplyRequestBean(String commentId, String content, String postId, long operatorId) {
        this.commentId = commentId;
        this.content = content;
        this.postId = postId;
        this.operatorId = operatorId;
    }
}
