/*
 * Signals a push-driven refresh; the type code alone says what arrived.
 */
package com.veltetix.biqin.bean.event;

/**
 * 推送事件
 * type 1: 收到新的聊天消息，重新加载联系人消息列表
 */
public class PushEvent {

    private int type;

    public PushEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
