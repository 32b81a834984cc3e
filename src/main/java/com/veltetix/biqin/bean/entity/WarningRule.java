/*
 * Pairs a count of missed periods with its descriptive text; nothing here checks it against
 * attendance.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 预警规则
 */
public class WarningRule {

    /**
     * 旷课节数
     */
    private int number;
    private String content;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
