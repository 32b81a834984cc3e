/*
 * Renders ChooseWeek items as week-number cells, and highlights chosen ones with a drawable
 * background and white text.
 */
package com.veltetix.biqin.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.ChooseWeek;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassScheduleChooseWeekAdapter extends BaseQuickAdapter<ChooseWeek, BaseViewHolder> {


    public ClassScheduleChooseWeekAdapter(@Nullable List<ChooseWeek> data) {
        super(R.layout.rv_class_schedule_choose_week_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseWeek item) {
        // The "" prefix selects the CharSequence overload of setText, so the week number is not
        // treated as a resource id.
        helper.setText(R.id.tv_week, "" + item.getWeek());
        TextView tv_week = helper.getView(R.id.tv_week);
        if (item.isChoose()) {
            tv_week.setBackgroundResource(R.drawable.choose_week_item_bg);
            // 0xffffffff is opaque white in ARGB. Both branches set background and text colour, so
            // a recycled cell never keeps the other state.
            tv_week.setTextColor(0xffffffff);
        } else {
            tv_week.setBackgroundColor(Color.TRANSPARENT);
            tv_week.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
    }

}
