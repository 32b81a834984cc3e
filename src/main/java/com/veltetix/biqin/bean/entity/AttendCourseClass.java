/*
 * One class's attendance within a course, keyed by schedule id, with the class name, its student
 * attendant, its counselor and the attendance rate.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 课程下的班级考勤
 *
 */
public class AttendCourseClass {
    /**
     * 排课id
     */
    private int scheduleId;
    /**
     * 班级名
     */
    private String name;
    /**
     * 考勤员
     */
    private String attendant;
    /**
     * 辅导员
     */
    private String managerName;
    /**
     * 出勤率
     */
    private Float attendance;

    /**
     * Schedule id rather than class id, naming this pairing of class and course.
     */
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

    public String getAttendant() {
        return attendant;
    }

    public void setAttendant(String attendant) {
        this.attendant = attendant;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    /**
     * Boxed Float that may be null, so check it before unboxing.
     */
    public Float getAttendance() {
        return attendance;
    }

    public void setAttendance(Float attendance) {
        this.attendance = attendance;
    }
}
