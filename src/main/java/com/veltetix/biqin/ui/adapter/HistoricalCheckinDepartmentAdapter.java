/*
 * Lists attendance totals per student by class, student, instructor and section count, with the
 * section unit string after the total.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.AttendStudentStat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HistoricalCheckinDepartmentAdapter extends BaseQuickAdapter<AttendStudentStat, BaseViewHolder> {

    public HistoricalCheckinDepartmentAdapter(@Nullable List<AttendStudentStat> data) {
        super(R.layout.rv_historical_checkin_department_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendStudentStat item) {
        helper.setText(R.id.tv_name,item.getClassName());
        helper.setText(R.id.tv_student,item.getName());
        helper.setText(R.id.tv_instructor,item.getManagerName());
        // The total is joined directly to the unit, so 8 gives 8 followed by the section string.
        helper.setText(R.id.tv_section,item.getTotal()+mContext.getString(R.string.section));

    }
}
