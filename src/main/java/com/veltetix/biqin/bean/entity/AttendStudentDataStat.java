/*
 * A student's section counts: total sections, finished sections and rank. The remaining count is
 * derived rather than stored.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 学生考勤数据 统计
 *
 */

public class AttendStudentDataStat {
    /**
     * 排名
     */
    private Integer rank;
    /**
     * 课节总数
     */
    private int section;
    /**
     * 已完成
     */
    private int finish;

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    /**
     * Computed on each call; 30 total and 12 finished gives 18. It goes negative if finish exceeds
     * section.
     */
    public int getSurplus() {
        return section - finish;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    /**
     * Rank is a boxed Integer, so it can be null when absent.
     */
    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }
}
