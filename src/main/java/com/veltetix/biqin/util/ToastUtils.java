/*
 * Shows short or long toasts through the application context, so callers need no activity;
 * showShortToastRes takes a string resource id instead of text.
 */
package com.veltetix.biqin.util;

import android.widget.Toast;

import com.veltetix.biqin.app.APP;

public class ToastUtils {
    public static void showShortToast(final CharSequence message) {
        Toast.makeText(APP.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToastRes(final int message) {
        Toast.makeText(APP.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(final CharSequence message) {
        Toast.makeText(APP.getAppContext(), message, Toast.LENGTH_LONG).show();
    }
}
