// 替代极光推送 SDK 的 cn.jpush.android.api.NotificationMessage（本地替身：推送服务在此不可用）
package cn.jpush.android.api;

/**
 * 通知消息，字段取自广播的 JPushInterface.EXTRA_* 附加值
 */
public class NotificationMessage {

    /**
     * Holds fewer fields than the SDK's class.
     */
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    /** 附加字段（JSON 字符串） */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', notificationId=" + notificationId
                + ", notificationTitle='" + notificationTitle + "', notificationContent='" + notificationContent
                + "', notificationExtras='" + notificationExtras + "'}";
    }
}
