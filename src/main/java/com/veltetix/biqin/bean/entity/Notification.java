/*
 * A home-page notification summary: the message type, the id of the item it refers to, a leave
 * status, the sender, title and time, and an unread count.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 首页的消息通知
 */
public class Notification {

    /**
     * 1请假 2通知 3考勤预警 4课表
     */
    private int type;
    /**
     * Read together with type to tell whether this id refers to a leave or a notice.
     */
    private int targetId;
    /**
     * 请假状态，7请假中
     */
    private int status;
    private String from;
    private String title;
    private String addTime;
    /**
     * 未读数
     */
    private int statUnread;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    /**
     * An int count, so an unset value reads as 0 unread.
     */
    public int getStatUnread() {
        return statUnread;
    }

    public void setStatUnread(int statUnread) {
        this.statUnread = statUnread;
    }
}
