/*
 * Binds each attending student to a row showing an avatar, name, formatted attendance, score and
 * counts of absence types.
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

public class TeachClassDetailAdapter extends BaseQuickAdapter<AttendStudent, BaseViewHolder> {
    public TeachClassDetailAdapter(@Nullable List<AttendStudent> data) {
        super(R.layout.rv_teach_class_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendStudent item) {
        // The default avatar is used as the placeholder while the student's image loads.
        ImageLoader.loadImageWithPlaceholder(mContext, item.getImagePath(), (ImageView) helper.getView(R.id.iv_logo), R.drawable.default_avatar);
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_attendance, ViewUtils.formatAttendance(item.getAttendance()));
        // The score is joined directly to a localized unit string.
        helper.setText(R.id.tv_score, item.getScore() + mContext.getString(R.string.common_score));
        // The format string receives four counts in this order: truancy, late, leaving early and
        // leave.
        helper.setText(R.id.tv_content, String.format(mContext.getString(R.string.attendance_format2), item.getStatTruancy(), item.getStatLate(), item.getStatLeaveEarly(), item.getStatLeave()));
    }

}
