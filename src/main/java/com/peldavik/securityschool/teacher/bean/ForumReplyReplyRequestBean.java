/*
 * Bundles seven values: post, comment and reply ids, a parent reply id, a parent operator id, the
 * content and an operator id. All are set by the constructor.
 */
package com.peldavik.securityschool.teacher.bean;

public class ForumReplyReplyRequestBean {
    private String postId;
    private String replyId;
    private String commentId;
    private long parentOperatorId;
    private String parentReplyId;
    private long operatorId;
    private String content;

    /**
     * The argument order differs from the field order. The five String and two long parameters
     * mean a misordered call still compiles.
     */
    public ForumReplyReplyRequestBean(String commentId, String content, String parentReplyId, long parentOperatorId, String postId, String replyId, long operatorId) {
        this.commentId = commentId;
        this.content = content;
        this.parentReplyId = parentReplyId;
        this.parentOperatorId = parentOperatorId;
        this.postId = postId;
        this.replyId = replyId;
        this.operatorId = operatorId;
    }
}
