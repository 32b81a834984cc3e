/*
 * Pages through uploaded pictures in a ViewPager, one zoomable PhotoView per page. Each image URL
 * is the upload base URL followed by the file's path. instantiateItem returns the page view
 * itself, which is why isViewFromObject compares by identity and destroyItem can cast the object
 * back to a View.
 */
package com.veltetix.biqin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.veltetix.biqin.R;
import com.veltetix.biqin.app.FileUrls;
import com.veltetix.biqin.bean.entity.UploadFile;
import com.veltetix.biqin.util.imageutil.ImageLoader2;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    private List<UploadFile> pictures = null;
    private Context context = null;

    public PhotoPagerAdapter(Context context, List<UploadFile> pictureList, PhotoPagerCallback callback) {
        this.pictures = pictureList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent, so the MATCH_PARENT layout params given to addView below set
        // the page size.
        View view = LayoutInflater.from(context).inflate(R.layout.pv_photo_view_item, null);
        PhotoView photoView = view.findViewById(R.id.pv_pic);
        // CENTER_INSIDE only scales an image down to fit; a smaller image keeps its own size.
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // A placeholder is shown until the image at base URL plus path has loaded.
        ImageLoader2.with(context).newRequest().placeholder(R.drawable.common_default_pic).withDefaultOptions()
                .loadUrl(FileUrls.getUploadBaseUrl() + pictures.get(position).getPath()).into(photoView);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface PhotoPagerCallback {
    }
}
