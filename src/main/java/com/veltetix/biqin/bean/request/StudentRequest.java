/*
 * One student's attendance mark to submit: student id, status code and the scheduled lesson it
 * applies to.
 */
package com.veltetix.biqin.bean.request;

/**
 * 提交考勤时一个学生的考勤结果
 */
public class StudentRequest {

    /**
     * 学生id
     */
    private int id;
    /**
     * 考勤状态：1正常 2旷课 3迟到 4早退 5请假
     */
    private int status;
    /**
     * 排课id
     */
    private int scheduleId;

    /**
     * Leaves status at 0, which is none of the listed codes.
     */
    public StudentRequest() {
    }

    /**
     * The argument order is student id, status, lesson id; for example, new StudentRequest(12, 2,
     * 5) marks student 12 as absent for lesson 5.
     */
    public StudentRequest(int id, int status, int scheduleId) {
        this.id = id;
        this.status = status;
        this.scheduleId = scheduleId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }
}
