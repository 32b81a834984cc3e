/*
 * Fills the nested three-column grid of a current-course row on the home list, one cell per
 * attendance record. convert labels each cell with its section number and maps the record's status
 * code to a status string and a text color.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.HomeNotifyAttendRecord;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeAttendanceStatusAdapter extends BaseQuickAdapter<HomeNotifyAttendRecord, BaseViewHolder> {

    public HomeAttendanceStatusAdapter(@Nullable List<HomeNotifyAttendRecord> data) {
        super(R.layout.rv_home_attendance_status_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNotifyAttendRecord item) {
        // The section string is formatted with getDayIndex and followed by a colon. For example,
        // day index 3 gives the section text for 3 and then ":".
        helper.setText(R.id.tv_title, String.format(mContext.getString(R.string.checkin_menu_section), item.getDayIndex()) + ":");
        // Status 1 uses color_85C226, statuses 2 to 5 share color_FF1C2C, and 9 uses color_999999.
        // Any other code leaves tv_status unchanged.
        switch (item.getStatus()) {
            case 1:
                helper.setText(R.id.tv_status, mContext.getString(R.string.status_normal));
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.color_85C226));
                break;
            case 2:
                helper.setText(R.id.tv_status, mContext.getString(R.string.status_truancy));
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.color_FF1C2C));
                break;
            case 3:
                helper.setText(R.id.tv_status, mContext.getString(R.string.status_late));
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.color_FF1C2C));
                break;
            case 4:
                helper.setText(R.id.tv_status, mContext.getString(R.string.status_early));
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.color_FF1C2C));
                break;
            case 5:
                helper.setText(R.id.tv_status, mContext.getString(R.string.status_leave));
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.color_FF1C2C));
                break;
            case 9:
                helper.setText(R.id.tv_status, mContext.getString(R.string.status_wait));
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.color_999999));
                break;
        }
    }
}
