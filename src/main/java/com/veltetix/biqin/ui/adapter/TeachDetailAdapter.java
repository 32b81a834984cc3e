/*
 * Binds each AttendClass to one rv_teach_detail_item row: a pie rate view fed with the attendance
 * value, the title, a bracketed total-section count and one line of attendance statistics built
 * from a format string.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.AttendClass;
import com.veltetix.biqin.widget.PieRateView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TeachDetailAdapter extends BaseQuickAdapter<AttendClass, BaseViewHolder> {


    public TeachDetailAdapter(@Nullable List<AttendClass> data) {
        super(R.layout.rv_teach_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendClass item) {
       PieRateView pieRateView = helper.getView(R.id.prv_class);
       pieRateView.setRate(item.getAttendance(),-1);

       helper.setText(R.id.tv_title,item.getName());
       helper.setText(R.id.tv_total_section,"("+ String.format(mContext.getString(R.string.total_section),item.getStatSection())+")");
       // The six stat values fill the attendance_format1 placeholders in this fixed order, so
       // reordering the getters changes which number lands in which slot.
       helper.setText(R.id.tv_content,String.format(mContext.getString(R.string.attendance_format1),item.getStatFinish(),item.getStatAttend(),item.getStatTruancy(),item.getStatLate(),item.getStatLeaveEarly(),item.getStatLeave()));
    }

}
