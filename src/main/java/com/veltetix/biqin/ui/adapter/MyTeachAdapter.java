/*
 * Shows one card per taught course: an attendance pie with no score, the name, a section count in
 * parentheses and a six-count attendance summary.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.AttendCourse;
import com.veltetix.biqin.widget.PieRateView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyTeachAdapter extends BaseQuickAdapter<AttendCourse, BaseViewHolder> {
    public MyTeachAdapter(@Nullable List<AttendCourse> data) {
        super(R.layout.rv_my_teach_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendCourse item) {
        PieRateView pieRateView = helper.getView(R.id.prv_class);
        pieRateView.setRate(item.getAttendance(), -1);
        helper.setText(R.id.tv_title, item.getName());
        // Type 1 gives just the section text in parentheses; any other type puts the elective
        // label and a comma first, e.g. "(elective, <sections>)".
        helper.setText(R.id.tv_total_section, "(" + (item.getType() == 1 ? "" : mContext.getString(R.string.elective) + ", ")
                + String.format(mContext.getString(R.string.total_section), item.getStatSection()) + ")");
        helper.setText(R.id.tv_content, String.format(mContext.getString(R.string.attendance_format1),
                item.getStatFinish(), item.getStatAttend(),
                item.getStatTruancy(), item.getStatLate(), item.getStatLeaveEarly(), item.getStatLeave()));
    }
}
