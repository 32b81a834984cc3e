/*
 * Holds the extra fields carried by a push notification. type picks which kind of message this is.
 * id, targetId and status carry the record and leave state that this kind needs. The class only
 * has getters and setters, with no logic.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 推送附加字段(notificationExtras)
 */
public class PushMessage {

    /**
     * "1"请假 "2"通知 "3"考勤预警 "4"课表 "chat"聊天
     */
    private String type;
    /**
     * 通知或聊天消息id
     */
    private int id;
    /**
     * 请假id
     */
    private String targetId;
    /**
     * 请假状态，7请假中
     */
    private int status;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
