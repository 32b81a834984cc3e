/*
 * Data holder for one attendance warning: a title and body text, the time it was added as a plain
 * string, and the student it concerns by id and name.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 考勤预警
 *
 */
public class AttendWarning {
    /**
     * 标题
     */
    private String title;
    /**
     * 内容
     */
    private String content;
    /**
     * 时间
     */
    private String addTime;
    /**
     * 学生id
     */
    private int studentId;
    /**
     * 学生名
     */
    private String studentName;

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

    /**
     * The time is kept as the text it was given, so nothing here parses it, and sorting by it
     * compares text rather than dates.
     */
    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
}
