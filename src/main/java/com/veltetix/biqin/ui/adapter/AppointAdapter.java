/*
 * Lists grades with their name and their managers joined by "/". For example, managers "A" and "B"
 * show as "A/B".
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.Grade;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 指定老师
 */

public class AppointAdapter extends BaseQuickAdapter<Grade, BaseViewHolder> {

    public AppointAdapter(@Nullable List<Grade> data) {
        super(R.layout.rv_appoint_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Grade item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_content, StringUtils.join(item.getManagers(), "/"));
    }
}
