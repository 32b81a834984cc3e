/*
 * Lists attendance records as rows of a label, teaching week, weekday and section, where the label
 * column depends on a flag the caller sets.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.bean.entity.AttendRecord;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CoursesDetailAdapter extends BaseQuickAdapter<AttendRecord, BaseViewHolder> {

    /**
     * When true, the first column shows the course name. Rows already bound keep their text until
     * the list is rebound, because the setter does not notify the adapter.
     */
    private boolean totalFlag = false;

    public CoursesDetailAdapter(@Nullable List<AttendRecord> data) {
        super(R.layout.rv_courses_detail_item, data);
    }

    public void setTotalFlag(boolean totalFlag) {
        this.totalFlag = totalFlag;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendRecord item) {

        // With the flag off, the student name is shown, or the date when the student name is empty
        // or null.
        helper.setText(R.id.tv_date, totalFlag ? item.getCourseName() : (StringUtils.isEmpty(item.getStudentName()) ? item.getDate() : item.getStudentName()));
        helper.setText(R.id.tv_period, String.format(mContext.getString(R.string.the_week), item.getWeekIndex()));
        // getWeek() indexes AppConfig.weekNamesShort directly, so it must fall inside that array.
        helper.setText(R.id.tv_week, AppConfig.weekNamesShort[item.getWeek()]);
        helper.setText(R.id.tv_section, String.format(mContext.getString(R.string.checkin_menu_section), item.getDayIndex()));
    }
}
