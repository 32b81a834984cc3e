/*
 * Shows a photo grid. The literal item "add" is a tile that shows the add-picture icon. Other
 * items are image paths, loaded as local files or through the general loader, and each has a
 * delete icon while the grid is editable.
 */
package com.veltetix.biqin.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.imageutil.ImageLoader;
import com.veltetix.biqin.util.imageutil.ImageLoader2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.List;

public class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Public and true by default; changing it affects rows only when they are next bound.
     */
    public boolean editable = true;

    public PhotoAdapter(@Nullable List<String> data) {
        super(R.layout.rv_photo_grid_item, data);
    }

    public void setEditable(boolean edit) {
        this.editable = edit;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if ("add".equals(item)) {
            ImageLoader2.with(mContext).newRequest().loadResource(R.drawable.icon_add_pic).into((ImageView) helper.getView(R.id.iv_pic));
        } else {
            // Any path containing "/storage/" is loaded as a local File; other strings go to
            // ImageLoader as they are.
            if (item.indexOf("/storage/") > -1) {
                ImageLoader2.with(mContext).newRequest().loadFile(new File(item)).into((ImageView) helper.getView(R.id.iv_pic));
            } else {
                ImageLoader.load(mContext, (Object) item, (ImageView) helper.getView(R.id.iv_pic));
            }
        }
        // The "add" tile never shows the delete icon, even when the grid is editable.
        helper.setVisible(R.id.iv_del, editable && !"add".equals(item));
        // Registers iv_del as a child-click target, so the host's item-child-click listener
        // receives the delete tap.
        helper.addOnClickListener(R.id.iv_del);
    }
}
