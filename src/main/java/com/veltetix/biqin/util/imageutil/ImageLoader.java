/*
 * Loads images into ImageViews with Glide and downloads them to files. Every load and save passes
 * its model through toModel, so a server-relative path and a full URL can be given alike. The
 * alias methods only forward to the two loadImage overloads, and downloadImage forwards to
 * saveImage. saveImage blocks until Glide delivers the file, then copies it into the given
 * directory.
 */
package com.veltetix.biqin.util.imageutil;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.veltetix.biqin.app.FileUrls;

import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片加载（Glide）。服务器返回的相对路径（不含 "://"）前面补上 FileUrls.getUploadBaseUrl()。
 */
public class ImageLoader {

    /**
     * Only non-empty strings without :// get the prefix; null, empty strings, full URLs and
     * non-string models pass through unchanged. For example, avatar/1.png becomes
     * FileUrls.getUploadBaseUrl() followed by avatar/1.png.
     */
    private static Object toModel(Object model) {
        if (model instanceof String) {
            String path = (String) model;
            if (StringUtils.isNotEmpty(path) && !path.contains("://")) {
                return FileUrls.getUploadBaseUrl() + path;
            }
        }
        return model;
    }

    public static void loadImage(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(toModel(model)).into(imageView);
    }

    /**
     * 加载中和加载失败时显示 placeholder
     */
    public static void loadImage(Context context, Object model, ImageView imageView, int placeholder) {
        Glide.with(context).load(toModel(model)).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void load(Context context, Object model, ImageView imageView) {
        loadImage(context, model, imageView);
    }

    public static void loadWithPlaceholder(Context context, Object model, ImageView imageView, int placeholder) {
        loadImage(context, model, imageView, placeholder);
    }

    public static void loadImageWithPlaceholder(Context context, Object model, ImageView imageView, int placeholder) {
        loadImage(context, model, imageView, placeholder);
    }

    /**
     * 下载图片保存到 dir，返回保存的文件路径。会阻塞，须在子线程调用。
     */
    public static String saveImage(Context context, String url, String dir) throws Exception {
        // get() waits for Glide to download the file or hand back its cached copy, which is why
        // the caller must be off the main thread.
        File source = Glide.with(context).asFile().load(toModel(url)).submit().get();
        // The file name is whatever follows the last slash: a/b/c.jpg gives c.jpg, a string
        // without a slash is used whole, and one ending in a slash gives an empty name, which is
        // replaced by the current time plus .jpg.
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (StringUtils.isEmpty(name)) {
            name = System.currentTimeMillis() + ".jpg";
        }
        // A file of the same name already in dir is overwritten.
        File target = new File(dir, name);
        copyFile(source, target);
        return target.getAbsolutePath();
    }

    /**
     * 同 saveImage，path 可以是服务器返回的相对路径
     */
    public static String downloadImage(Context context, String path, String dir) throws Exception {
        return saveImage(context, path, dir);
    }

    private static void copyFile(File source, File target) throws IOException {
        // Both streams are closed on exit, even if a read or a write throws.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        }
    }
}
