/*
 * One option of a drop-down picker: a numeric id kept for the selection and a name to display.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 下拉选择项
 *
 */
public class BasePop {
    private int id;
    /**
     * 显示的名字
     */
    private String name;

    /**
     * Leaves id at 0 and name null.
     */
    public BasePop() {
    }

    public BasePop(int id, String name) {
        this.id = id;
        this.name = name;
    }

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
}
