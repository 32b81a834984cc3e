/*
 * Binds each ChatUser to a contact row with a name and an avatar loaded with a default
 * placeholder. Only a user who has a code also gets a code line and a tag count badge.
 */
package com.veltetix.biqin.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.ChatUser;
import com.veltetix.biqin.util.imageutil.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ContactDepartmentAdapter extends BaseQuickAdapter<ChatUser, BaseViewHolder> {

    public ContactDepartmentAdapter(@Nullable List<ChatUser> data) {
        super(R.layout.rv_contact_department_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatUser item) {
        helper.setText(R.id.tv_name, item.getName());
        ImageLoader.loadWithPlaceholder(mContext, item.getImagePath(), (ImageView) helper.getView(R.id.iv_avatar), R.drawable.default_avatar);
        if (StringUtils.isNoneEmpty(item.getCode())) {
            helper.setGone(R.id.tv_code, true);
            // The code line starts with the student_number2 string. An empty or null code hides
            // both the code and the badge.
            helper.setText(R.id.tv_code, mContext.getString(R.string.student_number2) + item.getCode());
            // The tag badge is nested under the code branch, so a user without a code has
            // tv_tag_number hidden in the else branch below.
            if (item.getStatTag() > 0) {
                // Only a positive stat tag shows the badge, as its plain number: a tag of 3 shows
                // "3". Zero or a negative value hides it.
                helper.setGone(R.id.tv_tag_number, true);
                helper.setText(R.id.tv_tag_number, item.getStatTag() + "");
            } else {
                helper.setGone(R.id.tv_tag_number, false);
            }
        } else {
            helper.setGone(R.id.tv_code, false);
            helper.setGone(R.id.tv_tag_number, false);
        }

    }
}
