/*
 * Binds each AttendTeacherDataCourse to an rv_checkin_courses_item row under the same status rules
 * as CheckinClassAdapter. Statuses 1 and 2 collapse the row to the name, centred vertically, plus
 * one message. Any other status shows the subhead of expected and arrived counts, the absence
 * breakdown and the attendance figure, and the name is not centred.
 */
package com.veltetix.biqin.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.bean.entity.AttendTeacherDataCourse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CheckinCoursesAdapter extends BaseQuickAdapter<AttendTeacherDataCourse, BaseViewHolder> {

    public CheckinCoursesAdapter(@Nullable List<AttendTeacherDataCourse> data) {
        super(R.layout.rv_checkin_courses_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendTeacherDataCourse item) {
        helper.setText(R.id.tv_name, item.getName());
        TextView textView = helper.getView(R.id.tv_name);
        // The params object is changed in place by every branch, because a recycled row may still
        // carry the centring rule from its previous item.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textView.getLayoutParams();

        if (item.getStatus() == 1) {
            helper.setGone(R.id.tv_no_class, true);
            helper.setGone(R.id.tv_attendance, false);
            // The subhead becomes INVISIBLE and so keeps its space; tv_attendance and tv_stat are
            // GONE and take none.
            helper.setVisible(R.id.tv_subhead, false);
            helper.setGone(R.id.tv_stat, false);
            helper.setText(R.id.tv_no_class, R.string.currently_no_lessons);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
        } else if (item.getStatus() == 2) {
            helper.setGone(R.id.tv_no_class, true);
            helper.setGone(R.id.tv_attendance, false);
            helper.setVisible(R.id.tv_subhead, false);
            helper.setGone(R.id.tv_stat, false);
            helper.setText(R.id.tv_no_class, R.string.home_list_attendance_unfinish);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            helper.setGone(R.id.tv_attendance, true);
            helper.setGone(R.id.tv_no_class, false);
            helper.setVisible(R.id.tv_subhead, true);
            helper.setGone(R.id.tv_stat, true);
            helper.setText(R.id.tv_subhead, String.format(mContext.getString(R.string.checkin_should_be_to_actually_realized), item.getStatStudent(), item.getStatArrive()));
            helper.setText(R.id.tv_stat, String.format(mContext.getString(R.string.attendance_format3), item.getStatTruancy(), item.getStatLate(), item.getStatLeaveEarly(), item.getStatLeave()));
            // The figure is gray only for status 3; statuses such as 4, 0 or any other value
            // outside 1 and 2 get green.
            helper.setTextColor(R.id.tv_attendance, mContext.getResources().getColor(item.getStatus() == 3 ? R.color.color_666666 : R.color.color_85C226));
            helper.setText(R.id.tv_attendance, ViewUtils.formatAttendance(item.getAttendance()));
            // Without this, a row reused from a status 1 or 2 item would stay centred.
            lp.removeRule(RelativeLayout.CENTER_VERTICAL);
        }
    }

}
