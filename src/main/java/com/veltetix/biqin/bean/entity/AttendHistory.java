/*
 * Teacher's attendance history: the class options to pick from, the chart series, a pie summary
 * and the list of past attendance rows. It is a plain data holder; each field stays null until it
 * is set.
 */
package com.veltetix.biqin.bean.entity;

import java.util.List;

/**
 * 老师历史考勤
 *
 */

public class AttendHistory {
    /**
     * 班级
     */
    private List<AttendTeacherDataDepartments> options;
    /**
     * 图表
     */
    private List<DataCharts> charts;
    /**
     * 饼状图
     */
    private DataPie pie;
    /**
     * 历史考勤列表
     */
    private List<AttendTeacherDataToday> historys;

    public List<AttendTeacherDataDepartments> getOptions() {
        return options;
    }

    public void setOptions(List<AttendTeacherDataDepartments> options) {
        this.options = options;
    }

    public List<DataCharts> getCharts() {
        return charts;
    }

    public void setCharts(List<DataCharts> charts) {
        this.charts = charts;
    }

    public DataPie getPie() {
        return pie;
    }

    public void setPie(DataPie pie) {
        this.pie = pie;
    }

    public List<AttendTeacherDataToday> getHistorys() {
        return historys;
    }

    public void setHistorys(List<AttendTeacherDataToday> historys) {
        this.historys = historys;
    }
}
