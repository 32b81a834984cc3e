/*
 * One row of an attendance search result. It implements MultiItemEntity so that a multi-type list
 * adapter can pick a layout per row, and Serializable so that it can pass through Java
 * serialization. A row can carry student fields (user id, student number, class and department
 * names), attendance counters, warning, class and course counts, and manager details. This lets
 * one result list mix different kinds of rows.
 */
package com.veltetix.biqin.bean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 学生考勤查询
 *
 */

public class AttendSearch implements MultiItemEntity, Serializable {
    private int id;
    /**
     * 学生userId
     */
    private int userId;
    /**
     * 出勤率
     */
    private Float attendance;
    /**
     * 缺勤
     */
    private int statTruancy;
    /**
     * 班级迟到
     */
    private int statLate;
    /**
     * 班级早退
     */
    private int statLeaveEarly;
    /**
     * 请假
     */
    private int statLeave;
    /**
     * 名字
     */
    private String name;
    /**
     * 学号
     */
    private String code;
    /**
     * 班级名
     */
    private String className;
    /**
     * 院系名
     */
    private String departmentName;

    /**
     * 预警人数
     */
    private int statWarning;
    /**
     * 涉及班级数
     */
    private int statClass;
    /**
     * 涉及课程数
     */
    private int statCourse;
    /**
     * The manager flags are ints rather than booleans; statTag and managerName come with no
     * further meaning defined here.
     */
    private int isCourseManager;
    private int isClassManager;
    private int statTag;
    private String managerName;

    /**
     * 布局类型
     */
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsCourseManager() {
        return isCourseManager;
    }

    public void setIsCourseManager(int isCourseManager) {
        this.isCourseManager = isCourseManager;
    }

    public int getIsClassManager() {
        return isClassManager;
    }

    public void setIsClassManager(int isClassManager) {
        this.isClassManager = isClassManager;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getStatWarning() {
        return statWarning;
    }

    public void setStatWarning(int statWarning) {
        this.statWarning = statWarning;
    }

    public int getStatClass() {
        return statClass;
    }

    public void setStatClass(int statClass) {
        this.statClass = statClass;
    }

    public int getStatCourse() {
        return statCourse;
    }

    public void setStatCourse(int statCourse) {
        this.statCourse = statCourse;
    }

    /**
     * The rate is a boxed Float, so it is null when absent, and callers must check it before
     * unboxing.
     */
    public Float getAttendance() {
        return attendance;
    }

    public void setAttendance(Float attendance) {
        this.attendance = attendance;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getStatTag() {
        return statTag;
    }

    public void setStatTag(int statTag) {
        this.statTag = statTag;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    /**
     * There is no getType; the layout type set here is read back only through getItemType.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * The multi-type adapter calls this to choose the layout registered for this value. It returns
     * 0 until setType is called, so each row needs its type set before display.
     */
    @Override
    public int getItemType() {
        return this.type;
    }
}
