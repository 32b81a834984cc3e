/*
 * Text and icon for one bottom menu entry. Both are given at construction and can be replaced
 * later.
 */
package com.veltetix.biqin.bean.entity;

import android.graphics.drawable.Drawable;

/**
 * 底部菜单的一项
 */
public class TabData {

    private String text;
    /**
     * The Drawable is stored as passed in, so getIcon returns that same object.
     */
    private Drawable icon;

    public TabData(String text, Drawable icon) {
        this.text = text;
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
