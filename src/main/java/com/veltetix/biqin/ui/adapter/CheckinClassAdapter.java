/*
 * Binds each AttendTeacherClass to an rv_checkin_class_item row, with one of two layouts chosen by
 * status. Statuses 1 and 2 show only the name and a single message in tv_no_class, and the name is
 * centred vertically. Every other status shows the attendance figure, a subhead of expected versus
 * arrived counts and a line of absence counts, and the name is no longer centred.
 */
package com.veltetix.biqin.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.bean.entity.AttendTeacherClass;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CheckinClassAdapter extends BaseQuickAdapter<AttendTeacherClass, BaseViewHolder> {

    public CheckinClassAdapter(@Nullable List<AttendTeacherClass> data) {
        super(R.layout.rv_checkin_class_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendTeacherClass item) {
        helper.setText(R.id.tv_name, item.getName());
        TextView textView = helper.getView(R.id.tv_name);
        // The name's params are edited in place so the branches below can switch vertical centring
        // on or off. Rows are recycled, so each branch must set this explicitly.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textView.getLayoutParams();

        if (item.getStatus() == 1) {
            helper.setGone(R.id.tv_no_class, true);
            helper.setGone(R.id.tv_attendance, false);
            // setVisible hides the subhead as INVISIBLE, so it keeps its space, while setGone
            // removes tv_attendance and tv_stat from the layout.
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
            // Status 3 colours the figure gray; any other status that reaches this branch, such as
            // 4 or 0, colours it green.
            helper.setTextColor(R.id.tv_attendance, mContext.getResources().getColor(item.getStatus() == 3 ? R.color.color_666666 : R.color.color_85C226));
            helper.setText(R.id.tv_attendance, ViewUtils.formatAttendance(item.getAttendance()));
            // Removing the rule undoes the centring a recycled row keeps from a previous bind with
            // status 1 or 2.
            lp.removeRule(RelativeLayout.CENTER_VERTICAL);
        }
    }

}
