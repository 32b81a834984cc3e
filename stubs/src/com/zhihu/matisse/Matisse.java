// 替代 Matisse 0.5.x 的 com.zhihu.matisse.Matisse（本地实现：交给系统的图片选择界面）
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 图片选择入口：Matisse.from(activity).choose(...) 得到 SelectionCreator，forResult 打开系统选择界面；
 * 结果用 obtainResult / obtainPathResult 从 onActivityResult 的 Intent 里取出。
 */
public final class Matisse {

    /** 最近一次选择的应用 Context，用于把 content:// 图片复制到缓存目录 */
    static Context sAppContext;
    /** 最近一次选择允许的最多张数，结果超出时截掉 */
    static int sMaxSelectable = 1;

    private final WeakReference<Activity> mActivity;

    private Matisse(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public static Matisse from(Activity activity) {
        sAppContext = activity.getApplicationContext();
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return mActivity.get();
    }

    /**
     * 选中的图片 Uri（多选时取 ClipData，否则取 data），不超过 maxSelectable 张
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null && clipData.getItemCount() > 0) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    result.add(uri);
                }
            }
        } else if (data.getData() != null) {
            result.add(data.getData());
        }
        // The cap is applied only after picking, because the system picker takes no selection
        // limit, while the library's own picker stops the user at maxSelectable.
        while (result.size() > Math.max(sMaxSelectable, 0)) {
            result.remove(result.size() - 1);
        }
        return result;
    }

    /**
     * 选中图片的文件路径：file:// 直接取路径，content:// 先复制到缓存目录下的 matisse 文件夹
     */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        List<Uri> uris = obtainResult(data);
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                paths.add(uri.getPath());
            } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && sAppContext != null) {
                // Each call copies content Uris to a new cache file, so two calls give different
                // paths, while the library returns the stored image's own path without copying.
                File file = copyToCache(sAppContext, uri, i);
                if (file != null) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    private static File copyToCache(Context context, Uri uri, int index) {
        ContentResolver resolver = context.getContentResolver();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File dir = new File(context.getCacheDir(), "matisse");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "picked_" + System.currentTimeMillis() + "_" + index
                + (extension == null ? ".jpg" : "." + extension));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (IOException | SecurityException e) {
            file.delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
