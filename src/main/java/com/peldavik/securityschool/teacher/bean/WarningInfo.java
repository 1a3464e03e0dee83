/*
 * Holds a class id and an operator id with a page number and size, set once by the constructor.
 * The two longs come before the two ints.
 */
package com.peldavik.securityschool.teacher.bean;

public class WarningInfo {
    private long classId;
    private long operatorId;
    private int pageNo;
    private int pageSize;
    public WarningInfo(long classId, long operatorId, int pageNo, int pageSize) {
        this.classId = classId;
        this.operatorId = operatorId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
