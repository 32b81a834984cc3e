/*
 * A menu entry for attendance warnings that holds only its display title, set through either
 * constructor or the setter.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 考勤预警菜单项
 *
 */
public class CheckinWarning {
    /**
     * 标题
     */
    private String title;

    public CheckinWarning() {
    }

    public CheckinWarning(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
