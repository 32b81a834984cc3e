/*
 * Lists empty rooms by name, each with a section label.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.EmptyRoom;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class EmptyRoomAdapter extends BaseQuickAdapter<EmptyRoom, BaseViewHolder> {

    public EmptyRoomAdapter(@Nullable List<EmptyRoom> data) {
        super(R.layout.rv_empty_room_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmptyRoom item) {

        helper.setText(R.id.tv_name, item.getName());
        // Non-empty content is shown as it is. Otherwise the start and end indexes are joined, so
        // start 3 and end 5 give "3-5"; null content counts as empty.
        helper.setText(R.id.tv_section, StringUtils.isEmpty(item.getContent()) ? item.getStartIndex() + "-" + item.getEndIndex() : item.getContent());
    }
}
