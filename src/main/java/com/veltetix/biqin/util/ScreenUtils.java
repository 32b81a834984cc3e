/*
 * Converts dp and sp to pixels with the display's density and caches the screen width.
 */
package com.veltetix.biqin.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {
    /**
     * 屏幕宽度（px），init 时取得
     */
    public static int screenWidth;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // screenWidth stays 0 until init has run.
        screenWidth = metrics.widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which is 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int spToPx(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
    }
}
