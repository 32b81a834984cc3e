/*
 * Binds WarningDepartment items to rows of title, total and attendance rate. The form of the title
 * depends on a mode shared by all rows, and setMode changes that mode and rebinds the list.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.bean.entity.WarningDepartment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CheckinWarningLeaderDetailAdapter extends BaseQuickAdapter<WarningDepartment, BaseViewHolder> {

    /**
     * Starts at 1, which is not 1001, so titles carry the instructor label until setMode is called
     * with 1001.
     */
    public int mode = 1;

    public CheckinWarningLeaderDetailAdapter(@Nullable List<WarningDepartment> data) {
        super(R.layout.rv_checkin_warning_leader_detail_item, data);
    }

    public void setMode(int mType) {
        this.mode = mType;
        // Rebinds every row so titles switch form at once; assigning the public field directly
        // does not trigger this refresh.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, WarningDepartment item) {
        // mode 1001 shows the plain name, other modes append the instructor label
        if (mode == 1001) {
            helper.setText(R.id.tv_title, item.getName());
        } else {
            helper.setText(R.id.tv_title, item.getName() + mContext.getString(R.string.instructor));
        }
        helper.setText(R.id.tv_content, String.format(mContext.getString(R.string.attendance_total), item.getTotal()));
        helper.setText(R.id.tv_attendance_rate, ViewUtils.formatAttendance(item.getAttendance()));
    }


}
