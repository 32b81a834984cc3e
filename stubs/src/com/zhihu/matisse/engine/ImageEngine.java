// 替代 Matisse 0.5.x 的 com.zhihu.matisse.engine.ImageEngine（本地实现）
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * 图片选择器用来加载缩略图和大图的引擎
 */
public interface ImageEngine {

    /**
     * No code here calls the engine, while the library's picker draws its images with it.
     */
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
}
