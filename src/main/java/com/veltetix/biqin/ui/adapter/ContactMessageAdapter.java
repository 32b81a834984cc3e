/*
 * Renders chat messages as left or right rows, picking the layout from each ChatMessage's item
 * type and filling the avatar and content the same way for both.
 */
package com.veltetix.biqin.ui.adapter;

import android.widget.ImageView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.ChatMessage;
import com.veltetix.biqin.util.imageutil.ImageLoader;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ContactMessageAdapter extends BaseMultiItemQuickAdapter<ChatMessage, BaseViewHolder> {

    public ContactMessageAdapter(List<ChatMessage> data) {
        super(data);
        // Type 1 uses the left layout and type 2 the right. Both layouts need iv_avatar and
        // tv_content, because convert binds them whatever the type.
        addItemType(1, R.layout.rv_contact_message_left);
        addItemType(2, R.layout.rv_contact_message_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMessage item) {
        ImageLoader.load(mContext, (Object) item.getImagePath(), (ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_content, item.getContent());
    }
}
