/*
 * Binds the home menu grid of Application entries, each shown as a title with an icon.
 */
package com.veltetix.biqin.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.Application;
import com.veltetix.biqin.util.imageutil.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class HomeMenuAdapter extends BaseQuickAdapter<Application, BaseViewHolder> {

    public HomeMenuAdapter(@Nullable List<Application> data) {
        super(R.layout.rv_home_menu_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Application item) {
        // A key that is null or empty marks the fixed "more" entry, which takes its title and icon
        // from resources. Any other entry shows its own title and loads its icon from getImagePath
        // through ImageLoader.
        if (StringUtils.isEmpty(item.getKey())) {
            helper.setText(R.id.tv_title, R.string.home_menu_more);
            helper.setImageResource(R.id.iv_logo, R.drawable.icon_home_ment_more);
        } else {
            helper.setText(R.id.tv_title, item.getTitle());
            ImageLoader.loadImage(mContext, (Object) item.getImagePath(), (ImageView) helper.getView(R.id.iv_logo));
        }


    }
}
