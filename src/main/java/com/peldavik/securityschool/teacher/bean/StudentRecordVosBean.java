package com.peldavik.securityschool.teacher.bean;

/**
 * One row of the attendance timeline, built on the client from a leave or an arrival/departure
 * record. Not a server reply.
 */
public class StudentRecordVosBean {
    /** arriveTimeVo, leaveTimeVo, PERSONAL_LEAVE or SICK_LEAVE. */
    private String type;
    private String time;
    private String status;
    private boolean first;
    private boolean last;

    public StudentRecordVosBean(String type, String time, String status) {
        this.type = type;
        this.time = time;
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
