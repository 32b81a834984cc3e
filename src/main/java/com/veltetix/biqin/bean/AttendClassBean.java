/*
 * Response holder for class attendance: one overall attendance rate plus the per-class rows. It
 * does not extend BaseBean.
 */
package com.veltetix.biqin.bean;

import com.veltetix.biqin.bean.entity.AttendClass;

import java.util.List;

/**
 * 班级考勤 bean
 *
 */

public class AttendClassBean {
    /**
     * 出勤率
     */
    private Float attendance;
    private List<AttendClass> list;

    /**
     * The rate is a boxed Float, so it is null when absent, and unboxing it then would throw.
     */
    public Float getAttendance() {
        return attendance;
    }

    public void setAttendance(Float attendance) {
        this.attendance = attendance;
    }

    public List<AttendClass> getList() {
        return list;
    }

    public void setList(List<AttendClass> list) {
        this.list = list;
    }
}
