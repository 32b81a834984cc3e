/*
 * One group in the contact book, such as a department, class or course, identified by id and
 * filtered by its name through getKey.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 通讯录的分组（院系、班级、课程）
 *
 */
public class ChatbookClass extends BaseEntity {
    private int id;
    /**
     * 名字
     */
    private String name;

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

    @Override
    public String getKey() {
        return name;
    }
}
