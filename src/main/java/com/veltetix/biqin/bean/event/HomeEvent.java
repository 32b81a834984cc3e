/*
 * Tells the home screen what to reload, using an int type set at construction as the only field.
 */
package com.veltetix.biqin.bean.event;

/**
 * 首页事件
 * type 1: 应用菜单已修改，重新加载应用
 * type 2: 消息有变化（考勤提交、推送），重新加载通知
 */
public class HomeEvent {

    private int type;

    public HomeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
