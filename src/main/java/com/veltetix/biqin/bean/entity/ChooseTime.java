/*
 * A selectable period or week number for a picker, with a selected flag shared through IChoose and
 * an enabled flag that says whether it may be picked.
 */
package com.veltetix.biqin.bean.entity;

import com.veltetix.biqin.bean.IChoose;

/**
 * 可选择的节次或周次
 *
 */
public class ChooseTime implements IChoose {
    /**
     * 节次或周次
     */
    private int number;
    /**
     * 是否选中
     */
    private boolean choose;
    /**
     * 是否可选
     */
    private boolean enable;

    public ChooseTime() {
    }

    /**
     * This constructor enables the item, while the no-argument one leaves enable false, so items
     * built that way start disabled.
     */
    public ChooseTime(int number) {
        this.number = number;
        this.enable = true;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public boolean isChoose() {
        return choose;
    }

    @Override
    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
