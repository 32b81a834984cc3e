/*
 * Rescales Android display metrics so layouts drawn for a fixed design size fill the real screen.
 * adaptScreen must run first: it records the unmodified screen size, density and font scale in
 * appScreenInfo once, then rewrites the application's metrics for a 360-wide design.
 * registerActivityAdaptation installs a lifecycle callback that calls setCustomDensity for each
 * activity as it is created. setCustomDensity recomputes density or xdpi from the stored original
 * values, so repeated adaptation does not compound. A component callback keeps the stored font
 * scale current when the system font size changes.
 */
package com.veltetix.biqin.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public class ScreenAdapter {
    /**
     * Filled only by adaptScreen; the per-activity methods dereference it, so calling them earlier
     * fails.
     */
    private static ScreenInfo appScreenInfo;
    private static Application.ActivityLifecycleCallbacks activityCallbacks;

    /**
     * 这会改变application的像素密度。 它应该在setContentView()之前被调用。
     *
     * @描述 将设计尺寸适配为以像素为单位的窗口尺寸
     */
    public static void adaptScreen(@NonNull final Application application) {
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();

        // Captured before the metrics are overwritten below, and only on the first call, so the
        // stored size and density stay the device originals.
        if (appScreenInfo == null) {
            appScreenInfo = new ScreenInfo();
            appScreenInfo.setScreenWidth(displayMetrics.widthPixels);
            appScreenInfo.setScreenHeight(displayMetrics.heightPixels);

            appScreenInfo.setDensity(displayMetrics.density);
            appScreenInfo.setDensityDpi((float) displayMetrics.densityDpi);
            appScreenInfo.setScaledDensity(displayMetrics.scaledDensity);
            appScreenInfo.setXdpi(displayMetrics.xdpi);
        }

        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // Only the font scale is refreshed, so a font size change takes effect the next
                // time setCustomDensity runs.
                if (newConfig != null && newConfig.fontScale > 0) {
                    appScreenInfo.setScaledDensity(application.getResources().getDisplayMetrics().scaledDensity);
                }
            }

            @Override
            public void onLowMemory() {

            }
        });

        // Example: a screen 1440 px wide with density 3.5 and scaledDensity 3.85 gives density
        // 4.0, scaledDensity 3.85 / 3.5 * 4.0 = 4.4 and densityDpi 640, keeping the user's 1.1
        // font ratio.
        float targetDensity = displayMetrics.widthPixels / 360.0f;
        float targetScaledDensity = displayMetrics.scaledDensity / displayMetrics.density * targetDensity;
        int targetDensityDpi = (int) (160 * targetDensity);

        displayMetrics.density = targetDensity;
        displayMetrics.scaledDensity = targetScaledDensity;
        displayMetrics.densityDpi = targetDensityDpi;

        DisplayMetrics activityDisplayMetrics = application.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;

        LogUtils.logDebug(targetDensity + "," + targetScaledDensity + "," + targetDensityDpi);
    }

    /**
     * @方法描述 适配UI
     * @参数 [application]上下文
     * @参数 [designSize]设计尺寸
     * @参数 [matchBase]0 按宽度匹配，1 按高度匹配
     * @参数 [matchUnit]0 调整density，1 调整xdpi
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void registerActivityAdaptation(@NonNull final Application application, final float designSize, final int
            matchBase, final int matchUnit) {
        // Registers only once; later calls keep the first designSize, matchBase and matchUnit.
        if (activityCallbacks == null) {
            activityCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Only creation is handled; the other lifecycle events leave the metrics as
                    // they are.
                    if (activity != null) {
                        setCustomDensity(activity, designSize, matchBase, matchUnit);
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            };
            application.registerActivityLifecycleCallbacks(activityCallbacks);
        }
    }

    /**
     * @方法描述 适配单个Activity
     * @参数 [context] 上下文
     * @参数 [designSize] 设计尺寸，不能为0
     * @参数 [matchBase] 0 按宽度匹配，1 按高度匹配
     * @参数 [matchUnit] 0 调整density，1 调整xdpi
     */
    public static void setCustomDensity(@NonNull Context context, final float designSize, final int matchBase, final int
            matchUnit) {
        // A zero design size would make the target density below infinite.
        if (designSize == 0.0f) {
            throw new UnsupportedOperationException("The designSize cannot be equal to 0");
        }

        // A matchUnit other than 0 or 1 changes nothing.
        if (matchUnit == 0) {
            applyDensityByBase(context, designSize, matchBase);
        } else if (matchUnit == 1) {
            applyXdpiByBase(context, designSize, matchBase);
        }
    }

    /**
     * Example: a screen 1125 px wide with designSize 375 and base 0 gives density 3.0 and
     * densityDpi 480. Any base other than 1 matches on width. Font scaling keeps the stored
     * scaledDensity-to-density ratio.
     */
    private static void applyDensityByBase(@NonNull Context context, final float designSize, final int base) {
        float targetDensity;
        if (base == 0) {
            targetDensity = appScreenInfo.getScreenWidth() * 1.0f / designSize;
        } else if (base == 1) {
            targetDensity = appScreenInfo.getScreenHeight() * 1.0f / designSize;
        } else {
            targetDensity = appScreenInfo.getScreenWidth() * 1.0f / designSize;
        }

        int targetDensityDpi = (int) (160 * targetDensity);
        float targetScaledDensity = appScreenInfo.getScaledDensity() / appScreenInfo.getDensity() * targetDensity;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        displayMetrics.density = targetDensity;
        displayMetrics.densityDpi = targetDensityDpi;
        displayMetrics.scaledDensity = targetScaledDensity;
    }

    /**
     * Sets xdpi so that one pt unit, 1/72 inch at xdpi, equals screen size / designSize pixels.
     * Example: 1080 px wide with designSize 360 gives xdpi 216, so 1 pt is 3 px.
     */
    private static void applyXdpiByBase(@NonNull Context context, final float designSize, final int base) {
        float targetXdpi;
        if (base == 0) {
            targetXdpi = appScreenInfo.getScreenWidth() * 72f / designSize;
        } else if (base == 1) {
            targetXdpi = appScreenInfo.getScreenHeight() * 72f / designSize;
        } else {
            targetXdpi = appScreenInfo.getScreenWidth() * 72f / designSize;
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        displayMetrics.xdpi = targetXdpi;
    }

    /**
     * Snapshot of the device metrics that the per-activity methods read.
     */
    public static class ScreenInfo {
        private int screenWidth; // 屏幕宽度    px
        private int screenHeight; // 屏幕高度   px
        private float density;  // 屏幕像素密度比例 160dpi为基准
        private float scaledDensity; // 字体缩放比例  默认density的相同

        public int getScreenWidth() {
            return screenWidth;
        }

        public void setScreenWidth(int screenWidth) {
            this.screenWidth = screenWidth;
        }

        public int getScreenHeight() {
            return screenHeight;
        }

        public void setScreenHeight(int screenHeight) {
            this.screenHeight = screenHeight;
        }

        public float getDensity() {
            return density;
        }

        public void setDensity(float density) {
            this.density = density;
        }

        public void setDensityDpi(float densityDpi) {
        }

        public float getScaledDensity() {
            return scaledDensity;
        }

        public void setScaledDensity(float scaledDensity) {
            this.scaledDensity = scaledDensity;
        }

        public void setXdpi(float xdpi) {
        }
    }

}
