/*
 * A row in a student's tag list for a multi-type adapter. type is returned as the item type, and
 * the other fields fill whichever kind of row it is. marker carries the note data for rows of type
 * 3.
 */
package com.veltetix.biqin.bean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 学生的标签。type 是列表项类型：1标题或添加按钮 2标签 3备注(marker)
 */
public class UserMarker implements MultiItemEntity {

    private int id;
    private String title;
    private String addTime;
    private String fromTeacherName;
    private Marker marker;
    private int type;

    /**
     * Leaves type at 0, which is none of the listed row kinds, so set it before the row is shown.
     */
    public UserMarker() {
    }

    /**
     * Builds a row that has only a type, for example UserMarker(1) for a title or add-button row;
     * all other fields stay null or 0.
     */
    public UserMarker(int type) {
        this.type = type;
    }

    /**
     * Returns type directly, so setType also changes the layout the adapter picks.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getFromTeacherName() {
        return fromTeacherName;
    }

    public void setFromTeacherName(String fromTeacherName) {
        this.fromTeacherName = fromTeacherName;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
