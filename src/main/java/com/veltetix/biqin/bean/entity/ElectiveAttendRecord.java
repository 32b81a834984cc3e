/*
 * One attendance record for an elective course, naming the class, the student and the counsellor,
 * with the date as text and the period number.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 选修课考勤记录
 */
public class ElectiveAttendRecord {

    private String className;
    private String studentName;
    /**
     * 辅导员
     */
    private String managerName;
    /**
     * Kept as the text it was given, and nothing here parses it or checks its format.
     */
    private String date;
    /**
     * 节次
     */
    private int dayIndex;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * An int, so a record whose period was never set reads period 0.
     */
    public int getDayIndex() {
        return dayIndex;
    }

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }
}
