/*
 * Contact-book list entry that is shown under a section heading held in letter. Entries built from
 * data carry ids, name, avatar and student number, while the three-argument constructor makes a
 * local entry with a name, a heading and a drawable resource. initPinyin derives the heading from
 * the name's pinyin and has to run before grouping, because otherwise letter is only what a
 * constructor or setter put there.
 */
package com.veltetix.biqin.bean.entity;

import com.veltetix.biqin.util.LogUtils;
import com.veltetix.biqin.util.PinyinUtils;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 通讯录条目
 *
 */
public class Chatbook extends BaseEntity {
    private int id;
    /**
     * 用户id
     */
    private int userId;
    /**
     * 名字
     */
    private String name;
    /**
     * 头像
     */
    private String imagePath;
    /**
     * 学号
     */
    private String code;
    /**
     * 分组类型，本地设置：1 院系，2 班级，3 课程
     */
    private int type;
    /**
     * 分组名，本地设置：老师一组，学生按姓名拼音首字母（initPinyin）
     */
    private String letter;
    /**
     * 本地头像资源
     */
    private int avatarRes;

    public Chatbook() {
    }

    public Chatbook(String name, String letter, int avatarRes) {
        this.name = name;
        this.letter = letter;
        this.avatarRes = avatarRes;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public int getAvatarRes() {
        return avatarRes;
    }

    public void setAvatarRes(int avatarRes) {
        this.avatarRes = avatarRes;
    }

    /**
     * 由名字的拼音定分组名：拼音首字母（大写）；名字的拼音不以字母开头时用 otherLetter
     */
    public void initPinyin(String otherLetter) {
        // Starts empty so that an empty pinyin or a conversion error both fall through to
        // otherLetter.
        String first = "";
        try {
            // A null name is passed as the empty string, so toPinyin is never called with null.
            String pinyin = PinyinUtils.getInstance().toPinyin(name == null ? "" : name);
            if (!pinyin.isEmpty()) {
                // Keeps only the first character, upper-cased; for example, a pinyin of zhang
                // gives Z.
                first = pinyin.substring(0, 1).toUpperCase();
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // On a format error the exception is only logged, first stays empty, and the entry
            // lands under otherLetter.
            LogUtils.logError(e.getMessage());
        }
        // Anything that is not a single ASCII capital, such as a digit or punctuation, is replaced
        // by otherLetter; a first of 8, for example, fails the pattern.
        this.letter = first.matches("[A-Z]") ? first : otherLetter;
    }

    @Override
    public String getKey() {
        return name;
    }
}
