/*
 * Carries only an integer event type, which is public and also exposed through a getter and
 * setter.
 */
package com.peldavik.securityschool.teacher.bean;

public class PostEvent {
    public int eventType;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
