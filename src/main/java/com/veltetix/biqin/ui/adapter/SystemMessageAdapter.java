/*
 * Lists system notices, showing each one's time, title and a fixed sender line. Tapping a row
 * opens CheckSystemNoticeActivity, with the notice id passed under the key "params_id".
 */
package com.veltetix.biqin.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.Notice;
import com.veltetix.biqin.ui.activity.CheckSystemNoticeActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<Notice, BaseViewHolder> {
    public SystemMessageAdapter(@Nullable List<Notice> data) {
        super(R.layout.rv_system_message_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notice item) {
        helper.setText(R.id.tv_date, item.getAddTime());
        helper.setText(R.id.tv_name, item.getTitle());
        // The sender line joins two string resources and is the same for every row.
        helper.setText(R.id.tv_teacher, mContext.getString(R.string.from) + mContext.getString(R.string.system_notice));
        helper.itemView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("params_id", item.getId());
            openActivity(mContext, CheckSystemNoticeActivity.class, bundle);
        });
    }


    /**
     * Starts the given activity from the given context. The bundle's extras are copied into the
     * intent only when the bundle is not null.
     */
    protected void openActivity(Context context, Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
