/*
 * A class together with the names of its class officers, where id is the value the
 * officer-appointment submission sends.
 */
package com.veltetix.biqin.bean.entity;

import java.util.List;

/**
 * 班级，及其任命的班委
 */
public class Grade {

    /**
     * 班级ID，班委任命时提交（api/ClassManagerSubmit 的 classId）
     */
    private int id;
    private String name;
    /**
     * 班委（有任一权限的学生）名字
     */
    private List<String> managers;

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
     * Returns the stored list itself, so it is null if never set, and changes made through it are
     * seen by this object.
     */
    public List<String> getManagers() {
        return managers;
    }

    public void setManagers(List<String> managers) {
        this.managers = managers;
    }
}
