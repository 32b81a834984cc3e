/*
 * Carries one request body: a student id, the tags to keep, a marker object and the ids of tags to
 * remove. It is a plain mutable holder with no checks, so list fields stay null unless set.
 */
package com.veltetix.biqin.bean.request;

import com.veltetix.biqin.bean.entity.Tag;
import com.veltetix.biqin.bean.entity.TagMark;
import java.util.List;

/**
 * 保存学生的标签和备注
 */
public class TagRequest {

    /**
     * 学生id
     */
    private int id;
    private List<Tag> tags;
    private TagMark marker;
    /**
     * 删除的标签id
     */
    private List<Integer> removeTagIds;

    public TagRequest() {
    }

    /**
     * Sets only the id; tags, marker and removeTagIds stay null until their setters run.
     */
    public TagRequest(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public TagMark getMarker() {
        return marker;
    }

    public void setMarker(TagMark marker) {
        this.marker = marker;
    }

    public List<Integer> getRemoveTagIds() {
        return removeTagIds;
    }

    public void setRemoveTagIds(List<Integer> removeTagIds) {
        this.removeTagIds = removeTagIds;
    }
}
