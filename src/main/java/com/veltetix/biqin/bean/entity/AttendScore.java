/*
 * Attendance scoring rules: a base score and deductions for late arrival, early leave, leave and
 * truancy, all as floats. Only the numbers are stored here; nothing in this class combines them
 * into a score.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 考勤评分标准类
 *
 */

public class AttendScore {
    /**
     * 基础分
     */
    private float base;
    /**
     * 迟到扣分
     */
    private float late;
    /**
     * 早退扣分
     */
    private float leaveEarly;
    /**
     * 请假扣分
     */
    private float leave;
    /**
     * 旷课扣分
     */
    private float truancy;

    /**
     * Each value defaults to 0f until it is set.
     */
    public float getBase() {
        return base;
    }

    public void setBase(float base) {
        this.base = base;
    }

    public float getLate() {
        return late;
    }

    public void setLate(float late) {
        this.late = late;
    }

    public float getLeaveEarly() {
        return leaveEarly;
    }

    public void setLeaveEarly(float leaveEarly) {
        this.leaveEarly = leaveEarly;
    }

    public float getLeave() {
        return leave;
    }

    public void setLeave(float leave) {
        this.leave = leave;
    }

    public float getTruancy() {
        return truancy;
    }

    public void setTruancy(float truancy) {
        this.truancy = truancy;
    }
}
