/*
 * Adapts the Matisse picker's ImageEngine to the app's ImageLoader2, so the picker grid and
 * preview load images through that loader. Thumbnails, GIF ones included, load as static bitmaps
 * scaled to a resize-by-resize square and center cropped; full images use the given width and
 * height, and GIF previews request animated GIF decoding.
 */
package com.veltetix.biqin.b.picker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.veltetix.biqin.util.imageutil.ImageLoader2;
import com.zhihu.matisse.engine.ImageEngine;

public class MatisseImageEngine implements ImageEngine {

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // asBitmap makes a GIF thumbnail show a single still frame, with the placeholder shown
        // while it loads.
        ImageLoader2.with(context).asBitmap().load(uri)
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        ImageLoader2.with(context).asBitmap().load(uri)
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri mediaUri) {
        // Neither asBitmap nor asGif is requested, so the loader chooses the decoding itself; no
        // placeholder is set here.
        ImageLoader2.with(context).load(mediaUri)
                .override(resizeX, resizeY)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        ImageLoader2.with(context).asGif().load(uri).override(resizeX, resizeY)
                .centerCrop().into(imageView);
    }
}
