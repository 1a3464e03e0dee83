/*
 * Carries a group id, name, notice, portrait and operator id, all set by the constructor. The four
 * String arguments come first and can be swapped without a compile error.
 */
package com.peldavik.securityschool.teacher.bean;

public class GroupMemberInfo {
    private long operatorId;
    private String groupId;
    private String name;
    private String notice;
    private String portrait;

    public GroupMemberInfo(String groupId, String name, String notice, String portrait, long operatorId) {
        this.groupId = groupId;
        this.name = name;
        this.notice = notice;
        this.portrait = portrait;
        this.operatorId = operatorId;
    }
}
