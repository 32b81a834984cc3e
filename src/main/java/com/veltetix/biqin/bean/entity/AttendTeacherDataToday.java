/*
 * Describes one of today's attendance entries: its id, name, status, type and history type codes,
 * per-category counts and an attendance value. Unlike the course row, it counts normal arrivals in
 * statNormal instead of an arrival total, and it stores every value as given without deriving any.
 */
package com.veltetix.biqin.bean.entity;

public class AttendTeacherDataToday {

    /**
     * historyType, status and type are int codes that read 0 when unset; their meaning is decided
     * by whoever sets and reads them.
     */
    private int historyType;
    private int id;
    private String name;
    private int status;
    private int type;
    private int statStudent;
    /**
     * statNormal and the four category counters are independent; nothing ties their sum to
     * statStudent.
     */
    private int statNormal;
    private int statTruancy;
    private int statLate;
    private int statLeaveEarly;
    private int statLeave;
    /**
     * Boxed Float, null until set; check it before unboxing into a float to avoid a
     * NullPointerException.
     */
    private Float attendance;

    public int getHistoryType() {
        return historyType;
    }

    public void setHistoryType(int historyType) {
        this.historyType = historyType;
    }

    public int getStatStudent() {
        return statStudent;
    }

    public void setStatStudent(int statStudent) {
        this.statStudent = statStudent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public Float getAttendance() {
        return attendance;
    }

    public void setAttendance(Float attendance) {
        this.attendance = attendance;
    }
}
