/*
 * One row of student attendance statistics for a multi-layout list from the
 * BaseRecyclerViewAdapterHelper library. It holds the name, student number, class, course,
 * department, counselor, section count and rate, plus role and type set on the client. The adapter
 * picks the row layout from getItemType, which returns type, so type must be set before the row is
 * bound.
 */
package com.veltetix.biqin.bean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 学生考勤统计
 *
 */
public class AttendStudentStat implements MultiItemEntity {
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
     * 课程名
     */
    private String courseName;
    /**
     * 院系名
     */
    private String departmentName;
    /**
     * 辅导员
     */
    private String managerName;
    /**
     * 节数
     */
    private int total;
    /**
     * 出勤率
     */
    private Float attendance;
    /**
     * 列表角色，本地设置
     */
    private int role;
    /**
     * 布局类型，本地设置
     */
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Boxed and may be null; check it before unboxing.
     */
    public Float getAttendance() {
        return attendance;
    }

    public void setAttendance(Float attendance) {
        this.attendance = attendance;
    }

    /**
     * Kept apart from type: getItemType never returns role, so role has no part in choosing the
     * layout.
     */
    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * MultiItemEntity hook that returns type unchanged. When type was never set it is 0, which
     * selects whatever layout the adapter registered for 0.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
