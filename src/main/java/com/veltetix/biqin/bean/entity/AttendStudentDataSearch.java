/*
 * Result of a student attendance query: counts of normal and abnormal sessions, a count for each
 * kind of absence, and the attendance rate as a nullable Float.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 学生考勤数据 查询结果
 *
 */
public class AttendStudentDataSearch {
    /**
     * 正常
     */
    private int normal;
    /**
     * 异常
     */
    private int abnormal;
    /**
     * 缺勤
     */
    private int truancy;
    /**
     * 迟到
     */
    private int late;
    /**
     * 早退
     */
    private int leaveEarly;
    /**
     * 请假
     */
    private int leave;
    /**
     * 出勤率
     */
    private Float attendance;

    public int getNormal() {
        return normal;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    /**
     * Stored apart from the per-kind counts; nothing here checks that truancy, late, leaveEarly
     * and leave add up to it.
     */
    public int getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(int abnormal) {
        this.abnormal = abnormal;
    }

    public int getTruancy() {
        return truancy;
    }

    public void setTruancy(int truancy) {
        this.truancy = truancy;
    }

    public int getLate() {
        return late;
    }

    public void setLate(int late) {
        this.late = late;
    }

    public int getLeaveEarly() {
        return leaveEarly;
    }

    public void setLeaveEarly(int leaveEarly) {
        this.leaveEarly = leaveEarly;
    }

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    /**
     * Boxed, so null means no rate was returned; unboxing a null throws NullPointerException.
     */
    public Float getAttendance() {
        return attendance;
    }

    public void setAttendance(Float attendance) {
        this.attendance = attendance;
    }
}
