/*
 * Holds a page number, page size and operator id, set once by the constructor with no range
 * checks.
 */
package com.peldavik.securityschool.teacher.bean;

public class MyForumCollectionRequestBean {
    private int pageNo;
    private int pageSize;
    private long operatorId;
    public MyForumCollectionRequestBean(int pageNo, int pageSize, long operatorId) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.operatorId = operatorId;
    }
}
