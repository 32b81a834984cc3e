// 替代极光推送 SDK 的 cn.jpush.android.api.JPushInterface（本地替身：推送服务在此不可用）
// 推送由本机广播模拟：向 JPushMessageReceiver 子类发送下面的 ACTION_* 广播，消息字段放在 EXTRA_* 里。
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 推送 SDK 的静态入口：注册 ID 在本机生成一次后保存在 SharedPreferences（"jpush_local"），标签也保存在那里。
 */
public class JPushInterface {

    /** 自定义消息到达 → JPushMessageReceiver.onMessage */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** 通知到达 → JPushMessageReceiver.onNotifyMessageArrived */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** 用户点开通知 → JPushMessageReceiver.onNotifyMessageOpened */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** 通知被清除 → JPushMessageReceiver.onNotifyMessageDismiss */
    public static final String ACTION_NOTIFICATION_DISMISSED = "cn.jpush.android.intent.NOTIFICATION_DISMISSED";
    /** 点击通知上的按钮 → JPushMessageReceiver.onMultiActionClicked（原 Intent 原样传入） */
    public static final String ACTION_NOTIFICATION_CLICK_ACTION = "cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION";

    /** 消息 ID（String） */
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    /** 通知 ID（int） */
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    /** 通知标题（String） */
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    /** 通知内容（String） */
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    /** 附加字段，JSON 字符串（String）：通知的 notificationExtras / 自定义消息的 extra */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    /** 自定义消息标题（String） */
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    /** 自定义消息内容（String） */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    /** 自定义消息内容类型（String） */
    public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";

    static final String PREFS_NAME = "jpush_local";
    static final String KEY_REGISTRATION_ID = "registration_id";
    static final String KEY_TAGS = "tags";

    private static boolean sDebugMode;
    private static final Map<Integer, BasicPushNotificationBuilder> sBuilders = new HashMap<>();

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    /**
     * Unlike the JPush SDK, whose init starts its push service, this stub only makes sure a
     * registration ID exists.
     */
    public static void init(Context context) {
        getRegistrationID(context);
    }

    public static void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
        sBuilders.put(builderId, builder);
    }

    /**
     * 本机的注册 ID：第一次调用时生成并保存，之后不变
     */
    public static String getRegistrationID(Context context) {
        // The JPush SDK gets this ID from its server and can return an empty string before
        // registration succeeds. This stub makes a local 20-character ID on the first call
        // instead.
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }

    /**
     * 用 tags 替换本机的标签集合（sequence 仅用于回报，这里不回报）
     */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        // The JPush SDK applies tags on its server asynchronously. This stub only replaces the set
        // stored locally.
        context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putStringSet(KEY_TAGS, tags == null ? new HashSet<String>() : new HashSet<>(tags)).apply();
    }
}
