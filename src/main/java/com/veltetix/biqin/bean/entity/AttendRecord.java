/*
 * One attendance record for a course: the record id, course and student names, the date as text,
 * and the session's place in the term by week number, weekday and section.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 课程考勤记录
 *
 */
public class AttendRecord {
    private int id;
    /**
     * 课程名
     */
    private String courseName;
    /**
     * 学生名
     */
    private String studentName;
    /**
     * 日期
     */
    private String date;
    /**
     * 第几周
     */
    private int weekIndex;
    /**
     * 星期几，1-7
     */
    private int week;
    /**
     * 第几节
     */
    private int dayIndex;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Week number within the term, kept separate from week, which is the day within that week.
     */
    public int getWeekIndex() {
        return weekIndex;
    }

    public void setWeekIndex(int weekIndex) {
        this.weekIndex = weekIndex;
    }

    /**
     * Runs 1-7 with 1 as Monday, the same indexing as AppConfig.weekNames, so weekNames[getWeek()]
     * gives the label, e.g. 5 gives 周五.
     */
    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getDayIndex() {
        return dayIndex;
    }

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }
}
