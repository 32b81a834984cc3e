/*
 * One course slot on a class timetable while it is edited and submitted: names, weekday, period
 * span, which weeks and which students. The two-argument constructor makes a blank slot with -1 in
 * its four choice fields, which the field codes read as not chosen. copy pastes another slot's
 * details onto a given weekday.
 */
package com.veltetix.biqin.bean.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程安排（排课规则），编辑课表时读取和提交
 */
public class CourseRequest {

    /**
     * Neither constructor sets it, so a new slot has id 0 until setId is called.
     */
    private int id;
    /**
     * 0为非班级课程
     */
    private int classId;
    private String courseName;
    private String teacherName;
    private String classroomName;
    /**
     * 星期
     */
    private int week;
    /**
     * 开始节次，-1为未选
     */
    private int startDayIndex;
    /**
     * 结束节次，-1为未选
     */
    private int endDayIndex;
    /**
     * 周次范围：1全部 2单周 3双周 4自定义，-1为未选
     */
    private int weekRangeType;
    /**
     * 自定义的周次
     */
    private List<Integer> weekIndexes;
    /**
     * 学生范围：1全部 2单号 3双号 4自定义，-1为未选
     */
    private int studentRangeType;
    /**
     * Declared as ArrayList, not List. The getter returns this same list object, so edits through
     * it change this slot.
     */
    private ArrayList<Integer> studentIds;
    /**
     * 是否课表上要求编辑的，本地使用
     */
    private boolean required;

    /**
     * Leaves every int at 0, not -1, so a slot built this way does not read as unselected; 0 is
     * not among the listed range codes.
     */
    public CourseRequest() {
    }

    /**
     * 新建一节未填写的课程
     *
     * @param week    星期
     * @param classId 班级id
     */
    public CourseRequest(int week, int classId) {
        this.week = week;
        this.classId = classId;
        // Marks the choice fields as not chosen. Names and lists stay null, id stays 0 and
        // required stays false.
        this.startDayIndex = -1;
        this.endDayIndex = -1;
        this.weekRangeType = -1;
        this.studentRangeType = -1;
    }

    /**
     * 粘贴：复制另一节课程的信息到本课程，id、班级和 required 不变
     *
     * @param week          本课程的星期
     * @param courseRequest 复制的课程
     */
    public void copy(int week, CourseRequest courseRequest) {
        // The copied slot's own week is ignored and the caller supplies the target weekday; for
        // example, copy(3, other) takes all of other's details but keeps week 3.
        this.week = week;
        // Null names are copied as null; no check is made.
        this.courseName = courseRequest.getCourseName();
        this.teacherName = courseRequest.getTeacherName();
        this.classroomName = courseRequest.getClassroomName();
        this.startDayIndex = courseRequest.getStartDayIndex();
        this.endDayIndex = courseRequest.getEndDayIndex();
        this.weekRangeType = courseRequest.getWeekRangeType();
        // The lists are assigned, not cloned, so afterwards both slots share one weekIndexes
        // object and one studentIds object. Changing a list in place affects both slots, while
        // calling a setter on one slot replaces only that slot's reference.
        this.weekIndexes = courseRequest.getWeekIndexes();
        this.studentRangeType = courseRequest.getStudentRangeType();
        this.studentIds = courseRequest.getStudentIds();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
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

    public int getWeekRangeType() {
        return weekRangeType;
    }

    public void setWeekRangeType(int weekRangeType) {
        this.weekRangeType = weekRangeType;
    }

    public List<Integer> getWeekIndexes() {
        return weekIndexes;
    }

    public void setWeekIndexes(List<Integer> weekIndexes) {
        this.weekIndexes = weekIndexes;
    }

    public int getStudentRangeType() {
        return studentRangeType;
    }

    public void setStudentRangeType(int studentRangeType) {
        this.studentRangeType = studentRangeType;
    }

    public ArrayList<Integer> getStudentIds() {
        return studentIds;
    }

    public void setStudentIds(ArrayList<Integer> studentIds) {
        this.studentIds = studentIds;
    }

    /**
     * A local flag that copy does not touch, so pasting never changes whether a slot is required.
     */
    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }
}
