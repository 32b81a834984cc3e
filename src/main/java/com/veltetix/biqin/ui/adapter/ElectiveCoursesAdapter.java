/*
 * Displays elective courses with an attendance pie, a section total and a six-count summary. A
 * status button's text and colour show whether an instructor is assigned.
 */
package com.veltetix.biqin.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.AttendCourse;
import com.veltetix.biqin.widget.PieRateView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ElectiveCoursesAdapter extends BaseQuickAdapter<AttendCourse, BaseViewHolder> {

    public ElectiveCoursesAdapter(@Nullable List<AttendCourse> data) {
        super(R.layout.rv_elective_courses_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendCourse item) {
        // Status taps are delivered through the adapter's child click listener.
        helper.addOnClickListener(R.id.tv_status);

        PieRateView pieRateView = helper.getView(R.id.prv_class);
        pieRateView.setRate(item.getAttendance(), item.getScore());

        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_total_section, "(" + String.format(mContext.getString(R.string.total_section), item.getStatSection()) + ")");
        // The format gets six counts in this order: finished, attended, truancy, late, left early
        // and leave.
        helper.setText(R.id.tv_content, String.format(mContext.getString(R.string.attendance_format1),
                item.getStatFinish(), item.getStatAttend(), item.getStatTruancy(), item.getStatLate(), item.getStatLeaveEarly(), item.getStatLeave()));


        TextView tv_status = helper.getView(R.id.tv_status);
        // Only a value of exactly 1 counts as assigned and uses color_97C555. Any other value
        // shows the appoint prompt in color_FF1C2C.
        if (item.getHasManager() == 1) {
            tv_status.setText(R.string.checkin_already_appoint);
            tv_status.setTextColor(mContext.getResources().getColor(R.color.color_97C555));
        } else {
            tv_status.setText(R.string.checkin_appoint);
            tv_status.setTextColor(mContext.getResources().getColor(R.color.color_FF1C2C));
        }

    }
}
