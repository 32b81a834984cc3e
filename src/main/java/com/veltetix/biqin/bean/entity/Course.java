/*
 * A course entry pairing the course name with the teacher's name, both kept as plain strings with
 * no id.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 课程
 *
 */
public class Course {
    /**
     * 课程名
     */
    private String name;
    /**
     * 老师名
     */
    private String teacherName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
