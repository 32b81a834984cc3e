// 替代极光推送 SDK 的 cn.jpush.android.api.CustomMessage（本地替身：推送服务在此不可用）
package cn.jpush.android.api;

/**
 * 自定义（透传）消息，字段取自广播的 JPushInterface.EXTRA_* 附加值
 */
public class CustomMessage {

    public String msgId;
    public String title;
    public String message;
    public String contentType;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{msgId='" + msgId + "', title='" + title + "', message='" + message
                + "', contentType='" + contentType + "', extra='" + extra + "'}";
    }
}
