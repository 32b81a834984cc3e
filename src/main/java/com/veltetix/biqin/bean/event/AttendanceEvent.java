/*
 * A message about attendance passed between screens. type picks the meaning, and the other fields
 * carry the data for that type.
 */
package com.veltetix.biqin.bean.event;

import com.veltetix.biqin.bean.entity.AttendDetails;

/**
 * 考勤事件
 * type 1: 考勤页(index)的名单已加载，attendDetails 为该页的考勤详情
 */
public class AttendanceEvent {

    private int type;
    /**
     * 页索引
     */
    private int index;
    private AttendDetails attendDetails;

    /**
     * Leaves index at 0 and attendDetails null, so it only suits types that carry no data.
     */
    public AttendanceEvent(int type) {
        this.type = type;
    }

    /**
     * Used for type 1, where index names the page whose roster loaded and attendDetails holds its
     * data.
     */
    public AttendanceEvent(int type, int index, AttendDetails attendDetails) {
        this.type = type;
        this.index = index;
        this.attendDetails = attendDetails;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public AttendDetails getAttendDetails() {
        return attendDetails;
    }

    public void setAttendDetails(AttendDetails attendDetails) {
        this.attendDetails = attendDetails;
    }
}
