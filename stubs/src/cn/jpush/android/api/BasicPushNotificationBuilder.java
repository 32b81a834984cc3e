// 替代极光推送 SDK 的 cn.jpush.android.api.BasicPushNotificationBuilder（本地替身：推送服务在此不可用）
package cn.jpush.android.api;

import android.content.Context;

/**
 * 通知样式：状态栏图标
 */
public class BasicPushNotificationBuilder {

    public int statusBarDrawable;

    public BasicPushNotificationBuilder(Context context) {
    }
}
