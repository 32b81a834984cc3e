/*
 * A tag record that holds only its name and, unlike BaseEntity types, offers no filter key.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 标签
 *
 */
public class ContactBook {
    /**
     * 名字
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
