/*
 * Shared base for QueryClass, QueryClass0 and QueryClass1. It stores id, title, parent id, level
 * and a choose flag. It inherits the child list and expand state from AbstractExpandableItem, with
 * children of type C. Each subclass only adds getItemType, so the adapter tells the levels apart
 * by class.
 */
package com.veltetix.biqin.bean.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veltetix.biqin.bean.IChoose;

/**
 * 统计范围树中可展开的一级（QueryClass、QueryClass0、QueryClass1）共有的字段，子级类型为 C
 */
public abstract class QueryNode<C> extends AbstractExpandableItem<C> implements MultiItemEntity, IChoose {

    private int id;
    private String title;
    /**
     * 上级id
     */
    private int pId;
    /**
     * Stored as given; getItemType in the subclasses does not read it, so changing level does not
     * change the row layout.
     */
    private int level;
    private boolean choose;

    /**
     * Package-private, so only node classes in this package can call it; choose starts false.
     */
    QueryNode(int id, String title, int pId, int level) {
        this.id = id;
        this.title = title;
        this.pId = pId;
        this.level = level;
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

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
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
