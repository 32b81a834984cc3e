/*
 * A free classroom with its name, an optional content text, and the start and end period numbers
 * it is free over.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 空闲教室
 */
public class EmptyRoom {

    private String name;
    /**
     * 为空时显示节次范围
     */
    private String content;
    private int startIndex;
    private int endIndex;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Both range bounds are ints, so an unset room reads periods 0 to 0.
     */
    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }
}
