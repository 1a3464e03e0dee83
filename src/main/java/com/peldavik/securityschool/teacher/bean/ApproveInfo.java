/*
 * Bundles a page number, a page size and a user id. Each is set once by the constructor and never
 * changed here.
 */
package com.peldavik.securityschool.teacher.bean;

public class ApproveInfo {
    private int pageNo;
    private int pageSize;
    private long userId;
    public ApproveInfo(int pageNo, int pageSize, long userId) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.userId = userId;
    }
}
