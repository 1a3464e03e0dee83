package com.peldavik.securityschool.teacher.bean;

/**
 * EventBus event posted after a group has been renamed.
 */
public class GroupNameEvent {
    private String groupName;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
