/*
 * A leave-related message. The constructor sets only type, so type 1 senders attach the chosen
 * range with setObject and receivers cast it to LeaveRequest.
 */
package com.veltetix.biqin.bean.event;

/**
 * 请假事件
 * type 1: 选好了请假课节，object 为只含 start、end 的 LeaveRequest
 * type 2: 请假单已处理（审批、撤销等），刷新列表
 */
public class LeaveEvent {

    private int type;
    private Object object;

    public LeaveEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
