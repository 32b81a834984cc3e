/*
 * Wraps a view type fixed at construction and reports it to a multi-item list adapter.
 */
package com.veltetix.biqin.bean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ContactMessage implements MultiItemEntity {

    private int type;

    public ContactMessage(int type) {
        this.type = type;
    }


    @Override
    public int getItemType() {
        return type;
    }
}
