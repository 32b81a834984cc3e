/*
 * Reads the app's own version from the package manager and shows or hides the soft keyboard. Both
 * version getters share getPackageInfo, which turns a missing package into null so callers fall
 * back to an empty name or zero. handleTouchDown uses isTouchInView to decide whether a touch
 * landed outside the focused text field before hiding the keyboard.
 */
package com.veltetix.biqin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class AppInfo {

    /**
     * Looks up this app's own package with flags 0, so no extra sections are loaded; a lookup
     * failure is logged and reported as null.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logError(e.getMessage());
            return null;
        }
    }

    /**
     * 版本名称，如 1.0.0
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * 版本号
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 弹出软键盘
     */
    public static void showKeyboard(View view) {
        // Focus is requested first because the input method is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 点击输入框以外的地方时收起软键盘
     */
    public static void handleTouchDown(MotionEvent ev, View focus, Activity activity) {
        // Acts only when the focus is an EditText and the touch falls outside it; any other focus
        // leaves the keyboard as it is.
        if (focus instanceof EditText && !isTouchInView(focus, ev)) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    private static boolean isTouchInView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float x = ev.getX();
        float y = ev.getY();
        // Edges count as outside: with the view at (100, 200) and 300 by 80 px, a touch at (150,
        // 250) is inside, while x = 100 or x = 400 is outside.
        return x > location[0] && x < location[0] + view.getWidth()
                && y > location[1] && y < location[1] + view.getHeight();
    }
}
