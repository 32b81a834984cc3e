/*
 * Binds ContactBook items to the class tag layout, setting only the name text on each row.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.ContactBook;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TagClassAdapter extends BaseQuickAdapter<ContactBook, BaseViewHolder> {
    public TagClassAdapter(@Nullable List<ContactBook> data) {
        super(R.layout.rv_tag_class_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactBook contactBook) {
        helper.setText(R.id.tv_name, contactBook.getName());
    }
}
