/*
 * Full attendance detail for one session: course, class, teacher, classroom and section range,
 * plus six student lists for waiting, normal, absent, late, left early and on leave. Each list
 * holds the students in that state, so moving a student means taking them out of one list and
 * adding them to another.
 */
package com.veltetix.biqin.bean.entity;

import java.util.List;

/**
 * 一节课的考勤详情
 *
 */
public class AttendDetails {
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
     * 开始节次
     */
    private int startDayIndex;
    /**
     * 结束节次
     */
    private int endDayIndex;
    /**
     * 待考勤
     */
    private List<AttendStudent> waits;
    /**
     * 正常
     */
    private List<AttendStudent> normals;
    /**
     * 缺勤
     */
    private List<AttendStudent> truancys;
    /**
     * 迟到
     */
    private List<AttendStudent> lates;
    /**
     * 早退
     */
    private List<AttendStudent> leaveEarlys;
    /**
     * 请假
     */
    private List<AttendStudent> leaves;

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

    /**
     * Paired with endDayIndex; with 1 and 2 the session covers sections 1 through 2.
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
     * Each list getter returns the stored list itself, not a copy, so edits made through it change
     * this object.
     */
    public List<AttendStudent> getWaits() {
        return waits;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setWaits(List<AttendStudent> waits) {
        this.waits = waits;
    }

    public List<AttendStudent> getNormals() {
        return normals;
    }

    public void setNormals(List<AttendStudent> normals) {
        this.normals = normals;
    }

    public List<AttendStudent> getTruancys() {
        return truancys;
    }

    public void setTruancys(List<AttendStudent> truancys) {
        this.truancys = truancys;
    }

    public List<AttendStudent> getLates() {
        return lates;
    }

    public void setLates(List<AttendStudent> lates) {
        this.lates = lates;
    }

    public List<AttendStudent> getLeaveEarlys() {
        return leaveEarlys;
    }

    public void setLeaveEarlys(List<AttendStudent> leaveEarlys) {
        this.leaveEarlys = leaveEarlys;
    }

    public List<AttendStudent> getLeaves() {
        return leaves;
    }

    public void setLeaves(List<AttendStudent> leaves) {
        this.leaves = leaves;
    }
}
