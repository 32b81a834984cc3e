/*
 * Binds leave requests into list rows: a summary built from leave type and duration, the start and
 * end times, the submit time and a status icon. The summary text depends on the session user, and
 * formatDuration turns the day count into text.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.bean.entity.Leave;
import com.veltetix.biqin.bean.entity.Time;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LeaveAdapter extends BaseQuickAdapter<Leave, BaseViewHolder> {

    public LeaveAdapter(@Nullable List<Leave> data) {
        super(R.layout.rv_leave_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Leave item) {
        // Types other than 1 to 3 keep typeStr empty, so the summary starts with the duration
        // alone.
        String typeStr = "";
        switch (item.getType()) {
            case 1:
                typeStr = mContext.getResources().getString(R.string.leave_type_personal);
                break;
            case 2:
                typeStr = mContext.getResources().getString(R.string.leave_type_sick);
                break;
            case 3:
                typeStr = mContext.getResources().getString(R.string.leave_type_other);
                break;
        }
        // Students see only the type and duration. Other users also see the class, the student's
        // name and the apply_for_leave text, then the type and duration on a new line.
        if (AppSession.getUserInfo().isStudent()) {
            helper.setText(R.id.tv_content, typeStr + formatDuration(item.getDuration()));
        } else {
            helper.setText(R.id.tv_content, item.getClassName() + " " + item.getStudentName() + mContext.getString(R.string.apply_for_leave) + "\n" + typeStr + formatDuration(item.getDuration()));
        }
        // getStart and getEnd must both be non-null, because their fields are read without a
        // check.
        Time startTime = item.getStart();
        // Start and end use the same format; each week value must index within weekNames.
        helper.setText(R.id.tv_start_time, String.format(mContext.getString(R.string.leave_type_time), startTime.getDate(), startTime.getWeekIndex(), AppConfig.weekNames[startTime.getWeek()], startTime.getDayIndex()));
        Time endTime = item.getEnd();
        helper.setText(R.id.tv_end_time, String.format(mContext.getString(R.string.leave_type_time), endTime.getDate(), endTime.getWeekIndex(), AppConfig.weekNames[endTime.getWeek()], endTime.getDayIndex()));
        helper.setText(R.id.tv_time, item.getAddTime());
        // Status 2 and unknown values show no icon.
        switch (item.getStatus()) {
            case 1: // 待审批
                helper.setImageResource(R.id.iv_status, R.drawable.icon_leave_approval_pending);
                break;
            case 3: // 已通过
                helper.setImageResource(R.id.iv_status, R.drawable.icon_leave_already_passed);
                break;
            case 4: // 已拒绝
                helper.setImageResource(R.id.iv_status, R.drawable.icon_leave_already_reject);
                break;
            case 5: // 撤销
                helper.setImageResource(R.id.iv_status, R.drawable.icon_leave_already_repeal);
                break;
            case 6: // 等待
                helper.setImageResource(R.id.iv_status, R.drawable.icon_leave_wait);
                break;
            case 7: // 请假中
                helper.setImageResource(R.id.iv_status, R.drawable.icon_leave_ing);
                break;
            case 8: // 已请假
                helper.setImageResource(R.id.iv_status, R.drawable.icon_leave_already);
                break;
            default:
                helper.setImageDrawable(R.id.iv_status, null);
                break;
        }
    }

    /**
     * Durations of 0.5 or less, including zero and negative values, return the fixed
     * leave_type_duration text. Larger ones fill leave_type_duration2 with the result of
     * ViewUtils.formatPrice called with the duration and 1. So 0.5 takes the first branch and 1.5
     * takes the second. The float is widened to double for the comparison, and 0.5 is exact in
     * both types.
     */
    public String formatDuration(float duration) {
        if (duration <= 0.5) {
            return mContext.getString(R.string.leave_type_duration);
        }
        return String.format(mContext.getString(R.string.leave_type_duration2), ViewUtils.formatPrice(duration, 1));
    }
}
