/*
 * Shows each CheckinWarning as an rv_checkin_warning_leader_item row containing only its title in
 * tv_title. It takes the same item type as CheckinRealtimeAdapter but binds the title.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.CheckinWarning;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CheckinWarningLeaderAdapter extends BaseQuickAdapter<CheckinWarning, BaseViewHolder> {

    public CheckinWarningLeaderAdapter(@Nullable List<CheckinWarning> data) {
        super(R.layout.rv_checkin_warning_leader_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckinWarning item) {
        helper.setText(R.id.tv_title, item.getTitle());
    }

}
