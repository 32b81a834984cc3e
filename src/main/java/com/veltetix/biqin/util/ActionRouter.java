/*
 * Turns a feature key into a screen launch. route compares the key against a fixed set of names
 * and reads the signed-in user's role flags from AppSession to choose between role-specific
 * activities. It fills an optional Bundle of extras and hands both to launchActivityWithExtras,
 * which builds an explicit Intent and starts it from the given Context. Keys beginning with "url"
 * open the shared web view with the caller's target and title. Any key that no branch matches,
 * including null or empty, opens MoreActivity.
 */
package com.veltetix.biqin.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.veltetix.biqin.R;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.ui.SearchEmptyClassroomActivity;
import com.veltetix.biqin.ui.activity.AppointActivity;
import com.veltetix.biqin.ui.activity.CheckinWarningActivity;
import com.veltetix.biqin.ui.activity.CheckinWarningLeaderActivity;
import com.veltetix.biqin.ui.activity.ClassScheduleActivity;
import com.veltetix.biqin.ui.activity.ContactBookActivity;
import com.veltetix.biqin.ui.activity.ElectiveCoursesActivity;
import com.veltetix.biqin.ui.activity.MessageCenterActivity;
import com.veltetix.biqin.ui.activity.MoreActivity;
import com.veltetix.biqin.ui.activity.MyClassActivity;
import com.veltetix.biqin.ui.activity.MyCoursesActivity;
import com.veltetix.biqin.ui.activity.MyTeachActivity;
import com.veltetix.biqin.ui.activity.PublishNoticeActivity;
import com.veltetix.biqin.ui.activity.ShareWebViewActivity;
import com.veltetix.biqin.ui.activity.SystemMessageActivity;
import com.veltetix.biqin.ui.activity.WrittenRequestForLeaveActivity;
import com.veltetix.biqin.ui.activity.WrittenRequestForLeaveLeaderActivity;

import org.apache.commons.lang3.StringUtils;

public class ActionRouter {

    private ActionRouter() {
    }

    private static ActionRouter instance = null;

    /**
     * Creates the instance lazily; the second null check inside the lock stops a thread that
     * waited for the lock from building another one.
     */
    public static ActionRouter getInstance() {
        if (instance == null) {
            synchronized (ActionRouter.class) {
                if (instance == null) {
                    instance = new ActionRouter();
                }
            }
        }
        return instance;
    }

    /**
     * Exact key names are tested before the "url" prefix, so a key such as "notification" never
     * reaches the web view branch. target and title are read only on that branch.
     */
    public void route(Context context, String key, String target, String title) {
        if ("schedule".equals(key)) {
            // The schedule screen needs both term bounds; if either is null or empty, a tip toast
            // is shown and nothing is launched.
            if (StringUtils.isEmpty(AppConfig.setting.getTerm().getStartDate()) || StringUtils.isEmpty(AppConfig.setting.getTerm().getEndDate())) {
                ToastUtils.showShortToastRes(R.string.open_schedule_tip);
                return;
            }
            //课程表
            Bundle bundle = new Bundle();
            //老师只能查看课表、担任课表管理的学生可以编辑课表
            if (AppSession.getUserInfo().isTeacher()) {
                bundle.putBoolean("params_is_edit", false);
            }
            // This branch sets the flag last, so it ends true only for a student who is also
            // schedule manager; teachers and all other users end with false.
            if (AppSession.getUserInfo().isStudent() && AppSession.getUserInfo().isScheduleManager()) {
                bundle.putBoolean("params_is_edit", true);
            } else {
                bundle.putBoolean("params_is_edit", false);
            }
            // ClassScheduleActivity receives params_is_edit in every case that reaches this
            // launch.
            launchActivityWithExtras(context, ClassScheduleActivity.class, bundle);
        } else if ("leave".equals(key)) {
            // Teachers get the leave approval screen; everyone else gets the leave request screen.
            if (AppSession.getUserInfo().isTeacher()) {
                launchActivity(context, WrittenRequestForLeaveLeaderActivity.class);
            } else {
                launchActivity(context, WrittenRequestForLeaveActivity.class);
            }
        } else if ("warning".equals(key)) {
            Bundle bundle = new Bundle();
            // Teachers who manage attendance get the leader warning screen with no extras. Other
            // teachers open the common warning screen with action 2, and non-teachers open it with
            // action 1.
            if (AppSession.getUserInfo().isTeacher()) {
                //老师预警
                if (AppSession.getUserInfo().isAttendManager()) {
                    launchActivity(context, CheckinWarningLeaderActivity.class);
                } else {
                    bundle.putInt("params_action", 2);
                    launchActivityWithExtras(context, CheckinWarningActivity.class, bundle);
                }
            } else {
                //学生预警
                bundle.putInt("params_action", 1);
                launchActivityWithExtras(context, CheckinWarningActivity.class, bundle);
            }
        } else if ("notification".equals(key)) {
            //消息中心
            launchActivity(context, MessageCenterActivity.class);
        } else if ("checkClassroom".equals(key)) {
            //查教室
            launchActivity(context, SearchEmptyClassroomActivity.class);
        } else if ("attendSummary".equals(key)) {
            //考勤汇总
            launchActivity(context, MyCoursesActivity.class);
        } else if ("notificationSubmit".equals(key)) {
            //发布通知
            launchActivity(context, PublishNoticeActivity.class);
        } else if ("myCourse".equals(key)) {
            //我的课程
            launchActivity(context, MyTeachActivity.class);
        } else if ("myClass".equals(key)) {
            //我的班级
            launchActivity(context, MyClassActivity.class);
        } else if ("studentManager".equals(key)) {
            //班委任命
            launchActivity(context, AppointActivity.class);
        } else if ("electiveClass".equals(key)) {
            //选修课
            Bundle bundle = new Bundle();
            bundle.putBoolean("params_show_enter", true);
            launchActivityWithExtras(context, ElectiveCoursesActivity.class, bundle);
        } else if ("tag".equals(key)) {
            //通讯录
            launchActivity(context, ContactBookActivity.class);
        } else if ("systemNotice".equals(key)) {
            //系统消息通知
            launchActivity(context, SystemMessageActivity.class);
        } else if (StringUtils.isNotEmpty(key) && key.startsWith("url")) {
            // target is stored only when non-empty, while params_title is always put, even when
            // title is null.
            Bundle bundle = new Bundle();
            if (StringUtils.isNotEmpty(target)) {
                bundle.putString("", target);
            }
            bundle.putString("params_title", title);
            launchActivityWithExtras(context, ShareWebViewActivity.class, bundle);
        } else {
            // Fallback for unknown, null or empty keys.
            launchActivity(context, MoreActivity.class);
        }
    }

    /**
     * Starts the activity with no extras.
     */
    protected void launchActivity(Context context, Class<? extends Activity> activity) {
        launchActivityWithExtras(context, activity, null);
    }

    /**
     * Builds an explicit Intent for the class; a null bundle means no extras are copied.
     */
    protected void launchActivityWithExtras(Context context, Class<? extends Activity> activity, Bundle bundle) {
        Intent intent = new Intent(context, activity);
        if (bundle != null)
            intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
