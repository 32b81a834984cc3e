/*
 * Handles JPush callbacks. When a notification of type "chat" arrives, the full chat message is
 * fetched from the server and cached in AppConfig.chatMessageCache under the push id. The sender's
 * stored conversation row for the current user is then updated or inserted, and a PushEvent is
 * posted. When any notification is opened, a HomeEvent is posted and the push type selects which
 * screen to start. The chat branch reads the cache filled on arrival, so it opens only if that
 * earlier fetch succeeded. The remaining callbacks mostly log, and onMultiActionClicked dispatches
 * on the intent action.
 */
package com.veltetix.biqin.ui.receiver;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.app.APP;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.util.JsonUtils;
import com.veltetix.biqin.util.LogUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.dao.Message;
import com.veltetix.biqin.bean.entity.ChatMessage;
import com.veltetix.biqin.bean.entity.PushMessage;
import com.veltetix.biqin.bean.event.HomeEvent;
import com.veltetix.biqin.bean.event.PushEvent;
import com.veltetix.biqin.greendao.gen.MessageDao;
import com.veltetix.biqin.ui.activity.CheckNoticeActivity;
import com.veltetix.biqin.ui.activity.CheckinWarningActivity;
import com.veltetix.biqin.ui.activity.CheckinWarningLeaderActivity;
import com.veltetix.biqin.ui.activity.ClassScheduleActivity;
import com.veltetix.biqin.ui.activity.ContactMessageActivity;
import com.veltetix.biqin.ui.activity.WrittenRequestForLeaveDetailActivity;

