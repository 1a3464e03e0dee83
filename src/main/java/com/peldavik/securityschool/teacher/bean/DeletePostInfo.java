/*
 * Pairs an operator id with a string post id, both set only by the constructor.
 */
package com.peldavik.securityschool.teacher.bean;

public class DeletePostInfo {
    private long operatorId;
    private String postId;
    public DeletePostInfo(long operatorId, String postId) {
        this.operatorId = operatorId;
        this.postId = postId;
    }
}
