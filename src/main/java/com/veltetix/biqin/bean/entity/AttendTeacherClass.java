/*
 * One class in a teacher's attendance view for a scheduled session. It holds the row id, schedule
 * id, class name, status code and attendance rate, plus counts of students, arrivals, absences,
 * late arrivals, early leaves and leaves. Unlike AttendClass, it does not extend BaseEntity, has
 * no getKey, and holds its rate as a nullable Float.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 老师班级考勤
 *
 */

public class AttendTeacherClass {
    private int id;
    /**
     * 排课id
     */
    private int scheduleId;
    /**
     * 班级名
     */
    private String name;
    /**
     * 考勤状态
     */
    private int status;


    /**
     * 出勤率
     */
    private Float attendance;
    /**
     * 人数
     */
    private int statStudent;
    /**
     * 实到
     */
    private int statArrive;
    /**
     * 缺勤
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

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Status is an int code; this class defines no named values for it.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The rate is a boxed Float, so it is null when absent, and unboxing it then would throw.
     */
    public Float getAttendance() {
        return attendance;
    }

    public void setAttendance(Float attendance) {
        this.attendance = attendance;
    }

    /**
     * The student count and arrival count are stored independently; nothing here checks one
     * against the other or derives absences from them.
     */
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
