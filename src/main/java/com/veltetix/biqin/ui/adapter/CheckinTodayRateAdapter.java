/*
 * Binds AttendToday items to rv_checkin_today_rate_item rows: a name with an optional head count
 * and a status-dependent attendance cell. Statuses 1 and 2 show fixed messages in gray, while 3
 * and 4 show the formatted attendance in green.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.bean.entity.AttendToday;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CheckinTodayRateAdapter extends BaseQuickAdapter<AttendToday, BaseViewHolder> {

    public CheckinTodayRateAdapter(@Nullable List<AttendToday> data) {
        super(R.layout.rv_checkin_today_rate_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, AttendToday item) {
        String people = "";
        // The head count suffix uses the same history types as CheckinRateAdapter: -1, 1, 3, 4 and
        // 7.
        if (item.getHistoryType() == -1
                || item.getHistoryType() == 1
                || item.getHistoryType() == 3
                || item.getHistoryType() == 4
                || item.getHistoryType() == 7) {
            people = "(" + item.getStatStudent() + mContext.getResources().getString(R.string.common_people) + ")";
        }
        helper.setText(R.id.tv_name, (item.getName() + people));
        // Gray is set first on every bind, so a recycled row last coloured green by status 3 or 4
        // is reset.
        helper.setTextColor(R.id.tv_attendance, mContext.getResources().getColor(R.color.color_666666));
        // A status outside 1 to 4 matches no case, so only the gray colour is applied and the text
        // is not set here.
        switch (item.getStatus()) {
            case 1:
                helper.setText(R.id.tv_attendance, R.string.no_lessons_now);
                break;
            case 2:
                helper.setText(R.id.tv_attendance, R.string.home_list_attendance_unfinish);
                break;
            case 3:
            case 4:
                helper.setTextColor(R.id.tv_attendance, mContext.getResources().getColor(R.color.color_85C226));
                helper.setText(R.id.tv_attendance, ViewUtils.formatAttendance(item.getAttendance()));
                break;
        }
    }

}
