/*
 * Shows the recipients that can be chosen for a notice. The row form depends on the current user:
 * a student sees people with an avatar and a student number, and anyone else sees classes with a
 * department and a fixed class icon. Each row ends with a checkbox image.
 */
package com.veltetix.biqin.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.bean.entity.PushItem;
import com.veltetix.biqin.util.imageutil.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PublishNoticeChooseAdapter extends BaseQuickAdapter<PushItem, BaseViewHolder> {
    public PublishNoticeChooseAdapter(@Nullable List<PushItem> data) {
        super(R.layout.rv_publish_notice_choose_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PushItem item) {
        // AppConfig.currentUser is read again on every bind, so the row form follows whoever is
        // logged in when the row is drawn.
        if (AppConfig.currentUser.isStudent()) {
            helper.setText(R.id.tv_name, item.getName());
            ImageLoader.load(mContext, (Object) item.getImagePath(), (ImageView) helper.getView(R.id.iv_avatar));
            // The student-number label is put directly in front of the code, with no space added.
            helper.setText(R.id.tv_department, mContext.getString(R.string.student_number2) + item.getCode());
        } else {
            helper.setText(R.id.tv_name, item.getClassName());
            helper.setText(R.id.tv_department, item.getDepartmentName());
            helper.setImageResource(R.id.iv_avatar, R.drawable.icon_chat_class);
        }
        // The checkbox only shows isChoose; changing the choice and redrawing the row happen
        // outside this adapter.
        helper.setImageResource(R.id.iv_choose, item.isChoose() ? R.drawable.cb_select : R.drawable.cb_normal);
    }
}
