/*
 * Shows one card per class: an attendance pie, a colored recorded or not-recorded status, the
 * name, the total sections and an attendance summary string.
 */
package com.veltetix.biqin.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.AttendClass;
import com.veltetix.biqin.widget.PieRateView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyClassAdapter extends BaseQuickAdapter<AttendClass, BaseViewHolder> {
    public MyClassAdapter(@Nullable List<AttendClass> data) {
        super(R.layout.rv_my_class_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendClass item) {
        PieRateView pieRateView = helper.getView(R.id.prv_class);
        // The second rate argument is -1 here, while MyCoursesAdapter passes the course score in
        // that place.
        pieRateView.setRate(item.getAttendance(), -1);
        TextView tv_status = helper.getView(R.id.tv_status);
        // hasSchedule == 1 gives the recorded text in green; any other value gives the
        // not-recorded text in red.
        tv_status.setText(item.getHasSchedule() == 1 ? R.string.my_class_courses_record : R.string.my_class_courses_unrecord);
        tv_status.setTextColor(mContext.getResources().getColor(item.getHasSchedule() == 1 ? R.color.color_97C555 : R.color.color_FF1C2C));
        helper.setVisible(R.id.tv_status, true);
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_total_section, String.format(mContext.getString(R.string.total_section), item.getStatSection()));
        // Six counts fill attendance_format1 in this order: finished, attended, truant, late, left
        // early, on leave.
        helper.setText(R.id.tv_content, String.format(mContext.getString(R.string.attendance_format1), item.getStatFinish(), item.getStatAttend(),
                item.getStatTruancy(), item.getStatLate(), item.getStatLeaveEarly(), item.getStatLeave()));
    }
}
