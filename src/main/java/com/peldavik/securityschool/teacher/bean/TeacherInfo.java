/*
 * Pairs a portrait string with an operator id, both set only by the constructor.
 */
package com.peldavik.securityschool.teacher.bean;

public class TeacherInfo {
    private String portrait;
    private long operatorId;
    public TeacherInfo(String portrait, long operatorId) {
        this.portrait = portrait;
        this.operatorId = operatorId;
    }
}
