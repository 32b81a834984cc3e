/*
 * Data holder for one class session shown on the home page for attendance: the class, course,
 * teacher and room, its place in the term, the confirmation status, a count per outcome, and
 * per-section records. Values arrive through setters or mapping and are not checked. The stat
 * counts are stored as given and are never recomputed from the records list.
 */
package com.veltetix.biqin.bean.entity;

import java.util.List;

/**
 * 首页的考勤课节
 *
 */
public class Attend {
    /**
     * 班级id
     */
    private int classId;
    /**
     * 班级名
     */
    private String className;
    /**
     * 课程名
     */
    private String courseName;
    /**
     * 老师名
     */
    private String teacherName;
    /**
     * 教室名
     */
    private String classroomName;
    /**
     * 考勤员
     */
    private String attendant;
    /**
     * 考勤员的学生id
     */
    private int attendantStudentId;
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
    /**
     * 开始节次
     */
    private int startDayIndex;
    /**
     * 结束节次
     */
    private int endDayIndex;
    /**
     * 考勤状态：1 未考勤，2 考勤员已确认，3 老师已确认
     */
    private int status;
    /**
     * 应到
     */
    private int statStudent;
    /**
     * 实到
     */
    private int statArrive;
    /**
     * 缺勤
     */
    private int statTruancy;
    /**
     * 迟到
     */
    private int statLate;
    /**
     * 早退
     */
    private int statLeaveEarly;
    /**
     * 请假
     */
    private int statLeave;
    /**
     * 各节考勤状态
     */
    private List<HomeNotifyAttendRecord> records;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public void setClassroomName(String classroomName) {
        this.classroomName = classroomName;
    }

    public String getAttendant() {
        return attendant;
    }

    public void setAttendant(String attendant) {
        this.attendant = attendant;
    }

    public int getAttendantStudentId() {
        return attendantStudentId;
    }

    public void setAttendantStudentId(int attendantStudentId) {
        this.attendantStudentId = attendantStudentId;
    }

    public int getWeekIndex() {
        return weekIndex;
    }

    public void setWeekIndex(int weekIndex) {
        this.weekIndex = weekIndex;
    }

    /**
     * Runs 1-7 with 1 as Monday, the same indexing as AppConfig.weekNames, so weekNames[getWeek()]
     * gives the label, e.g. 3 gives 周三.
     */
    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    /**
     * Single section number, kept beside startDayIndex and endDayIndex, which bound the block; a
     * block from 3 to 4 covers sections 3 and 4.
     */
    public int getDayIndex() {
        return dayIndex;
    }

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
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

    /**
     * No constants exist here for the codes 1, 2 and 3, so callers compare against the literal
     * values.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Expected headcount. It is stored as sent, and nothing here checks it against statArrive or
     * the outcome counts; for example, 40 expected and 38 arrived are kept exactly so.
     */
    public int getStatStudent() {
        return statStudent;
    }

    public void setStatStudent(int statStudent) {
        this.statStudent = statStudent;
    }

    public int getStatArrive() {
        return statArrive;
    }

    public void setStatArrive(int statArrive) {
        this.statArrive = statArrive;
    }

    public int getStatTruancy() {
        return statTruancy;
    }

    public void setStatTruancy(int statTruancy) {
        this.statTruancy = statTruancy;
    }

    public int getStatLate() {
        return statLate;
    }

    public void setStatLate(int statLate) {
        this.statLate = statLate;
    }

    public int getStatLeaveEarly() {
        return statLeaveEarly;
    }

    public void setStatLeaveEarly(int statLeaveEarly) {
        this.statLeaveEarly = statLeaveEarly;
    }

    public int getStatLeave() {
        return statLeave;
    }

    public void setStatLeave(int statLeave) {
        this.statLeave = statLeave;
    }

    /**
     * Returns the list object that was set, not a copy, so changes made through it show up in this
     * bean.
     */
    public List<HomeNotifyAttendRecord> getRecords() {
        return records;
    }

    public void setRecords(List<HomeNotifyAttendRecord> records) {
        this.records = records;
    }
}
