/*
 * Binds AttendTeacherDataToday items to rv_checkin_rate_item rows that show a name, sometimes
 * followed by a head count, and the attendance value formatted by ViewUtils.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.bean.entity.AttendTeacherDataToday;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CheckinRateAdapter extends BaseQuickAdapter<AttendTeacherDataToday, BaseViewHolder> {

    public CheckinRateAdapter(@Nullable List<AttendTeacherDataToday> data) {
        super(R.layout.rv_checkin_rate_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendTeacherDataToday item) {
        String people = "";
        // Only history types -1, 1, 3, 4 and 7 get the suffix. With a statStudent of 30 the title
        // becomes the name, then "(30", the common_people text and ")"; type 2 shows the bare
        // name.
        if (item.getHistoryType() == -1
                || item.getHistoryType() == 1
                || item.getHistoryType() == 3
                || item.getHistoryType() == 4
                || item.getHistoryType() == 7) {
            people = "(" + item.getStatStudent() + mContext.getResources().getString(R.string.common_people) + ")";
        }
        helper.setText(R.id.tv_name, (item.getName() + people));
        helper.setText(R.id.tv_attendance, ViewUtils.formatAttendance(item.getAttendance()));
    }

}
