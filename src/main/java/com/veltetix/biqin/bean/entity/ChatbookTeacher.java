/*
 * Groups three lists of ChatbookClass as leaders, classes and courses; each setter stores the
 * caller's list without copying, and an unset list reads null.
 */
package com.veltetix.biqin.bean.entity;

import java.util.List;

public class ChatbookTeacher {
    /**
     * The element type is shared, so only the field tells the groups apart.
     */
    private List<ChatbookClass> leaders;
    private List<ChatbookClass> classes;
    private List<ChatbookClass> courses;

    public List<ChatbookClass> getLeaders() {
        return leaders;
    }

    public void setLeaders(List<ChatbookClass> leaders) {
        this.leaders = leaders;
    }

    public List<ChatbookClass> getClasses() {
        return classes;
    }

    public void setClasses(List<ChatbookClass> classes) {
        this.classes = classes;
    }

    public List<ChatbookClass> getCourses() {
        return courses;
    }

    public void setCourses(List<ChatbookClass> courses) {
        this.courses = courses;
    }
}
