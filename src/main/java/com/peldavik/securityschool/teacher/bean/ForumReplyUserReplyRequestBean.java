/*
 * Holds the same seven kinds of value as ForumReplyReplyRequestBean, but the parent's long id is
 * named parentUserId. All values are set by the constructor.
 */
package com.peldavik.securityschool.teacher.bean;

public class ForumReplyUserReplyRequestBean {
    private String postId;
    private long operatorId;
    private String replyId;
    private long parentUserId;
    private String parentReplyId;
    private String commentId;
    private String content;
    /**
     * The argument order is commentId, content, parentReplyId, parentUserId, postId, replyId,
     * operatorId. The five Strings can be swapped without a compile error.
     */
    public ForumReplyUserReplyRequestBean(String commentId, String content, String parentReplyId, long parentUserId, String postId, String replyId, long operatorId) {
        this.commentId = commentId;
        this.content = content;
        this.parentReplyId = parentReplyId;
        this.parentUserId = parentUserId;
        this.postId = postId;
        this.replyId = replyId;
        this.operatorId = operatorId;
    }
}
