/*
 * Binds AttendDataClass items to rv_class_name_item rows with the class name, a realtime
 * attendance line and the attendance value formatted by ViewUtils.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.bean.entity.AttendDataClass;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassNameAdapter extends BaseQuickAdapter<AttendDataClass, BaseViewHolder> {

    public ClassNameAdapter(@Nullable List<AttendDataClass> data) {
        super(R.layout.rv_class_name_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendDataClass item) {
        helper.setText(R.id.tv_name, item.getName());
        // Status 2 fills date_realtime_attendance2 with the attendant value and the teacher name.
        // Every other status uses date_realtime_attendance with the attendant value and the
        // manager name.
        if (item.getStatus() == 2) {
            helper.setText(R.id.tv_data, String.format(mContext.getString(R.string.date_realtime_attendance2), item.getAttendant(), item.getTeacherName()));
        } else {
            helper.setText(R.id.tv_data, String.format(mContext.getString(R.string.date_realtime_attendance), item.getAttendant(), item.getManagerName()));
        }
        helper.setText(R.id.tv_attendance, ViewUtils.formatAttendance(item.getAttendance()));
    }

}
