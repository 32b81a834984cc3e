package com.veltetix.biqin.bean.entity;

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
     * 分组名，本地设置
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
     * 设置分组名
     */
    public void initPinyin(String letter) {
        this.letter = letter;
    }

    @Override
    public String getKey() {
        return name;
    }
}
