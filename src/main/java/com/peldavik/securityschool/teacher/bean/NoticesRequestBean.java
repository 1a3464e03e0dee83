/*
 * Paging values scoped by a school id and a user type string. Only userType is package-private;
 * the rest are private, and all are set by the constructor.
 */
package com.peldavik.securityschool.teacher.bean;

public class NoticesRequestBean {
    private int pageNo;
    private int pageSize;
    private long schoolId;
    String userType;
    public NoticesRequestBean(int pageNo, int pageSize, long schoolId, String userType) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.schoolId = schoolId;
        this.userType = userType;
    }
}
