/*
 * Binds Message records to rv_contact_item rows showing an avatar, the sender name, a time and the
 * message content.
 */
package com.veltetix.biqin.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.dao.Message;
import com.veltetix.biqin.util.imageutil.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ContactAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {

    public ContactAdapter(@Nullable List<Message> data) {
        super(R.layout.rv_contact_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Message item) {
        // The avatar is loaded from the message's image path through ImageLoader, with
        // default_avatar passed as the placeholder drawable.
        ImageLoader.loadWithPlaceholder(mContext, item.getImagePath(), (ImageView) helper.getView(R.id.iv_avatar), R.drawable.default_avatar);
        helper.setText(R.id.tv_name, item.getName());
        // addTime is shown exactly as the string the Message returns.
        helper.setText(R.id.tv_time, item.getAddTime());
        helper.setText(R.id.tv_message, item.getContent());
    }

}
