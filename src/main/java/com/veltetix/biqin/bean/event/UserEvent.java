/*
 * Signals a user-state change through an int type, with no payload.
 */
package com.veltetix.biqin.bean.event;

/**
 * 用户事件
 * type 1: 登录成功，重新加载用户信息
 */
public class UserEvent {

    private int type;

    public UserEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
