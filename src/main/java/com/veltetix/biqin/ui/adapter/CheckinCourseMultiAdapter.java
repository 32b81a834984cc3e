/*
 * Fills one rv_checkin_course_multi_item row per AttendCourseClass with its name, a stat line and
 * its attendance value, with no status branching.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.bean.entity.AttendCourseClass;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CheckinCourseMultiAdapter extends BaseQuickAdapter<AttendCourseClass, BaseViewHolder> {


    public CheckinCourseMultiAdapter(@Nullable List<AttendCourseClass> data) {
        super(R.layout.rv_checkin_course_multi_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendCourseClass item) {
        helper.setText(R.id.tv_name, item.getName());
        // attendance_format5 receives two arguments in this order: the attendant value, then the
        // manager name.
        helper.setText(R.id.tv_stat, String.format(mContext.getString(R.string.attendance_format5), item.getAttendant(), item.getManagerName()));
        helper.setText(R.id.tv_attendance, ViewUtils.formatAttendance(item.getAttendance()));
    }

}
