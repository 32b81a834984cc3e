/*
 * One class row in attendance statistics. It holds the class id, name, schedule flag and
 * attendance rate, plus counters for total and finished sections, expected arrivals, absences,
 * late arrivals, early leaves and leaves. It overrides BaseEntity's getKey to return the class
 * name. The counters are stored exactly as set; nothing here derives one from another.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 班级
 *
 */

public class AttendClass extends BaseEntity {
    private int id;
    /**
     * 班级名字
     */
    private String name;
    /**
     * 是否拥有排课
     */
    private int hasSchedule;

    /**
     * 出勤率
     */
    private float attendance;
    /**
     * 课节总数
     */
    private int statSection;
    /**
     * 已完成课节
     */
    private int statFinish;
    /**
     * 应到
     */
    private int statAttend;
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

    @Override
    public String getKey() {
        return name;
    }

    /**
     * The schedule flag is an int rather than a boolean.
     */
    public int getHasSchedule() {
        return hasSchedule;
    }

    public void setHasSchedule(int hasSchedule) {
        this.hasSchedule = hasSchedule;
    }

    /**
     * This rate is a primitive float that reads 0 when never set. AttendClassBean's overall rate
     * is a boxed Float that can be null instead.
     */
    public float getAttendance() {
        return attendance;
    }

    public void setAttendance(float attendance) {
        this.attendance = attendance;
    }

    public int getStatSection() {
        return statSection;
    }

    public void setStatSection(int statSection) {
        this.statSection = statSection;
    }

    public int getStatFinish() {
        return statFinish;
    }

    public void setStatFinish(int statFinish) {
        this.statFinish = statFinish;
    }

    public int getStatAttend() {
        return statAttend;
    }

    public void setStatAttend(int statAttend) {
        this.statAttend = statAttend;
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
