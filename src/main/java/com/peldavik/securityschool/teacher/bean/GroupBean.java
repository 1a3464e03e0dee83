/*
 * Holds an operator id with either a group name or a group id, each paired with its own String
 * array.
 */
package com.peldavik.securityschool.teacher.bean;

public class GroupBean {
    private String groupId;
    private String groupName;
    private long operatorId;
    private String[] parentIds;
    private String[] parentId;
    /**
     * Sets groupName and parentIds, leaving groupId and parentId null.
     */
    public GroupBean(String groupName, long operatorId, String[] parentIds) {
        this.groupName = groupName;
        this.operatorId = operatorId;
        this.parentIds = parentIds;
    }

    /**
     * Sets groupId and parentId, leaving groupName and parentIds null. The array is stored as
     * passed.
     */
    public GroupBean(long operatorId, String groupId, String[] parentId) {
        this.operatorId = operatorId;
        this.groupId = groupId;
        this.parentId = parentId;
    }
}
