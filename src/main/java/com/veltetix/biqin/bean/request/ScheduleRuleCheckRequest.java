/*
 * Describes the course being edited when checking for scheduling conflicts: id, weekday, period
 * span and students. Unlike ScheduleRuleCheckTempRequest, it carries no week numbers.
 */
package com.veltetix.biqin.bean.request;

import java.util.ArrayList;

/**
 * 检测排课冲突：当前编辑的课程
 */
public class ScheduleRuleCheckRequest {

    /**
     * 0 unless setId is called.
     */
    private int id;
    /**
     * 星期
     */
    private int week;
    private int startDayIndex;
    private int endDayIndex;
    /**
     * The same ArrayList type as CourseRequest.getStudentIds, so that list can be set here without
     * conversion.
     */
    private ArrayList<Integer> studentIds;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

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

    public ArrayList<Integer> getStudentIds() {
        return studentIds;
    }

    public void setStudentIds(ArrayList<Integer> studentIds) {
        this.studentIds = studentIds;
    }
}
