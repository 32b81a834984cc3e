/*
 * Shows historical check-in records in one layout whose columns mean different things depending on
 * the record's role.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.DateUtils;
import com.veltetix.biqin.bean.entity.AttendDataRecord;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HistoricalCheckinAdapter extends BaseQuickAdapter<AttendDataRecord, BaseViewHolder> {

    public HistoricalCheckinAdapter(@Nullable List<AttendDataRecord> data) {
        super(R.layout.rv_historical_checkin_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendDataRecord item) {
        // Hidden first so a recycled row from a role 0 record does not keep its code.
        helper.setGone(R.id.tv_code,false);
        // Role 0 fills the code, student, instructor and class, plus the total followed by the
        // section unit: a total of 12 gives 12 and that string.
        if (item.getRole() == 0) {
            helper.setGone(R.id.tv_code,true);
            helper.setText(R.id.tv_code,item.getCode());
            helper.setText(R.id.tv_student,item.getName());
            helper.setText(R.id.tv_instructor,item.getManagerName());
            helper.setText(R.id.tv_class,item.getClassName());
            helper.setText(R.id.tv_section,item.getTotal()+mContext.getString(R.string.section));

        } else {
            helper.setText(R.id.tv_student,item.getName());
            // Other roles reuse the same views. Class holds the attendant, section holds the
            // manager name, and instructor holds the date changed from yyyy-MM-dd to MM-dd plus
            // the formatted section.
            helper.setText(R.id.tv_class,item.getAttendant());
            helper.setText(R.id.tv_section,item.getManagerName());
            helper.setText(R.id.tv_instructor,DateUtils.convertTime(item.getDate(), "yyyy-MM-dd", "MM-dd") + " " + String.format(mContext.getString(R.string.checkin_menu_section), item.getDayIndex()));
        }


    }
}
