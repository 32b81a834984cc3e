/*
 * Static helpers that read and write strings and booleans in one private SharedPreferences file
 * named by prefsFileName. Writes use commit(), which blocks until the data is on disk and returns
 * whether it succeeded; the getters without a default return null and false.
 */
package com.veltetix.biqin.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存储
 */
public class SharedPrefs {

    //存储用户信息的文件名称
    public static String prefsFileName = "biqin";

    /**
     * 添加string
     */
    public static boolean putString(Context context, String key, String value) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        // The file is looked up on every call, so changing the public prefsFileName moves all
        // later reads and writes to another file.
        settings = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString(key, value);
        // Synchronous; returns false if the write fails.
        return editor.commit();
    }

    /**
     * 获取string
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences settings;
        settings = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        // Reading a key saved under another type throws ClassCastException rather than returning
        // the default.
        return settings.getString(key, defaultValue);
    }

    /**
     * 添加boolean
     */
    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * 获取boolean
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences settings;
        settings = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        // The default applies only when the key is absent, so a stored false is returned as false.
        return settings.getBoolean(key, defaultValue);
    }
}
