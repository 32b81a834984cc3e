/*
 * Fills each rv_class_name_item row from an AttendCourseClass: the class name, a line formatted
 * from the attendant value and manager name, and the attendance value rendered through
 * ViewUtils.formatAttendance.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.bean.entity.AttendCourseClass;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TodayCheckinCourseClassAdapter extends BaseQuickAdapter<AttendCourseClass, BaseViewHolder> {

    public TodayCheckinCourseClassAdapter(@Nullable List<AttendCourseClass> data) {
        super(R.layout.rv_class_name_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendCourseClass item) {
        helper.setText(R.id.tv_name,item.getName());
        // The date_realtime_attendance pattern receives getAttendant() first and getManagerName()
        // second, matching its placeholder order.
        helper.setText(R.id.tv_data,String.format(mContext.getString(R.string.date_realtime_attendance),item.getAttendant(),item.getManagerName()));
        helper.setText(R.id.tv_attendance, ViewUtils.formatAttendance(item.getAttendance()));

}

}
