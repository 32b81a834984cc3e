/*
 * A student entry in attendance lists: profile data, attendance rate, score, five manager flags,
 * per-student counters and a schedule id. It also has a pinyin sort key that is computed lazily
 * from the name. compareTo sorts by that key, and computing it also fills letter, the key's
 * uppercase first character. getKey returns the name for BaseEntity.
 */
package com.veltetix.biqin.bean.entity;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import com.veltetix.biqin.util.LogUtils;
import com.veltetix.biqin.util.PinyinUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 学生级别
 *
 */

public class AttendStudent extends BaseEntity implements Comparable<AttendStudent> {
    private int id;
    /**
     * 名字
     */
    private String name;
    /**
     * 学号
     */
    private String code;
    /**
     * 头像
     */
    private String imagePath;
    /**
     * 出勤率
     */
    private Float attendance;
    /**
     * 分数
     */
    private int score;

    /**
     * The manager flags are stored as ints rather than booleans.
     */
    private int isAttendManager;
    private int isNotificationManager;
    private int isLeaveManager;
    private int isScheduleManager;
    private int isTestManager;

    /**
     * 课节总数
     */
    private int statSection;
    /**
     * 已完成课节
     */
    private int statFinish;
    /**
     * 应到
     */
    private int statAttend;
    /**
     * 班级缺勤
     */
    private int statTruancy;
    /**
     * 班级迟到
     */
    private int statLate;
    /**
     * 班级早退
     */
    private int statLeaveEarly;
    /**
     * 请假
     */
    private int statLeave;


    /**
     * 排课id
     */
    private int scheduleId;
    /**
     * 拼音
     */
    private String pinyin;
    /**
     * 字母
     */
    private String letter;

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    /**
     * Converts the name only when no pinyin is cached yet, then stores it in the field, so later
     * calls return the cached value. If the format exception occurs, it is logged and the value
     * returned stays as it was.
     */
    public String getPinyin() {
        if (StringUtils.isEmpty(pinyin)) {
            try {
                pinyin = PinyinUtils.getInstance().toPinyin(name);
                // letter is derived only here. For example, if the converter returns "zhangsan",
                // letter becomes "Z".
                letter = pinyin.substring(0, 1).toUpperCase();
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                LogUtils.logError(e.getMessage());
            }
        }

        return pinyin;
    }

    /**
     * Setting a non-empty value skips the conversion, and letter is then left as it was rather
     * than derived.
     */
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * Does not trigger the conversion: letter stays null until getPinyin (called directly or by
     * sorting) or setLetter has run.
     */
    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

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

    /**
     * The key is the student's name.
     */
    @Override
    public String getKey() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The rate is a boxed Float, so it is null when absent.
     */
    public Float getAttendance() {
        return attendance;
    }

    public void setAttendance(Float attendance) {
        this.attendance = attendance;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getStatSection() {
        return statSection;
    }

    public void setStatSection(int statSection) {
        this.statSection = statSection;
    }

    public int getStatFinish() {
        return statFinish;
    }

    public void setStatFinish(int statFinish) {
        this.statFinish = statFinish;
    }

    public int getStatAttend() {
        return statAttend;
    }

    public void setStatAttend(int statAttend) {
        this.statAttend = statAttend;
    }

    public int getStatTruancy() {
        return statTruancy;
    }

    public void setStatTruancy(int statTruancy) {
        this.statTruancy = statTruancy;
    }

    public int getStatLate() {
        return statLate;
    }

    public void setStatLate(int statLate) {
        this.statLate = statLate;
    }

    public int getStatLeaveEarly() {
        return statLeaveEarly;
    }

    public void setStatLeaveEarly(int statLeaveEarly) {
        this.statLeaveEarly = statLeaveEarly;
    }

    public int getStatLeave() {
        return statLeave;
    }

    public void setStatLeave(int statLeave) {
        this.statLeave = statLeave;
    }

    public int getIsAttendManager() {
        return isAttendManager;
    }

    public void setIsAttendManager(int isAttendManager) {
        this.isAttendManager = isAttendManager;
    }

    public int getIsNotificationManager() {
        return isNotificationManager;
    }

    public void setIsNotificationManager(int isNotificationManager) {
        this.isNotificationManager = isNotificationManager;
    }

    public int getIsLeaveManager() {
        return isLeaveManager;
    }

    public void setIsLeaveManager(int isLeaveManager) {
        this.isLeaveManager = isLeaveManager;
    }

    public int getIsScheduleManager() {
        return isScheduleManager;
    }

    public void setIsScheduleManager(int isScheduleManager) {
        this.isScheduleManager = isScheduleManager;
    }

    public int getIsTestManager() {
        return isTestManager;
    }

    public void setIsTestManager(int isTestManager) {
        this.isTestManager = isTestManager;
    }

    @Override
    public int compareTo(AttendStudent o) {
        return this.getPinyin().compareTo(o.getPinyin());
    }

}
