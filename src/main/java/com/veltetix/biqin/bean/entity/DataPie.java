/*
 * Holds the data for an attendance breakdown: five category counts, five matching ratios, an
 * attendance value and two unattendance counts. Counts and ratios are set separately and nothing
 * here computes one from the other, so a caller that changes a count must also set its ratio to
 * keep them consistent.
 */
package com.veltetix.biqin.bean.entity;

public class DataPie {

    /**
     * Each count defaults to 0, so an unset category reads as zero rather than missing.
     */
    private int statNormal;
    private int statTruancy;
    private int statLate;
    private int statLeaveEarly;
    private int statLeave;
    /**
     * Ratios are primitive floats defaulting to 0.0 and no range is enforced; whether they hold
     * fractions such as 0.25 or percentages such as 25 depends on the caller.
     */
    private float ratioNormal;
    private float ratioTruancy;
    private float ratioLate;
    private float ratioLeaveEarly;
    private float ratioLeave;
    /**
     * Unlike the ratios, attendance is a boxed Float, so it can be null and must be checked before
     * unboxing.
     */
    private Float attendance;

    public Float getAttendance() {
        return attendance;
    }

    public void setAttendance(Float attendance) {
        this.attendance = attendance;
    }

    public int getStatNormal() {
        return statNormal;
    }

    public void setStatNormal(int statNormal) {
        this.statNormal = statNormal;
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

    public float getRatioNormal() {
        return ratioNormal;
    }

    public void setRatioNormal(float ratioNormal) {
        this.ratioNormal = ratioNormal;
    }

    public float getRatioTruancy() {
        return ratioTruancy;
    }

    public void setRatioTruancy(float ratioTruancy) {
        this.ratioTruancy = ratioTruancy;
    }

    public float getRatioLate() {
        return ratioLate;
    }

    public void setRatioLate(float ratioLate) {
        this.ratioLate = ratioLate;
    }

    public float getRatioLeaveEarly() {
        return ratioLeaveEarly;
    }

    public void setRatioLeaveEarly(float ratioLeaveEarly) {
        this.ratioLeaveEarly = ratioLeaveEarly;
    }

    public float getRatioLeave() {
        return ratioLeave;
    }

    public void setRatioLeave(float ratioLeave) {
        this.ratioLeave = ratioLeave;
    }


    /**
     * These two counts are independent of the five category counts above and default to 0.
     */
    private int statStudentUnattendance;
    private int statTeacherUnattendance;

    public int getStatStudentUnattendance() {
        return statStudentUnattendance;
    }

    public void setStatStudentUnattendance(int statStudentUnattendance) {
        this.statStudentUnattendance = statStudentUnattendance;
    }


    public int getStatTeacherUnattendance() {
        return statTeacherUnattendance;
    }

    public void setStatTeacherUnattendance(int statTeacherUnattendance) {
        this.statTeacherUnattendance = statTeacherUnattendance;
    }
}
