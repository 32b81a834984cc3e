/*
 * Binds each student's name and avatar into a roll-call row.
 */
package com.veltetix.biqin.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.AttendStudent;
import com.veltetix.biqin.util.imageutil.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 点名
 */

public class CheckinAdapter extends BaseQuickAdapter<AttendStudent, BaseViewHolder> {

    public CheckinAdapter(@Nullable List<AttendStudent> data) {
        super(R.layout.rv_checkin_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendStudent item) {
        helper.setText(R.id.tv_name, item.getName());
        // The image path is cast to Object to select ImageLoader's Object-typed `loadImage`
        // overload.
        ImageLoader.loadImage(mContext, (Object) item.getImagePath(), (ImageView) helper.getView(R.id.iv_avatar));
    }
}
