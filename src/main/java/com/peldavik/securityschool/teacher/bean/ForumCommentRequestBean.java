/*
 * Carries a comment id, content, a post id and an operator id. The first three constructor
 * arguments are all Strings, so swapping them still compiles.
 */
package com.peldavik.securityschool.teacher.bean;

/**
 * 评论帖子接口
 */

public class ForumCommentRequestBean {
    private String commentId;
    private String content;
    private String postId;
    private long operatorId;
    public ForumCommentRequestBean(String commentId, String content, String postId, long operatorId) {
        this.commentId = commentId;
        this.content = content;
        this.postId = postId;
        this.operatorId = operatorId;
    }
}
