/*
 * Stores two int settings, day and halfDay, each defaulting to 0 and returned as set.
 */
package com.veltetix.biqin.bean.entity;

public class LeaveRule {

    private int day;
    private int halfDay;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHalfDay() {
        return halfDay;
    }

    public void setHalfDay(int halfDay) {
        this.halfDay = halfDay;
    }
}
