/*
 * A note on a student, made of free text and the path of an attached image; either may be null.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 学生备注
 */
public class TagMark {

    private String content;
    private String imagePath;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
