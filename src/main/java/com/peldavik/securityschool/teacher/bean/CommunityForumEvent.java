/*
 * A mutable holder for one forum item's state: a comment count, a list position, an event type
 * code, an untyped payload and two flags. Each field has a plain getter and setter with no checks.
 */
package com.peldavik.securityschool.teacher.bean;

public class CommunityForumEvent {
    private long comment; // 评论数
    /**
     * Position and eventType are public, so callers can assign them directly and skip the setters.
     */
    public int position; // 第几条数据
    /**
     * No set of event type values is defined here, and the value stays 0 until it is assigned.
     */
    public int eventType;
    private boolean snapFlag; // 是否已经点赞
    private boolean collectFlag; // 是否已经收藏
    /**
     * The payload is typed as Object, so readers must cast it to whatever type the sender stored.
     */
    public Object data;
    public long getComment() {
        return comment;
    }

    public void setComment(long comment) {
        this.comment = comment;
    }

    public boolean isSnapFlag() {
        return snapFlag;
    }

    public void setSnapFlag(boolean snapFlag) {
        this.snapFlag = snapFlag;
    }

    public boolean isCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(boolean collectFlag) {
        this.collectFlag = collectFlag;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
