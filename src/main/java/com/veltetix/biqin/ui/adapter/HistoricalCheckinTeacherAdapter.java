/*
 * Lists attendance totals with a type column that shows the course name for role 0 and the class
 * name for any other role, followed by the student name and the section total.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.AttendStudentStat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HistoricalCheckinTeacherAdapter extends BaseQuickAdapter<AttendStudentStat, BaseViewHolder> {

    public HistoricalCheckinTeacherAdapter(@Nullable List<AttendStudentStat> data) {
        super(R.layout.rv_historical_checkin_teacher_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendStudentStat item) {
        helper.setText(R.id.tv_type,item.getRole() == 0 ? item.getCourseName() : item.getClassName());
        helper.setText(R.id.tv_student,item.getName());
        // The total is joined to the section unit with no separator.
        helper.setText(R.id.tv_section,item.getTotal()+mContext.getString(R.string.section));

    }
}
