/*
 * Shows ChooseTime entries as numbered cells whose background colour reflects whether each entry
 * is enabled and chosen.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.ChooseTime;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChooseClassTimeAdapter extends BaseQuickAdapter<ChooseTime, BaseViewHolder> {


    public ChooseClassTimeAdapter(@Nullable List<ChooseTime> data) {
        super(R.layout.rv_choose_class_time, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseTime item) {
        // Joining with "" passes a string, so the number is shown as text instead of being read as
        // a string resource id by the int overload of setText.
        helper.setText(R.id.tv_time, "" + item.getNumber());
        if (item.isEnable()) {
            helper.getView(R.id.tv_time).setBackgroundColor(mContext.getResources().getColor(item.isChoose() ? R.color.color_85C226 : R.color.color_F4F4F4));
        } else {
            // Disabled cells are CCCCCC whatever their chosen flag.
            helper.getView(R.id.tv_time).setBackgroundColor(mContext.getResources().getColor(R.color.color_CCCCCC));
        }
    }

}
