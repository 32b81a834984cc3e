/*
 * Pairs a leave length in days, a float so that fractional days fit, with the number of class
 * periods it covers.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 请假的天数和课节数
 */
public class LeaveDay {

    private float day;
    private int section;

    public LeaveDay() {
    }

    public LeaveDay(float day, int section) {
        this.day = day;
        this.section = section;
    }

    public float getDay() {
        return day;
    }

    public void setDay(float day) {
        this.day = day;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }
}
