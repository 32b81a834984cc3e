/*
 * Binds ContactBook items to a tag list layout, showing only each item's name.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.ContactBook;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TagAdapter extends BaseQuickAdapter<ContactBook, BaseViewHolder> {
    public TagAdapter(@Nullable List<ContactBook> data) {
        super(R.layout.rv_tag_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactBook item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
