/*
 * One chat message with sender id, name, avatar path, text and time, plus a locally set type.
 * Implementing MultiItemEntity lets a multi-type list adapter pick a row layout for each message
 * through getItemType.
 */
package com.veltetix.biqin.bean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 聊天消息
 *
 */
public class ChatMessage implements MultiItemEntity {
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
     * 内容
     */
    private String content;
    /**
     * 时间
     */
    private String addTime;
    /**
     * 布局类型，本地设置：1 对方，2 自己
     */
    private int type;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Hands the local type straight to the adapter, so a message whose type was never set reports
     * 0, which matches neither of the two documented layout values.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
