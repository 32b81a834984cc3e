/*
 * Leaf node of the attendance statistics tree: one class with its id, name, parent link and level,
 * and no child list.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 考勤统计树：班级
 *
 */
public class AttendClassDataClasses {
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

    /**
     * Holds the id of the enclosing major or course node, as sent.
     */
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
}
