/*
 * A notice, system notices included, with title, body, publisher name, time, attached images and
 * the students who have not yet read it; every member is a plain field with accessors.
 */
package com.veltetix.biqin.bean.entity;

import java.util.List;

/**
 * 通知（含系统通知）
 */
public class Notice {

    private int id;
    private String title;
    private String content;
    /**
     * 发布人
     */
    private String userName;
    private String addTime;
    private List<UploadFile> images;
    /**
     * 未读的学生
     */
    private List<Student> unRead;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    /**
     * Typed as List here, while Leave uses ArrayList for the same kind of data.
     */
    public List<UploadFile> getImages() {
        return images;
    }

    public void setImages(List<UploadFile> images) {
        this.images = images;
    }

    /**
     * Returns the stored list itself, so it is null unless set, and edits made through it change
     * this notice.
     */
    public List<Student> getUnRead() {
        return unRead;
    }

    public void setUnRead(List<Student> unRead) {
        this.unRead = unRead;
    }
}
