/*
 * Pairs a student id with a head image path in public fields that callers may change directly.
 */
package com.peldavik.securityschool.teacher.bean;

public class HeadItem {
    public long studentId;
    public String headImgPath;
    public HeadItem(long studentId, String headImgPath){
        this.studentId = studentId;
        this.headImgPath = headImgPath;
    }
}
