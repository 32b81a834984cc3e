/*
 * A recipient that can be chosen for a notice, either a classmate or a class, depending on which
 * fields are filled. getKey uses the name when present and the class name otherwise. initPinyin
 * turns that key into a pinyin string and a first letter, and compareTo orders items by that
 * pinyin, so initPinyin must run on every item before sorting or grouping. choose holds the local
 * selection through IChoose.
 */
package com.veltetix.biqin.bean.entity;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import com.veltetix.biqin.bean.IChoose;
import com.veltetix.biqin.util.LogUtils;
import com.veltetix.biqin.util.PinyinUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 通知的发送对象：学生用户发给同学(name、imagePath、code)，老师发给班级(className、departmentName)
 */
public class PushItem extends BaseEntity implements IChoose, Comparable<PushItem> {

    private int id;
    private String name;
    private String imagePath;
    /**
     * 学号
     */
    private String code;
    private String className;
    private String departmentName;
    /**
     * 拼音，由 initPinyin() 生成
     */
    private String pinyin;
    /**
     * 首字母，由 initPinyin() 生成
     */
    private String letter;
    /**
     * 是否选中，本地使用
     */
    private boolean choose;

    /**
     * 由显示的名字（学生姓名或班级名）生成拼音和首字母，排序和分组标题要用
     */
    public void initPinyin() {
        // If conversion throws, the error is only logged and pinyin and letter keep their earlier
        // values, which are null on a fresh item.
        try {
            pinyin = PinyinUtils.getInstance().toPinyin(getKey());
            // Takes the first character upper-cased; for example, a pinyin starting with w gives
            // W.
            letter = pinyin.substring(0, 1).toUpperCase();
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            LogUtils.logError(e.getMessage());
        }
    }

    @Override
    public String getKey() {
        // StringUtils.isNotEmpty treats both null and the empty string as empty, so a student with
        // no name falls back to className.
        return StringUtils.isNotEmpty(name) ? name : className;
    }

    @Override
    public int compareTo(PushItem o) {
        // Both items need initPinyin to have set pinyin first, since the comparison calls
        // compareTo on it; the order follows String character codes, not locale rules.
        return this.pinyin.compareTo(o.pinyin);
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

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getLetter() {
        return letter;
    }

    @Override
    public void setChoose(boolean isChoose) {
        this.choose = isChoose;
    }

    @Override
    public boolean isChoose() {
        return choose;
    }
}
