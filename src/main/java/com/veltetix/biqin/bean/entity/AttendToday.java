/*
 * Data holder for one row of today's attendance list, pairing a name and head count with a status
 * code and an attendance rate. Every accessor only reads or writes its field, so checking the
 * status codes or the rate is left to the callers.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 今日考勤
 *
 */
public class AttendToday {
    private int id;
    /**
     * 名字
     */
    private String name;
    /**
     * 人数
     */
    private int statStudent;
    /**
     * 状态：1 暂无课程，2 未考勤，3、4 已考勤
     */
    private int status;
    /**
     * 出勤率
     */
    private Float attendance;
    /**
     * 列表类型，本地设置
     */
    private int historyType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatStudent() {
        return statStudent;
    }

    public void setStatStudent(int statStudent) {
        this.statStudent = statStudent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the boxed Float as stored, so it is null until set, and unboxing it into a float
     * without a check would throw a NullPointerException.
     */
    public Float getAttendance() {
        return attendance;
    }

    public void setAttendance(Float attendance) {
        this.attendance = attendance;
    }

    public int getHistoryType() {
        return historyType;
    }

    public void setHistoryType(int historyType) {
        this.historyType = historyType;
    }
}
