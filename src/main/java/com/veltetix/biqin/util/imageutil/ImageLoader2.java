/*
 * Wraps one Glide RequestManager obtained for a Context and offers either plain Glide builders or
 * a small Request that collects a model and options before into(). Each Request from newRequest
 * starts with empty options and no model. Its setters replace the model or the options and return
 * the same Request, and into() starts the load.
 */
package com.veltetix.biqin.util.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.veltetix.biqin.R;

import java.io.File;

/**
 * 图片加载（Glide）：with(context) 之后直接用 Glide 的请求，或用 newRequest() 组装一个请求
 */
public class ImageLoader2 {
    /**
     * Shared by every Request made from this instance, so they all follow the lifecycle of the
     * context passed to with.
     */
    private final RequestManager requestManager;

    private ImageLoader2(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static ImageLoader2 with(Context context) {
        return new ImageLoader2(Glide.with(context));
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return requestManager.asBitmap();
    }

    public RequestBuilder<GifDrawable> asGif() {
        return requestManager.asGif();
    }

    public RequestBuilder<Drawable> load(Uri uri) {
        return requestManager.load(uri);
    }

    public Request newRequest() {
        return new Request(requestManager);
    }

    public static class Request {
        private final RequestManager requestManager;
        /**
         * Reassigned on each option call, so placeholder and withDefaultOptions can be combined in
         * either order.
         */
        private RequestOptions options = new RequestOptions();
        private Object model;

        private Request(RequestManager requestManager) {
            this.requestManager = requestManager;
        }

        public Request placeholder(int resId) {
            options = options.placeholder(resId);
            return this;
        }

        /**
         * 默认选项：加载失败时显示默认图片
         */
        public Request withDefaultOptions() {
            options = options.error(R.drawable.common_default_pic);
            return this;
        }

        public Request loadUrl(String url) {
            // The three load setters share model, so only the one called last is loaded.
            model = url;
            return this;
        }

        public Request loadResource(int resId) {
            model = resId;
            return this;
        }

        public Request loadFile(File file) {
            model = file;
            return this;
        }

        public void into(ImageView imageView) {
            // Nothing loads before this call; calling it again starts another load with the
            // current model and options.
            requestManager.load(model).apply(options).into(imageView);
        }
    }
}
