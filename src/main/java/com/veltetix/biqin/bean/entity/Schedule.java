/*
 * One lesson on the timetable, placed by term week, weekday and period, with course, room and
 * date. startDayIndex and endDayIndex give the span when periods run together, and dayIndex is a
 * separate stored value. The choose flag exists only on the client, so lists can mark lessons as
 * picked through IChoose.
 */
package com.veltetix.biqin.bean.entity;

import com.veltetix.biqin.bean.IChoose;

/**
 * 课表中的一节(或连续几节)课
 */
public class Schedule implements IChoose {

    private int id;
    /**
     * 排课规则id
     */
    private int ruleId;
    /**
     * 1必修 2选修
     */
    private int type;
    /**
     * No constructor fills these names, so they stay null until set.
     */
    private String courseName;
    private String classroomName;
    /**
     * yyyy-MM-dd
     */
    private String date;
    /**
     * 星期，1-7
     */
    private int week;
    /**
     * 周次
     */
    private int weekIndex;
    /**
     * 节次
     */
    private int dayIndex;
    /**
     * 开始节次
     */
    private int startDayIndex;
    /**
     * 结束节次
     */
    private int endDayIndex;
    /**
     * 0未开始 1已结束 2进行中
     */
    private int goingStatus;
    /**
     * 是否选中，本地使用
     */
    private boolean choose;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRuleId() {
        return ruleId;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public void setClassroomName(String classroomName) {
        this.classroomName = classroomName;
    }

    /**
     * Returns the raw yyyy-MM-dd text; nothing here parses it, so callers convert it themselves.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public int getDayIndex() {
        return dayIndex;
    }

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }

    /**
     * Read together with getEndDayIndex to get the periods covered; neither value is computed from
     * dayIndex or the other way round.
     */
    public int getStartDayIndex() {
        return startDayIndex;
    }

    public void setStartDayIndex(int startDayIndex) {
        this.startDayIndex = startDayIndex;
    }

    public int getEndDayIndex() {
        return endDayIndex;
    }

    public void setEndDayIndex(int endDayIndex) {
        this.endDayIndex = endDayIndex;
    }

    /**
     * The codes are not in time order (1 is ended, 2 is in progress), so compare for equality,
     * never with less or greater than.
     */
    public int getGoingStatus() {
        return goingStatus;
    }

    public void setGoingStatus(int goingStatus) {
        this.goingStatus = goingStatus;
    }

    /**
     * Only local selection state. It is kept per object, so two Schedule objects with the same id
     * keep separate flags.
     */
    @Override
    public void setChoose(boolean isChoose) {
        this.choose = isChoose;
    }

    @Override
    public boolean isChoose() {
        return choose;
    }
}
