/*
 * Shows a student's tags as a title row, tag rows and a bottom note row, chosen by each
 * UserMarker's item type.
 */
package com.veltetix.biqin.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.DateUtils;
import com.veltetix.biqin.bean.entity.UserMarker;
import com.veltetix.biqin.util.imageutil.ImageLoader;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TagStudentDetailAdapter extends BaseMultiItemQuickAdapter<UserMarker, BaseViewHolder> {

    public TagStudentDetailAdapter(List<UserMarker> data) {
        super(data);
        addItemType(1, R.layout.rv_student_tag_title_item);
        addItemType(2, R.layout.rv_student_tag_content_item);
        addItemType(3, R.layout.rv_student_tag_bottom_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMarker item) {
        // Type 1 has no case, so the title row keeps whatever its layout defines.
        switch (helper.getItemViewType()) {
            case 2:
                helper.setText(R.id.tv_content, item.getTitle());
                // The stored time is reformatted to drop the hours, minutes and seconds, leaving
                // only year, month and day.
                helper.setText(R.id.tv_date, DateUtils.convertTime(item.getAddTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                helper.setText(R.id.tv_name, item.getFromTeacherName());
                break;
            case 3:

                LinearLayout ll_bottom = helper.getView(R.id.ll_bottom);
                TextView tv_content = helper.getView(R.id.tv_content);
                TextView tv_name = helper.getView(R.id.tv_name);
                ImageView iv_pic = helper.getView(R.id.iv_pic);


                // The whole note block is hidden when the marker has neither an image path nor
                // content.
                if (StringUtils.isEmpty(item.getMarker().getImagePath()) && TextUtils.isEmpty(item.getMarker().getContent())) {
                    ll_bottom.setVisibility(View.GONE);
                } else {
                    ll_bottom.setVisibility(View.VISIBLE);

                    // Each branch sets visibility both ways because recycled rows may still carry
                    // another item's state.
                    if (!TextUtils.isEmpty(item.getMarker().getContent())) {
                        tv_content.setVisibility(View.VISIBLE);
                        tv_content.setText(item.getMarker().getContent());
                    } else {
                        tv_content.setVisibility(View.GONE);
                    }
                    tv_name.setText(DateUtils.convertTime(item.getMarker().getAddTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd") + " " + item.getMarker().getFromTeacherName());
                    if (null != item.getMarker() && StringUtils.isNotEmpty(item.getMarker().getImagePath())) {
                        iv_pic.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(mContext, item.getMarker().getImagePath(), iv_pic);
                        // The click is registered as a child click, so the hosting screen handles
                        // the image tap through the adapter's item-child click listener.
                        helper.addOnClickListener(R.id.iv_pic);
                    } else {
                        iv_pic.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

}
