/*
 * Holds class, student and school ids with a date string, all set only by the constructor.
 */
package com.peldavik.securityschool.teacher.bean;

public class AttendanceDetailsInfo {
    private long classId;
    private long schoolId;
    private long studentId;
    private String date;
    /**
     * The date comes second, and the three long ids can be swapped without a compile error, so
     * keep the order classId, studentId, schoolId.
     */
    public AttendanceDetailsInfo(long classId, String date, long studentId, long schoolId) {
        this.classId = classId;
        this.date = date;
        this.studentId = studentId;
        this.schoolId = schoolId;
    }
}
