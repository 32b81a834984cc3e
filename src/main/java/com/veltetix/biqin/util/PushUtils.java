/*
 * Sets up the JPush client with the application context and a notification builder that uses the
 * app's own status bar icon. Also replaces the device's push tags.
 */
package com.veltetix.biqin.util;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.veltetix.biqin.R;
import com.veltetix.biqin.app.APP;
import com.veltetix.biqin.app.AppConfig;

import java.util.HashSet;
import java.util.Set;

public class PushUtils {
    public static void initJPush() {
        JPushInterface.setDebugMode(AppConfig.debug);
        JPushInterface.init(APP.getAppContext());
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(APP.getAppContext());
        builder.statusBarDrawable = R.drawable.jpush_notification_icon;
        // Registered under builder id 1; notifications that request this id use the icon above.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    public static void setPushTags(String tags) {
        Set<String> set = new HashSet<String>();
        // The whole string becomes one tag, and setTags replaces the existing tag set. 1 is the
        // sequence number returned in the result callback.
        set.add(tags);
        JPushInterface.setTags(APP.getAppContext(), 1, set);
    }
}
