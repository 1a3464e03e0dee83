/*
 * Carries a class info id, an operator id and a school id. All three are longs, so a swapped
 * constructor call still compiles.
 */
package com.peldavik.securityschool.teacher.bean;

/**
 * 教师端统计请求接口
 */
public class StatisticsInfo {
    private long classInfoId;
    private long operatorId;
    private long schoolId;
    public StatisticsInfo(long classInfoId, long operatorId, long schoolId) {
        this.classInfoId = classInfoId;
        this.operatorId = operatorId;
        this.schoolId = schoolId;
    }
}
