/*
 * Shows each AttendStudent as an rv_checkin_student_item row whose only bound value is the student
 * name in tv_name. Any other views in that layout keep their inflated state.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.AttendStudent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CheckinStudentAdapter extends BaseQuickAdapter<AttendStudent, BaseViewHolder> {

    public CheckinStudentAdapter(@Nullable List<AttendStudent> data) {
        super(R.layout.rv_checkin_student_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendStudent item) {
        helper.setText(R.id.tv_name, item.getName());
    }

}
