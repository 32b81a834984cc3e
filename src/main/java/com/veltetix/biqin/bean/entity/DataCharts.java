/*
 * One point of a line chart: a text label for the x axis and an attendance-rate value for the y
 * axis.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 折线图数据点
 */
public class DataCharts {

    /**
     * 横轴标签：日(yyyy-MM-dd)、周次或月份
     */
    private String label;
    /**
     * 出勤率，0-100
     */
    private float value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
