/*
 * Attendance summary for one course: its identity and type, whether an attendant is assigned, the
 * attendance rate, a score, and counts of sessions and of each outcome. The rate is a boxed Float
 * so it can be absent, while every count is a plain int that stays 0 when not set.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 课程考勤
 *
 */
public class AttendCourse {
    private int id;
    /**
     * 课程名
     */
    private String name;
    /**
     * 课程类型：1 必修，其它为选修
     */
    private int type;
    /**
     * 老师id
     */
    private int teacherId;
    /**
     * 是否已有考勤员：1 有
     */
    private int hasManager;
    /**
     * 出勤率
     */
    private Float attendance;
    /**
     * 分数
     */
    private int score;
    /**
     * 课节总数
     */
    private int statSection;
    /**
     * 已完成课节
     */
    private int statFinish;
    /**
     * 应到
     */
    private int statAttend;
    /**
     * 缺勤
     */
    private int statTruancy;
    /**
     * 迟到
     */
    private int statLate;
    /**
     * 早退
     */
    private int statLeaveEarly;
    /**
     * 请假
     */
    private int statLeave;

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

    /**
     * Only 1 means compulsory; every other value, including 0 and 2, is treated as elective.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * Flag held as an int, where only the value 1 is defined, meaning an attendant is set.
     */
    public int getHasManager() {
        return hasManager;
    }

    public void setHasManager(int hasManager) {
        this.hasManager = hasManager;
    }

    /**
     * Boxed, so it may be null; unboxing a null into a float throws NullPointerException.
     */
    public Float getAttendance() {
        return attendance;
    }

    public void setAttendance(Float attendance) {
        this.attendance = attendance;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * statFinish counts completed sessions out of this total; with 16 here and 10 finished, 6
     * remain.
     */
    public int getStatSection() {
        return statSection;
    }

    public void setStatSection(int statSection) {
        this.statSection = statSection;
    }

    public int getStatFinish() {
        return statFinish;
    }

    public void setStatFinish(int statFinish) {
        this.statFinish = statFinish;
    }

    /**
     * Expected attendance. The outcome counts below are stored on their own and are not derived
     * from it.
     */
    public int getStatAttend() {
        return statAttend;
    }

    public void setStatAttend(int statAttend) {
        this.statAttend = statAttend;
    }

    public int getStatTruancy() {
        return statTruancy;
    }

    public void setStatTruancy(int statTruancy) {
        this.statTruancy = statTruancy;
    }

    public int getStatLate() {
        return statLate;
    }

    public void setStatLate(int statLate) {
        this.statLate = statLate;
    }

    public int getStatLeaveEarly() {
        return statLeaveEarly;
    }

    public void setStatLeaveEarly(int statLeaveEarly) {
        this.statLeaveEarly = statLeaveEarly;
    }

    public int getStatLeave() {
        return statLeave;
    }

    public void setStatLeave(int statLeave) {
        this.statLeave = statLeave;
    }
}
