/*
 * A student in pick lists, with numeric id, name and student number. It also has a choose flag
 * that list screens toggle through IChoose.
 */
package com.veltetix.biqin.bean.entity;

import com.veltetix.biqin.bean.IChoose;

/**
 * 学生
 */
public class Student implements IChoose {

    /**
     * Numeric key. code is kept as a string, so any leading zeros in a student number are
     * preserved.
     */
    private int id;
    private String name;
    /**
     * 学号
     */
    private String code;
    /**
     * 是否选中，本地使用
     */
    private boolean choose;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public void setChoose(boolean isChoose) {
        this.choose = isChoose;
    }

    @Override
    public boolean isChoose() {
        return choose;
    }
}
