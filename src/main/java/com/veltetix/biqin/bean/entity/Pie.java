/*
 * One pie-chart slice: a value drawn as its share of the sum of all slices, plus a color resource
 * id. For example, values 3 and 1 give slices of 75% and 25%.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 饼图扇区
 */
public class Pie {

    /**
     * 数值，扇区按占总和的比例绘制
     */
    private float data;
    /**
     * 颜色资源id
     */
    private int color;

    public Pie() {
    }

    public Pie(float data, int color) {
        this.data = data;
        this.color = color;
    }

    public float getData() {
        return data;
    }

    public void setData(float data) {
        this.data = data;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
