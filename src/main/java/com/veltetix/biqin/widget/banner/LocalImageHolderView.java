/*
 * Banner page holder for one Ad: initView looks up the iv_pic ImageView in the page view, and
 * updateUI passes the ad's image path, the context stored at construction and that view to
 * ImageLoader.
 */
package com.veltetix.biqin.widget.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.Ad;
import com.veltetix.biqin.util.imageutil.ImageLoader;
import com.bigkoo.convenientbanner.holder.Holder;

/**
 * Description:轮播图
 */
public class LocalImageHolderView extends Holder<Ad> {
    private ImageView imageView;
    private Context context;

    public LocalImageHolderView(Context context, View itemView) {
        super(itemView);
        this.context = context;

    }

    @Override
    protected void initView(View itemView) {
        imageView = itemView.findViewById(R.id.iv_pic);
    }

    @Override
    public void updateUI(Ad data) {
        ImageLoader.loadImage(context, (Object) data.getImagePath(), imageView);
    }
}
