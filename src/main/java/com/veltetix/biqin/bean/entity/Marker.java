/*
 * Holds one note: its text, the sending teacher's name and id, an add time and an image path.
 */
package com.veltetix.biqin.bean.entity;

public class Marker {

    private String content;
    private String fromTeacherName;
    /**
     * Reads -1 until set, the same unset convention User uses for studentId and teacherId, so a
     * missing sender shows as -1, not 0.
     */
    private int fromTeacherId = -1;
    /**
     * addTime is kept as a String and never parsed here.
     */
    private String addTime;
    private String imagePath;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromTeacherName() {
        return fromTeacherName;
    }

    public void setFromTeacherName(String fromTeacherName) {
        this.fromTeacherName = fromTeacherName;
    }

    public int getFromTeacherId() {
        return fromTeacherId;
    }

    public void setFromTeacherId(int fromTeacherId) {
        this.fromTeacherId = fromTeacherId;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
