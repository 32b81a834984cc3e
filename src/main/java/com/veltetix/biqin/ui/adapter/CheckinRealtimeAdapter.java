/*
 * Supplies rv_checkin_realtime_item rows for a list of CheckinWarning items. convert sets no
 * views, so each row displays whatever its inflated layout holds.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.CheckinWarning;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CheckinRealtimeAdapter extends BaseQuickAdapter<CheckinWarning, BaseViewHolder> {


    public CheckinRealtimeAdapter(@Nullable List<CheckinWarning> data) {
        super(R.layout.rv_checkin_realtime_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckinWarning item) {

    }

}
