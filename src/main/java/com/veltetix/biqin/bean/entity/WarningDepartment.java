/*
 * One department or counselor in the warning list, with id, name, a total count and an attendance
 * figure.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 预警的院系或辅导员
 */
public class WarningDepartment {

    private int id;
    private String name;
    private int total;
    /**
     * A boxed Float, so it can be null; unboxing a null into a float throws NullPointerException.
     */
    private Float attendance;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public Float getAttendance() {
        return attendance;
    }

    public void setAttendance(Float attendance) {
        this.attendance = attendance;
    }
}
