/*
 * A message about timetable editing. Receivers switch on type and read only the fields that type
 * uses.
 */
package com.veltetix.biqin.bean.event;

import java.util.HashMap;

/**
 * 课表事件
 * type 1: 选好了学生，object 为学生id列表(ArrayList&lt;Integer&gt;)，params 里有 studentType，position 为课程行
 * type 2: 选好了课程，object 为 Course，position 为课程行
 * type 3: 课表已修改，重新加载
 * type 4: 选择了某周(weekIndex)的课节，清除该周之后各周的选择
 */
public class ClassScheduleEvent {

    private int type;
    private int position;
    private int weekIndex;
    /**
     * An untyped payload that receivers cast according to type, for example to ArrayList<Integer>
     * for type 1 or Course for type 2. A mismatched cast fails at run time with
     * ClassCastException.
     */
    private Object object;
    /**
     * Null unless setParams is called; type 1 senders put studentType here.
     */
    private HashMap<String, Object> params;

    /**
     * Types 1 and 2 fill position, object and params through setters after construction.
     */
    public ClassScheduleEvent(int type) {
        this.type = type;
    }

    /**
     * Suits type 4; position stays 0, and object and params stay null.
     */
    public ClassScheduleEvent(int type, int weekIndex) {
        this.type = type;
        this.weekIndex = weekIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getWeekIndex() {
        return weekIndex;
    }

    public void setWeekIndex(int weekIndex) {
        this.weekIndex = weekIndex;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }
}
