/*
 * A student tag with an id and title. Tag(String) creates one with only a title, leaving id at 0
 * until setId is called.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 学生标签
 */
public class Tag {

    private int id;
    private String title;

    public Tag() {
    }

    public Tag(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
