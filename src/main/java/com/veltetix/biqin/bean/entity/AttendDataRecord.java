/*
 * One row of an attendance record list, used for exceptions, history and today's detail. It holds
 * the schedule and student identity, class staff, a section count, a date and a section index. The
 * fields role and timtType are filled on the client to choose how the row is shown.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 考勤记录（异常、历史、今日明细）
 *
 */
public class AttendDataRecord {
    /**
     * 排课id
     */
    private int scheduleId;
    /**
     * 名字
     */
    private String name;
    /**
     * 学生名
     */
    private String studentName;
    /**
     * 学号
     */
    private String code;
    /**
     * 班级名
     */
    private String className;
    /**
     * 辅导员
     */
    private String managerName;
    /**
     * 考勤员
     */
    private String attendant;
    /**
     * 节数
     */
    private int total;
    /**
     * 日期 yyyy-MM-dd
     */
    private String date;
    /**
     * 第几节
     */
    private int dayIndex;
    /**
     * 列表角色，本地设置
     */
    private int role;
    /**
     * 时间类型，本地设置
     */
    private int timtType;

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    /**
     * Kept apart from studentName, and the two may differ, so read the one the current list needs.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getAttendant() {
        return attendant;
    }

    public void setAttendant(String attendant) {
        this.attendant = attendant;
    }

    /**
     * Number of sections; it reads 0 when never set.
     */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Text in yyyy-MM-dd form. Because that form is fixed-width, comparing the strings orders them
     * the same as comparing the dates.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDayIndex() {
        return dayIndex;
    }

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }

    /**
     * Set on the client to tell a list which role's layout applies; this class defines no values
     * for it.
     */
    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Set on the client to pick a time category. The field and both accessors are spelled
     * timtType, so any mapping by name must use that exact spelling.
     */
    public int getTimtType() {
        return timtType;
    }

    public void setTimtType(int timtType) {
        this.timtType = timtType;
    }
}
