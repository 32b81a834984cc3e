/*
 * Carries attendance figures for one course row: ids, name, type and status codes, per-category
 * student counts and an attendance value. Some fields are declared after the accessors that use
 * them, which Java allows, since field order has no effect on methods.
 */
package com.veltetix.biqin.bean.entity;

public class AttendTeacherDataCourse {

    /**
     * scheduleId is separate from id; both read 0 when never set.
     */
    private int scheduleId;

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int id;
    private String name;
    private int type;
    private int statClass;
    private int status;

    /**
     * The stat counters are independent ints; nothing here checks that the category counts add up
     * to statStudent, so any such rule belongs to whoever fills them.
     */
    private int statStudent;
    private int statArrive;
    private int statLate;
    private int statLeaveEarly;
    private int statTruancy;
    private int statLeave;
    /**
     * attendance is a boxed Float and stays null until set, so code that unboxes getAttendance()
     * into a float must handle null first or it throws a NullPointerException.
     */
    private Float attendance;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatClass() {
        return statClass;
    }

    public void setStatClass(int statClass) {
        this.statClass = statClass;
    }

    public Float getAttendance() {
        return attendance;
    }

    public void setAttendance(Float attendance) {
        this.attendance = attendance;
    }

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

    public int getStatTruancy() {
        return statTruancy;
    }

    public void setStatTruancy(int statTruancy) {
        this.statTruancy = statTruancy;
    }

    public int getStatLeave() {
        return statLeave;
    }

    public void setStatLeave(int statLeave) {
        this.statLeave = statLeave;
    }
}
