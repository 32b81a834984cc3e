/*
 * Renders AttendWarning items as rv_checkin_warning_item rows with a combined text block and the
 * time string as returned.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.AttendWarning;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CheckinWarningAdapter extends BaseQuickAdapter<AttendWarning, BaseViewHolder> {

    public CheckinWarningAdapter(@Nullable List<AttendWarning> data) {
        super(R.layout.rv_checkin_warning_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendWarning item) {
        // Title and content share one TextView, with the content starting on a new line after the
        // title.
        helper.setText(R.id.tv_content, item.getTitle() + "\n" + item.getContent());
        helper.setText(R.id.tv_date, item.getAddTime());
    }

}
