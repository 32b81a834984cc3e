/*
 * Department level of the attendance statistics tree. It sits under a grade, and its children list
 * holds majors, each of which holds classes.
 */
package com.veltetix.biqin.bean.entity;

import java.util.List;

/**
 * 考勤统计树：院系
 *
 */
public class AttendClassDataDepartments {
    /**
     * Node id; the majors in children are the nodes below it.
     */
    private int id;
    /**
     * 名字
     */
    private String name;
    /**
     * 上级id
     */
    private int parentId;
    /**
     * 层级
     */
    private int level;
    /**
     * 下级（专业）
     */
    private List<AttendClassDataChildren> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    /**
     * Same element type as AttendClassData.getCourses, so code walking the tree can treat majors
     * and courses alike.
     */
    public List<AttendClassDataChildren> getChildren() {
        return children;
    }

    public void setChildren(List<AttendClassDataChildren> children) {
        this.children = children;
    }
}
