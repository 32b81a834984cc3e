/*
 * Hands out per-purpose directories under the app's files root, creating each on demand, and names
 * the file for a downloaded installer by its version.
 */
package com.veltetix.biqin.util;

import android.content.Context;

import com.veltetix.biqin.app.APP;

import java.io.File;

/**
 * 应用的文件目录，都在应用的外部文件目录下（没有时用内部文件目录）
 */
public class FileUtils {

    private static String getDir(String name) {
        Context context = APP.getAppContext();
        File root = context.getExternalFilesDir(null);
        // External files storage can be unavailable, in which case internal storage is used
        // instead.
        if (root == null) {
            root = context.getFilesDir();
        }
        // The directory is checked on every call, so one deleted at runtime is created again.
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 新版本安装包
     */
    public static File getApkFile(String versionName) {
        // For version 2.1.0 this is biqin_2.1.0.apk inside the apk directory.
        return new File(getDir("apk"), "biqin_" + versionName + ".apk");
    }

    /**
     * 压缩后的图片
     */
    public static String getCompressDir() {
        return getDir("compress");
    }

    /**
     * 网页中保存的图片
     */
    public static String getImageDir() {
        return getDir("image");
    }

    /**
     * 查看大图时下载的图片
     */
    public static String getDownloadDir() {
        return getDir("download");
    }
}
