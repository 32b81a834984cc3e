/*
 * School-wide settings, currently just the active term. The nested Term holds its start and end as
 * text and its number of weeks.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 学校设置
 */
public class Setting {

    /**
     * 当前学期
     */
    private Term term;

    /**
     * Null until setTerm is called, so callers must check it before reading dates.
     */
    public Term getTerm() {
        return term;
    }

    public void setTerm(Term term) {
        this.term = term;
    }

    /**
     * 学期
     */
    public static class Term {
        /**
         * 开始日期 yyyy-MM-dd
         */
        private String startDate;
        /**
         * 结束日期 yyyy-MM-dd
         */
        private String endDate;
        /**
         * 总周数
         */
        private int statWeek;

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        /**
         * Stored as given and not computed from the two dates; callers wanting the week count read
         * it here.
         */
        public int getStatWeek() {
            return statWeek;
        }

        public void setStatWeek(int statWeek) {
            this.statWeek = statWeek;
        }
    }
}
