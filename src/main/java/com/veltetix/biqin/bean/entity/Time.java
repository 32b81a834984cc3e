/*
 * Names one lesson period by week number, weekday, date and period. LeaveRequest holds two of
 * these as the start and end of a leave.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 请假的时间点：某周某天的某节课
 */
public class Time {

    /**
     * 星期
     */
    private int week;
    /**
     * 周次
     */
    private int weekIndex;
    /**
     * yyyy-MM-dd
     */
    private String date;
    /**
     * 节次
     */
    private int dayIndex;

    public Time() {
    }

    /**
     * Sets only the week number; weekday and period stay 0, and date stays null until filled.
     */
    public Time(int weekIndex) {
        this.weekIndex = weekIndex;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getWeekIndex() {
        return weekIndex;
    }

    public void setWeekIndex(int weekIndex) {
        this.weekIndex = weekIndex;
    }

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
}
