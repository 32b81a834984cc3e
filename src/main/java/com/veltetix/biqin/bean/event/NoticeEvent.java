/*
 * Carries the picked notice recipients. list is null until setList, so a type 1 sender sets it
 * after construction.
 */
package com.veltetix.biqin.bean.event;

import com.veltetix.biqin.bean.entity.PushItem;

import java.util.List;

/**
 * 通知事件
 * type 1: 选好了通知对象，list 为选中的 PushItem
 */
public class NoticeEvent {

    private int type;
    private List<PushItem> list;

    public NoticeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<PushItem> getList() {
        return list;
    }

    public void setList(List<PushItem> list) {
        this.list = list;
    }
}
