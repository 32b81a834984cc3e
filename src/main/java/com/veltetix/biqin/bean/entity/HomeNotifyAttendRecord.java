/*
 * One period's attendance result inside a home-page attendance notice: the period number and a
 * status code from the listed set.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 首页考勤通知中一节课的考勤记录
 */
public class HomeNotifyAttendRecord {

    /**
     * 节次
     */
    private int dayIndex;
    /**
     * 1正常 2旷课 3迟到 4早退 5请假 9待考勤
     */
    private int status;

    public int getDayIndex() {
        return dayIndex;
    }

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
