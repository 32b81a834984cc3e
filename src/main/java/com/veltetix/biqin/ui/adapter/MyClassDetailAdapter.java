/*
 * Shows one row per student in a class: an avatar (falling back to the default picture), the name,
 * the attendance rate as formatted by ViewUtils.formatAttendance, and four absence counts.
 */
package com.veltetix.biqin.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.bean.entity.AttendStudent;
import com.veltetix.biqin.util.imageutil.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyClassDetailAdapter extends BaseQuickAdapter<AttendStudent, BaseViewHolder> {
    public MyClassDetailAdapter(@Nullable List<AttendStudent> data) {
        super(R.layout.rv_my_class_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendStudent item) {
        ImageLoader.loadWithPlaceholder(mContext, item.getImagePath(), (ImageView) helper.getView(R.id.iv_logo), R.drawable.default_avatar);
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_attendance, ViewUtils.formatAttendance(item.getAttendance()));
        // attendance_format2 takes four counts in order: truant, late, left early, on leave.
        // Finished and attended are not shown here.
        helper.setText(R.id.tv_content, String.format(mContext.getString(R.string.attendance_format2),
                item.getStatTruancy(), item.getStatLate(), item.getStatLeaveEarly(), item.getStatLeave()));
    }
}
