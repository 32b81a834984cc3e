/*
 * Student attendance payload: the statistics block, the conditions that produced it and a warning
 * text. Each part stays null until it is set.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 学生考勤数据
 *
 */

public class AttendStudentData {
    /**
     * 考勤数据
     */
    private AttendStudentDataStat stat;
    /**
     * 条件
     */
    private AttendStudentDataSearch search;
    /**
     * 考勤警告
     */
    private String warning;

    public AttendStudentDataStat getStat() {
        return stat;
    }

    public void setStat(AttendStudentDataStat stat) {
        this.stat = stat;
    }

    public AttendStudentDataSearch getSearch() {
        return search;
    }

    public void setSearch(AttendStudentDataSearch search) {
        this.search = search;
    }

    public String getWarning() {
        return warning;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }
}
