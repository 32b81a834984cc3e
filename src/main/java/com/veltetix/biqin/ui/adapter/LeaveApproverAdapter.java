/*
 * Binds the approver chain of a leave request, one row per Approver with a name, an avatar, an
 * arrow view and a status icon.
 */
package com.veltetix.biqin.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.Approver;
import com.veltetix.biqin.util.imageutil.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LeaveApproverAdapter extends BaseQuickAdapter<Approver, BaseViewHolder> {

    public LeaveApproverAdapter(@Nullable List<Approver> data) {
        super(R.layout.rv_leave_approver_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Approver item) {
        helper.setText(R.id.tv_name, item.getName());
        // Only the first row hides its arrow view; every later row shows it.
        helper.setGone(R.id.iv_arrow, helper.getAdapterPosition() != 0);
        ImageLoader.loadImage(mContext, (Object) item.getImagePath(), (ImageView) helper.getView(R.id.iv_logo));
        // Status 0 hides the icon. Status 3 shows the reject icon, and any other nonzero value
        // shows the pass icon; for example, status 1 shows pass.
        if (item.getStatus() != 0) {
            helper.setVisible(R.id.iv_status, true);
            helper.setImageResource(R.id.iv_status, item.getStatus() == 3 ?
                    R.drawable.icon_leave_approval_reject : R.drawable.icon_leave_approval_pass);
        } else {
            helper.setGone(R.id.iv_status, false);
        }
    }
}
