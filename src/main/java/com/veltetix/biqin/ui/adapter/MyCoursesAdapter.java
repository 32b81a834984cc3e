/*
 * Shows one card per course: a pie built from attendance and score, an optional status label, the
 * name and a six-count attendance summary.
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

public class MyCoursesAdapter extends BaseQuickAdapter<AttendCourse, BaseViewHolder> {
    /**
     * Starts false, so the status label is hidden unless this flag is changed.
     */
    private boolean showStatus = false;

    public MyCoursesAdapter(@Nullable List<AttendCourse> data) {
        super(R.layout.rv_my_courses_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendCourse item) {
        PieRateView pieRateView = helper.getView(R.id.prv_class);
        // This is the only adapter here that passes a real score as the second pie value.
        pieRateView.setRate(item.getAttendance(), item.getScore());
        if (showStatus) {
            TextView tv_status = helper.getView(R.id.tv_status);
            // When the status is shown, even adapter positions get the recorded text in green and
            // odd positions the not-recorded text in red, whatever the course data.
            tv_status.setText(helper.getAdapterPosition() % 2 == 0 ? R.string.my_class_courses_record : R.string.my_class_courses_unrecord);
            tv_status.setTextColor(mContext.getResources().getColor(helper.getAdapterPosition() % 2 == 0 ? R.color.color_97C555 : R.color.color_FF1C2C));
            helper.setVisible(R.id.tv_status, true);
        } else {
            // setVisible(false) makes the view invisible, not gone, so the label still takes up
            // its space in the layout.
            helper.setVisible(R.id.tv_status, false);
        }
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_content, String.format(mContext.getString(R.string.attendance_format1), item.getStatFinish(), item.getStatAttend(),
                item.getStatTruancy(), item.getStatLate(), item.getStatLeaveEarly(), item.getStatLeave()));
    }
}
