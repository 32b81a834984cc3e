/*
 * Attendance overview row: a name with its attendance rate and counts of absences, late arrivals,
 * early leaves and leaves. Its counters match those of AttendClass, without the section totals,
 * schedule flag or id.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 出勤概览
 *
 */

public class AttendSummary {

    private String name;
    /**
     * 出勤率
     */
    private float attendance;
    /**
     * 班级缺勤
     */
    private int statTruancy;
    /**
     * 班级迟到
     */
    private int statLate;
    /**
     * 班级早退
     */
    private int statLeaveEarly;
    /**
     * 请假
     */
    private int statLeave;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The rate is a primitive float, so an absent value reads as 0 and cannot be told apart from a
     * real zero rate.
     */
    public float getAttendance() {
        return attendance;
    }

    public void setAttendance(float attendance) {
        this.attendance = attendance;
    }

    public int getStatTruancy() {
        return statTruancy;
    }

    public void setStatTruancy(int statTruancy) {
        this.statTruancy = statTruancy;
    }

    public int getStatLate() {
        return statLate;
    }

    public void setStatLate(int statLate) {
        this.statLate = statLate;
    }

    public int getStatLeaveEarly() {
        return statLeaveEarly;
    }

    public void setStatLeaveEarly(int statLeaveEarly) {
        this.statLeaveEarly = statLeaveEarly;
    }

    public int getStatLeave() {
        return statLeave;
    }

    public void setStatLeave(int statLeave) {
        this.statLeave = statLeave;
    }
}
