/*
 * Paging values for one student id. The constructor takes the page number and size first, then the
 * id.
 */
package com.peldavik.securityschool.teacher.bean;

public class StudentInfo {
    private long studentId;   //学生ID
    private int pageNo;    //页码
    private int pageSize;   //每页大小
    public StudentInfo(int pageNo, int pageSize, long studentId) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.studentId = studentId;
    }
}
