/*
 * Holds one teacher attendance snapshot: a date string, week and day index, a summary object, and
 * lists of departments, classes, courses and today's entries. The class only stores and returns
 * what callers set; it computes nothing, and any field left unset reads as null or 0.
 */
package com.veltetix.biqin.bean.entity;

import java.util.List;

public class AttendTeacherData {
    private String date;
    /**
     * week and dayIndex are plain ints, so an unset value reads 0 rather than absent.
     */
    private int week;
    private int dayIndex;
    /**
     * Each list setter keeps the caller's own list without copying it, so later changes to that
     * list show through the getter.
     */
    private List<AttendTeacherDataDepartments> departments;
    private AttendTeacherDataInfo info;
    private List<AttendTeacherClass> classes;  //老师班级
    private List<AttendTeacherDataCourse> courses;
    private List<AttendTeacherDataToday> todays;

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

    public int getDayIndex() {
        return dayIndex;
    }

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }

    public List<AttendTeacherDataDepartments> getDepartments() {
        return departments;
    }

    public void setDepartments(List<AttendTeacherDataDepartments> departments) {
        this.departments = departments;
    }

    public AttendTeacherDataInfo getInfo() {
        return info;
    }

    public void setInfo(AttendTeacherDataInfo info) {
        this.info = info;
    }

    public List<AttendTeacherClass> getClasses() {
        return classes;
    }

    public void setClasses(List<AttendTeacherClass> classes) {
        this.classes = classes;
    }

    public List<AttendTeacherDataCourse> getCourses() {
        return courses;
    }

    public void setCourses(List<AttendTeacherDataCourse> courses) {
        this.courses = courses;
    }

    public List<AttendTeacherDataToday> getTodays() {
        return todays;
    }

    public void setTodays(List<AttendTeacherDataToday> todays) {
        this.todays = todays;
    }
}
