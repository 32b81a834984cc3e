/*
 * Shows ChatbookClass entries as rv_contact_class_item rows that bind only the class name to
 * tv_name; no status, counts or images are set here.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.ChatbookClass;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ContactClassAdapter extends BaseQuickAdapter<ChatbookClass, BaseViewHolder> {

    public ContactClassAdapter(@Nullable List<ChatbookClass> data) {
        super(R.layout.rv_contact_class_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatbookClass item) {
        helper.setText(R.id.tv_name, item.getName());
    }

}
