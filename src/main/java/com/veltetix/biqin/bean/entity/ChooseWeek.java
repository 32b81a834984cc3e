/*
 * A timetable week number with a selected flag exposed through IChoose; unlike ChooseTime it has
 * no enabled state.
 */
package com.veltetix.biqin.bean.entity;

import com.veltetix.biqin.bean.IChoose;

/**
 * 课表的周次
 *
 */
public class ChooseWeek implements IChoose {
    /**
     * 第几周
     */
    private int week;
    /**
     * 是否选中
     */
    private boolean choose;

    public ChooseWeek() {
    }

    /**
     * The selected flag starts false, so a new week stays unselected until setChoose is called.
     */
    public ChooseWeek(int week) {
        this.week = week;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    @Override
    public boolean isChoose() {
        return choose;
    }

    @Override
    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
