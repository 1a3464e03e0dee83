/*
 * Pairs a post id with an operator id, both private fields fixed by the constructor.
 */
package com.peldavik.securityschool.teacher.bean;

/**
 * 收藏帖子接口
 */

public class ForumCollectionRequestBean {
    private String postId;
    private long operatorId;

    public ForumCollectionRequestBean(String postId, long operatorId) {
        this.postId = postId;
        this.operatorId = operatorId;
    }
}
