/*
 * Top node of the attendance statistics tree, one per grade, with two child branches: departments,
 * whose majors hold classes, and courses, which hold classes directly.
 */
package com.veltetix.biqin.bean.entity;

import java.util.List;

/**
 * 考勤统计的班级/课程树，一个年级一项
 *
 */
public class AttendClassData {
    /**
     * Node id. Nodes below carry their own parentId field for their parent link.
     */
    private int id;
    /**
     * 上级id
     */
    private int parentId;
    /**
     * 层级
     */
    private int level;
    /**
     * 院系
     */
    private List<AttendClassDataDepartments> departments;
    /**
     * 课程
     */
    private List<AttendClassDataChildren> courses;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<AttendClassDataDepartments> getDepartments() {
        return departments;
    }

    public void setDepartments(List<AttendClassDataDepartments> departments) {
        this.departments = departments;
    }

    /**
     * Courses reuse AttendClassDataChildren, the same type as majors under a department, so both
     * branches end in AttendClassDataClasses.
     */
    public List<AttendClassDataChildren> getCourses() {
        return courses;
    }

    public void setCourses(List<AttendClassDataChildren> courses) {
        this.courses = courses;
    }
}