import org.greenrobot.greendao.query.QueryBuilder;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class JPushReceiver extends JPushMessageReceiver {

    /**
     * Looked up on the first onMultiActionClicked call and reused for later calls on this receiver
     * instance.
     */
    private NotificationManager notificationManager;

    /**
     * Logs the title, alert text and extras JSON from a JPush bundle; a missing key logs as "null"
     * through string concatenation.
     */
    private void logNotificationContent(Context context, Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        LogUtils.logDebugWithTag("MyReceiver", " title : " + title);
        String message = bundle.getString("cn.jpush.android.ALERT");
        LogUtils.logDebugWithTag("MyReceiver", "message : " + message);
        String extraJson = bundle.getString("cn.jpush.android.EXTRA");
        LogUtils.logDebugWithTag("MyReceiver", "extras : " + extraJson);
    }

    /**
     * Parses the extras string as JSON and reads "myKey"; malformed extras throw, and the
     * exception is caught and logged.
     */
    private void handleNotificationClick(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        try {
            JSONObject extrasJson = new JSONObject(extras);
            String value = extrasJson.optString("myKey");
        } catch (Exception e) {
            LogUtils.logErrorWithTag("MyReceiver", "Unexpected: extras is not a valid json" + e.getMessage());
            return;
        }
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        LogUtils.logDebugWithTag("MyReceiver", "onMessage");
        LogUtils.logDebugWithTag("MyReceiver", JsonUtils.toJson(customMessage));
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        LogUtils.logDebugWithTag("MyReceiver", "onNotifyMessageOpened:"+notificationMessage.toString());
        // Null or empty extras skip all handling, including the HomeEvent below.
        if (StringUtils.isNotEmpty(notificationMessage.notificationExtras)) {
            PushMessage pushMessage = JsonUtils.fromJson(notificationMessage.notificationExtras, PushMessage.class);
            // Posted for any non-empty extras, before the type is checked, so it fires even when
            // no case below matches.
            RxBus.getInstance().post(new HomeEvent(2));
            switch (pushMessage.getType()) {
                case "2":
                    // Started from the application context, not an activity, so each screen opens in a new task.
                    Intent intent = new Intent(APP.getAppContext(), CheckNoticeActivity.class);
                    Bundle bundle = new Bundle();
                    // The push id itself is passed as params_id for this type.
                    bundle.putInt("params_id", pushMessage.getId());
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    APP.getAppContext().startActivity(intent);
                    break;
                case "1":
                    intent = new Intent(APP.getAppContext(), WrittenRequestForLeaveDetailActivity.class);
                    bundle = new Bundle();
                    // The target id arrives as a string; a non-numeric value throws
                    // NumberFormatException, which is not caught here.
                    bundle.putInt("params_id", Integer.parseInt(pushMessage.getTargetId()));
                    // A status of 7 gives params_type 1 and any other status gives 0; for example,
                    // status 3 gives 0.
                    int type = pushMessage.getStatus() == 7 ? 1 : 0;
                    bundle.putInt("params_type", type);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    APP.getAppContext().startActivity(intent);
                    break;
                case "4":
                    intent = new Intent(APP.getAppContext(), ClassScheduleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    APP.getAppContext().startActivity(intent);
                    break;
                case "3":
                    // Three outcomes: a teacher who is an attendance manager gets the leader
                    // screen with no extras, any other teacher gets params_action 2, and all other
                    // users get params_action 1.
                    if (AppSession.getUserInfo().isTeacher()) {
                        if (AppSession.getUserInfo().isAttendManager()) {
                            intent = new Intent(APP.getAppContext(), CheckinWarningLeaderActivity.class);
                        } else {
                            intent = new Intent(APP.getAppContext(), CheckinWarningActivity.class);
                            bundle = new Bundle();
                            bundle.putInt("params_action", 2);
                            intent.putExtras(bundle);
                        }
                    } else {
                        intent = new Intent(APP.getAppContext(), CheckinWarningActivity.class);
                        bundle = new Bundle();
                        bundle.putInt("params_action", 1);
                        intent.putExtras(bundle);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    APP.getAppContext().startActivity(intent);
                    break;
                case "chat":
                    intent = new Intent(APP.getAppContext(), ContactMessageActivity.class);
                    bundle = new Bundle();
                    // The entry exists only if the chat fetch started in onNotifyMessageArrived
                    // has already succeeded; otherwise the lookup is null and nothing opens.
                    ChatMessage chatMessage = (ChatMessage) AppConfig.chatMessageCache.get(pushMessage.getId());
                    if (chatMessage != null) {
                        bundle.putInt("params_id", chatMessage.getUserId());
                        bundle.putString("params_title", chatMessage.getName());
                        bundle.putString("params_imagepath", chatMessage.getImagePath());
                        intent.putExtras(bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        APP.getAppContext().startActivity(intent);
                    }
                    break;
            }
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        LogUtils.logDebugWithTag("MyReceiver", "onNotifyMessageArrived:"+notificationMessage.toString());
        if (StringUtils.isNotEmpty(notificationMessage.notificationExtras)) {
            final PushMessage pushMessage = JsonUtils.fromJson(notificationMessage.notificationExtras, PushMessage.class);
            // Only chat pushes need work on arrival; other types are just logged above.
            switch (pushMessage.getType()) {
                case "chat":
                    ServiceRegistry.getInstance().getStatistics()
                            .getChatMessage(pushMessage.getId(), new BaseObserver<BaseBean<ChatMessage>>(APP.getAppContext()) {
                                @Override
                                protected void handleSuccess(BaseBean<ChatMessage> baseBean) {
                                    final ChatMessage chatMessage = baseBean.getData();

                                    // Keyed by push id so that onNotifyMessageOpened can find the
                                    // same message when the notification is tapped.
                                    AppConfig.chatMessageCache.put(pushMessage.getId(), chatMessage);

                                    // Update the stored conversation with this user, or insert a new one
                                    boolean isUpdate = true;
                                    QueryBuilder<Message> queryBuilder = APP.getDaoSession().getMessageDao().queryBuilder();
                                    queryBuilder.where(MessageDao.Properties.UserId.eq(chatMessage.getUserId()));
                                    // Rows are scoped to the logged-in account through DbFromId,
                                    // so the same contact keeps separate rows per account.
                                    // unique() expects at most one row for each contact and
                                    // account pair.
                                    queryBuilder.where(MessageDao.Properties.DbFromId.eq(AppSession.getUserInfo().getId()));
                                    Message message = queryBuilder.unique();
                                    if (message == null) {
                                        isUpdate = false;
                                        message = new Message();
                                    }
                                    // All fields are overwritten with the latest message, so the
                                    // row always holds the most recent content and time for that
                                    // contact.
                                    message.setUserId(chatMessage.getUserId());
                                    message.setName(chatMessage.getName());
                                    message.setContent(chatMessage.getContent());
                                    message.setImagePath(chatMessage.getImagePath());
                                    message.setAddTime(chatMessage.getAddTime());
                                    message.setDbFromId(AppSession.getUserInfo().getId());
                                    // An update needs the row that was found, which carries its
                                    // stored key; a freshly created row is inserted instead.
                                    if (isUpdate) {
                                        APP.getDaoSession().getMessageDao().update(message);
                                    } else {
                                        APP.getDaoSession().getMessageDao().insert(message);
                                    }
                                    // Posted only after the database write, so subscribers that
                                    // reload conversations see the new content.
                                    RxBus.getInstance().post(new PushEvent(1));
                                }

                                @Override
                                protected void handleBusinessError(BaseBean<ChatMessage> body) {
                                    // The server's error text from getD() is shown as a toast;
                                    // nothing is cached or stored in this case.
                                    ToastUtils.showShortToast(body.getD());
                                }
                            });
                    break;
            }
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageDismiss(context, notificationMessage);
        LogUtils.logDebugWithTag("MyReceiver", "onNotifyMessageDismiss:"+notificationMessage.toString());
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        LogUtils.logDebugWithTag("MyReceiver", "onMultiActionClicked");
        // The superclass handler runs after the first log line and before the action is inspected.
        super.onMultiActionClicked(context, intent);
        if (notificationManager == null) {
            notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        LogUtils.logDebugWithTag("MyReceiver", "onReceive - " + intent.getAction() + ", extras: " + JsonUtils.toJson(bundle));
        // Calling equals on the constant keeps a null action out of these branches, so it falls
        // through to the final else.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            LogUtils.logDebugWithTag("MyReceiver", "JPush 用户注册成功");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtils.logDebugWithTag("MyReceiver", "接受到推送下来的自定义消息");
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtils.logDebugWithTag("MyReceiver", "接受到推送下来的通知");
            logNotificationContent(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtils.logDebugWithTag("MyReceiver", "用户点击打开了通知");
            // The bundle may be null if the intent carries no extras; the helpers read it without
            // checking.
            handleNotificationClick(context, bundle);
        } else {
            LogUtils.logDebugWithTag("MyReceiver", "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Starts the activity from the application context; extras are attached only when a bundle is
     * given.
     */
    protected void openActivity(Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent(APP.getAppContext(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        APP.getAppContext().startActivity(intent);
    }

}
