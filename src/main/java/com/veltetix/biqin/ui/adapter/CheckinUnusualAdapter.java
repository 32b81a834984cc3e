/*
 * Lists AttendDataRecord entries as rv_checkin_unusual_item rows, each showing a class name, a
 * student name and a manager name in three separate text views.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.AttendDataRecord;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CheckinUnusualAdapter extends BaseQuickAdapter<AttendDataRecord, BaseViewHolder> {

    public CheckinUnusualAdapter(@Nullable List<AttendDataRecord> data) {
        super(R.layout.rv_checkin_unusual_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendDataRecord item) {
        helper.setText(R.id.tv_name, item.getClassName());
        helper.setText(R.id.tv_student, item.getStudentName());
        // The manager name is written into the view with id tv_instructor.
        helper.setText(R.id.tv_instructor, item.getManagerName());
    }

}
