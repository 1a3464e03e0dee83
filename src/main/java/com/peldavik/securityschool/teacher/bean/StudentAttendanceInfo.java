/*
 * Holds a class info id, a time string and a school id. The string is stored as given, with no
 * format check.
 */
package com.peldavik.securityschool.teacher.bean;

/**
 * 已到考勤学员集合请求接口
 */
public class StudentAttendanceInfo {
    private long classInfoId;
    private long schoolId;
    private String time;
    public StudentAttendanceInfo(long classInfoId, String time, long schoolId) {
        this.classInfoId = classInfoId;
        this.time = time;
        this.schoolId = schoolId;
    }
}
