/*
 * Holds summary attendance totals: student and arrival counts, a class count, separate student and
 * teacher unattendance counts, per-category counts and an attendance value. It only stores values
 * and derives none from the others.
 */
package com.veltetix.biqin.bean.entity;

public class AttendTeacherDataInfo {
    private int statStudent;
    private int statArrive;
    /**
     * attendance is a boxed Float that is null until set; unboxing a null getAttendance() throws
     * NullPointerException.
     */
    private Float attendance;
    private int statClass;
    /**
     * The two unattendance counts are kept apart from each other and from the per-category counts
     * below; setting one never updates another.
     */
    private int statStudentUnattendance;
    private int statTeacherUnattendance;

    public int getStatStudent() {
        return statStudent;
    }

    public void setStatStudent(int statStudent) {
        this.statStudent = statStudent;
    }

    public int getStatArrive() {
        return statArrive;
    }

    public void setStatArrive(int statArrive) {
        this.statArrive = statArrive;
    }

    public Float getAttendance() {
        return attendance;
    }

    public void setAttendance(Float attendance) {
        this.attendance = attendance;
    }

    public int getStatClass() {
        return statClass;
    }

    public void setStatClass(int statClass) {
        this.statClass = statClass;
    }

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

    /**
     * These four counters sit after the accessors that use them, which is legal since field order
     * within a class does not matter to methods; each defaults to 0.
     */
    private int statTruancy;
    private int statLate;
    private int statLeaveEarly;
    private int statLeave;
}
