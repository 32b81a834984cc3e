/*
 * Lists elective attendance records as class, student, instructor and a time line that joins the
 * date with a formatted section number.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.ElectiveAttendRecord;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ElectiveCoursesDetailAdapter extends BaseQuickAdapter<ElectiveAttendRecord, BaseViewHolder> {

    public ElectiveCoursesDetailAdapter(@Nullable List<ElectiveAttendRecord> data) {
        super(R.layout.rv_elective_courses_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ElectiveAttendRecord item) {

        helper.setText(R.id.tv_class,item.getClassName());
        helper.setText(R.id.tv_student,item.getStudentName());
        helper.setText(R.id.tv_instructor,item.getManagerName());
        // The date is shown as stored, followed by a space and checkin_menu_section filled with
        // the day index.
        helper.setText(R.id.tv_time,item.getDate()+" "+String.format(mContext.getString(R.string.checkin_menu_section), item.getDayIndex()));

    }
}
