/*
 * Binds Chatbook entries to address-book rows with a name, an avatar from a bundled resource or an
 * image path, and an optional code line.
 */
package com.veltetix.biqin.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.Chatbook;
import com.veltetix.biqin.util.imageutil.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ContactBookAdapter extends BaseQuickAdapter<Chatbook, BaseViewHolder> {

    public ContactBookAdapter(@Nullable List<Chatbook> data) {
        super(R.layout.rv_contact_book_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Chatbook item) {
        helper.setText(R.id.tv_name, item.getName());
        // A positive avatarRes is used directly as a drawable id. Zero or a negative value falls
        // back to loading getImagePath, with default_avatar as placeholder.
        if (item.getAvatarRes() > 0) {
            helper.setImageResource(R.id.iv_avatar, item.getAvatarRes());
        } else {
            ImageLoader.loadWithPlaceholder(mContext, item.getImagePath(), (ImageView) helper.getView(R.id.iv_avatar), R.drawable.default_avatar);
        }

        // With one argument isNoneEmpty is true only for a non-null, non-empty code. The view then
        // shows the student_number2 label followed by the code; otherwise it is GONE.
        if (StringUtils.isNoneEmpty(item.getCode())) {
            helper.setGone(R.id.tv_code, true);
            helper.setText(R.id.tv_code, mContext.getString(R.string.student_number2) + item.getCode());
        } else {
            helper.setGone(R.id.tv_code, false);
        }
    }

}
