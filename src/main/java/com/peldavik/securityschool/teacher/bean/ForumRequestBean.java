/*
 * Describes a page of posts: a mine flag, a page number and size, a school id and an operator id.
 * Unlike most holders here, every field has a getter and setter, so one instance can be reused
 * with only pageNo changed to step through pages.
 */
package com.peldavik.securityschool.teacher.bean;

/**
 * 帖子List接口
 */

public class ForumRequestBean {

    /**
     * The boolean getter is named isMine, following the bean naming rule for boolean properties.
     */
    private boolean mine;
    private int pageNo;
    private int pageSize;
    private long schoolId;
    private long operatorId;


    /**
     * There are no range checks, so a zero or negative page number or size is kept as given.
     */
    public ForumRequestBean(boolean mine, int pageNo, int pageSize, long schoolId, long operatorId) {
        this.mine = mine;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.schoolId = schoolId;
        this.operatorId = operatorId;
    }

    public boolean isMine() {
        return mine;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(long operatorId) {
        this.operatorId = operatorId;
    }
}
