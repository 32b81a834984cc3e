package com.veltetix.biqin.bean.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地保存的最近会话（greenDAO 表 MESSAGE），每个登录用户(dbFromId)与每个联系人(userId)一行
 */
@Entity
public class Message {

    @Id(autoincrement = true)
    private Long id;
    /**
     * 联系人的用户id
     */
    private int userId;
    /**
     * 联系人的名字
     */
    private String name;
    /**
     * 最后一条消息
     */
    private String content;
    /**
     * 联系人的头像
     */
    private String imagePath;
    /**
     * 最后一条消息的时间 yyyy-MM-dd HH:mm:ss
     */
    private String addTime;
    /**
     * 本机登录用户的id
     */
    private int dbFromId;

    @Generated
    public Message(Long id, int userId, String name, String content, String imagePath,
            String addTime, int dbFromId) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.content = content;
        this.imagePath = imagePath;
        this.addTime = addTime;
        this.dbFromId = dbFromId;
    }

    @Generated
    public Message() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getAddTime() {
        return this.addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getDbFromId() {
        return this.dbFromId;
    }

    public void setDbFromId(int dbFromId) {
        this.dbFromId = dbFromId;
    }
}
