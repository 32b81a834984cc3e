/*
 * Same shape as ScheduleRuleCheckRequest plus weekIndexes, so a conflict can be judged on week
 * numbers as well as weekday, period span and students.
 */
package com.veltetix.biqin.bean.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测排课冲突：同一天的其他课程（尚未保存）
 */
public class ScheduleRuleCheckTempRequest {

    private int id;
    /**
     * 星期
     */
    private int week;
    private int startDayIndex;
    private int endDayIndex;
    /**
     * studentIds is an ArrayList like CourseRequest.getStudentIds, and weekIndexes is a List like
     * CourseRequest.getWeekIndexes. Values from a CourseRequest slot can therefore be set here
     * without conversion.
     */
    private ArrayList<Integer> studentIds;
    /**
     * 上课的周次
     */
    private List<Integer> weekIndexes;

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

    /**
     * Returns the stored list itself, which is null until setWeekIndexes is called.
     */
    public List<Integer> getWeekIndexes() {
        return weekIndexes;
    }

    public void setWeekIndexes(List<Integer> weekIndexes) {
        this.weekIndexes = weekIndexes;
    }
}
