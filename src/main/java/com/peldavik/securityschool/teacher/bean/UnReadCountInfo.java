/*
 * Pairs an operator id with a last-read time string, which is kept as given without parsing or
 * validation.
 */
package com.peldavik.securityschool.teacher.bean;

public class UnReadCountInfo {
    long operatorId;
    String lastReadTime;
    public UnReadCountInfo(String lastReadTime, long operatorId) {
        this.lastReadTime = lastReadTime;
        this.operatorId = operatorId;
    }
}
