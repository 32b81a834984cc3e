/*
 * Binds each app entry in a group: its name, its icon, and a tap that routes by the entry's key,
 * target and title. In edit mode an extra button shows minus when `isHome` is 1 and plus
 * otherwise. Tapping the button toggles `isHome` between 1 and 2 on the item and redraws.
 */
package com.veltetix.biqin.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.Application;
import com.veltetix.biqin.util.ActionRouter;
import com.veltetix.biqin.util.imageutil.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 首页应用-内
 */

public class AppContentAdapter extends BaseQuickAdapter<Application, BaseViewHolder> {
    private boolean editMode = false;

    public AppContentAdapter(@Nullable List<Application> data) {
        super(R.layout.rv_app_content_item, data);
    }

    public void setEditMode(boolean edit) {
        // Does not redraw by itself; the outer adapter sets it right after creating this adapter,
        // before the rows bind.
        this.editMode = edit;
    }

    @Override
    protected void convert(BaseViewHolder helper, Application item) {
        helper.getView(R.id.iv_op).setVisibility(editMode ? View.VISIBLE : View.GONE);
        /*1,显示   2,不显示*/
        if (item.getIsHome() == 1) {/*表示显示的*/
            helper.setImageResource(R.id.iv_op, R.drawable.icon_more_minus);
        } else {
            helper.setImageResource(R.id.iv_op, R.drawable.icon_more_add);
        }
        // The toggle writes into the Application object itself, so the change is visible to
        // whoever holds the shared list. Any value other than 1 becomes 1.
        helper.getView(R.id.iv_op).setOnClickListener(v -> {
            if (item.getIsHome() == 1) {
                item.setIsHome(2);
            } else {
                item.setIsHome(1);
            }
            notifyDataSetChanged();
        });

        helper.setText(R.id.tv_name, item.getTitle());
        ImageLoader.loadImage(mContext, (Object) item.getImagePath(), (ImageView) helper.getView(R.id.iv_logo));

        helper.itemView.setOnClickListener(v -> ActionRouter.getInstance().route(mContext, item.getKey(), item.getTarget(), item.getTitle()));
    }
}
