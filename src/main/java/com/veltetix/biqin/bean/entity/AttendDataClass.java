/*
 * One class in the live attendance list, keyed by schedule id. It carries both the teacher's and
 * the counselor's names so one item type serves two list variants. The status field picks which
 * name is shown and is set on the client.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 实时考勤的班级
 *
 */
public class AttendDataClass {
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
     * 老师名
     */
    private String teacherName;
    /**
     * 出勤率
     */
    private Float attendance;
    /**
     * 列表类型，本地设置：2 显示老师名，其它显示辅导员
     */
    private int status;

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

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /**
     * Boxed, so it may be null; check it before unboxing.
     */
    public Float getAttendance() {
        return attendance;
    }

    public void setAttendance(Float attendance) {
        this.attendance = attendance;
    }

    /**
     * Only 2 is special: status 2 shows teacherName, while 0, 1 or any other value shows
     * managerName.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
