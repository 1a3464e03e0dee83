/*
 * Pairs a post id with an operator id in package-private fields set by the constructor.
 */
package com.peldavik.securityschool.teacher.bean;

/**
 * 帖子详情接口
 */

public class ForumDetailRequestBean {
    String postId;
    long operatorId;

    public ForumDetailRequestBean(String postId, long operatorId) {
        this.postId = postId;
        this.operatorId = operatorId;
    }
}
