/*
 * Binds each AttendDataRecord to a check-in detail row, showing the student, the section from
 * getDayIndex() and a name line whose source depends on getTimtType(). Only types 3 and 5 reveal
 * the instructor view.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.AttendDataRecord;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TodayCheckinDetailAdapter extends BaseQuickAdapter<AttendDataRecord, BaseViewHolder> {

    public TodayCheckinDetailAdapter(@Nullable List<AttendDataRecord> data) {
        super(R.layout.rv_today_checkin_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendDataRecord item) {
        // Rows are recycled, so the instructor view is hidden first (setGone with false makes it
        // gone), and only the types 3 and 5 branch shows it again.
        helper.setGone(R.id.tv_instructor,false);

        helper.setText(R.id.tv_student,item.getStudentName());
        helper.setText(R.id.tv_section,String.format(mContext.getString(R.string.checkin_menu_section),item.getDayIndex()));

        // Types 1, 4 and 7 show the code and types 2 and 6 the class name; any other value leaves
        // tv_name untouched in this call.
        switch (item.getTimtType()){
            case 1:
            case 4:
            case 7:
                helper.setText(R.id.tv_name,item.getCode());
                break;
            case 2:
            case 6:
                helper.setText(R.id.tv_name,item.getClassName());
                break;
            case 3:
            case 5:
                helper.setGone(R.id.tv_instructor,true);
                helper.setText(R.id.tv_name,item.getClassName());
                helper.setText(R.id.tv_instructor,item.getManagerName());

                break;
        }

    }

}
