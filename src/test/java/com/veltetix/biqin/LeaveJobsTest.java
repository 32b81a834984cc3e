package com.veltetix.biqin;

import static com.veltetix.biqin.AppTestSupport.SCHOOL;
import static com.veltetix.biqin.AppTestSupport.findView;
import static com.veltetix.biqin.AppTestSupport.freshServer;
import static com.veltetix.biqin.AppTestSupport.grantStoragePermissions;
import static com.veltetix.biqin.AppTestSupport.idle;
import static com.veltetix.biqin.AppTestSupport.lastToast;
import static com.veltetix.biqin.AppTestSupport.login;
import static com.veltetix.biqin.AppTestSupport.menuText;
import static com.veltetix.biqin.AppTestSupport.nextStarted;
import static com.veltetix.biqin.AppTestSupport.row;
import static com.veltetix.biqin.AppTestSupport.text;
import static com.veltetix.biqin.AppTestSupport.type;
import static com.veltetix.biqin.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.bean.entity.Approver;
import com.veltetix.biqin.bean.entity.LeaveDay;
import com.veltetix.biqin.bean.entity.Time;
import com.veltetix.biqin.bean.entity.UploadFile;
import com.veltetix.biqin.bean.event.LeaveEvent;
import com.veltetix.biqin.bean.request.LeaveRequest;
import com.veltetix.biqin.ui.activity.ChooseLeaveClassActivity;
import com.veltetix.biqin.ui.activity.GuideActivity;
import com.veltetix.biqin.ui.activity.MainActivity;
import com.veltetix.biqin.ui.activity.PhotoViewActivity;
import com.veltetix.biqin.ui.activity.WrittenRequestForLeaveActivity;
import com.veltetix.biqin.ui.activity.WrittenRequestForLeaveDetailActivity;
import com.veltetix.biqin.ui.activity.WrittenRequestForLeaveLeaderActivity;
import com.veltetix.biqin.ui.activity.WrittenRequestForLeaveRequestActivity;
import com.veltetix.biqin.ui.adapter.LeaveApproverAdapter;
import com.veltetix.biqin.ui.fragment.WrittenRequestForLeaveFragment;
import com.veltetix.biqin.util.ActionRouter;
import com.veltetix.biqin.widget.ClassScheduleChildView;
import com.veltetix.biqin.widget.dialog.ListDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.server.LeaveServerState;
import stub.server.StubServer;

/**
 * Leave jobs L1–L3, run from the login screen against the stub server, and the rules they rest on:
 * the day and lesson count of a range, the actions the detail screen offers per status and role,
 * and a reject without a remark. Lesson times are {teaching week, week day 1-7, section}; the term
 * began three weeks before this week, so this is week 4.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveJobsTest {
    private StubServer server;

    /** The screens this test created, destroyed after it so that none of them reacts during a later test. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        server = freshServer();
        // started() waits for these static values to become non-null. A value left over from an
        // earlier test would end that wait before this test's MainActivity had loaded anything.
        AppConfig.schedules = null;
        AppConfig.setting = null;
    }

    @After
    public void tearDown() {
        // Destroys screens in reverse creation order, so each goes before the screen that opened
        // it. JUnit makes a new instance per test, so the list needs no clearing.
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
        // Runs the work that the destroy calls queued.
        idle();
    }

    // ------------------------------------------------------------------ jobs

    /** L1: the student fills the form (type, lessons from this week's timetable, a photo) and submits it. */
    @Test
    public void studentSubmitsALeaveWithAPhoto() throws IOException {
        WrittenRequestForLeaveActivity mine = open(started("student"), WrittenRequestForLeaveActivity.class);
        click(mine.findViewById(R.id.tv_right));
        WrittenRequestForLeaveRequestActivity form = next(WrittenRequestForLeaveRequestActivity.class);
        View submit = form.findViewById(R.id.tv_submit);
        click(submit);
        // The form checks the leave type before the lessons, so an empty form reports the type
        // first.
        assertEquals("请选择请假类型", lastToast());
        click(form.findViewById(R.id.mv_type));
        tap(shown(ListDialog.class).findViewById(R.id.recyclerView), "病假");
        assertEquals("病假", menuText(form, R.id.mv_type));
        click(submit);
        assertEquals("请选择请假课程", lastToast());

        click(form.findViewById(R.id.mv_class));
        ChooseLeaveClassActivity choose = next(ChooseLeaveClassActivity.class);
        // The grid fills asynchronously; the test waits until Thursday's 高等数学 cell is there.
        waitUntil("this week's lessons", () -> cell(choose, 4, "高等数学") != null);
        click(choose.findViewById(R.id.tv_submit));
        assertEquals("请选择请假节次", lastToast());
        // Thursday's lessons 5-6 through Friday's 3-4 (Friday also has the elective at 7-8)
        click(cell(choose, 4, "高等数学"));
        click(cell(choose, 5, "程序设计基础"));
        click(choose.findViewById(R.id.tv_submit));
        waitUntil("the range to come back", () -> !menuText(form, R.id.mv_class).isEmpty());
        assertTrue(choose.isFinishing());
        // Thursday's lessons 5-6 are all of that day: 1 day. Friday's 3-4 are two of its four: 0.5
        // day. Together 1.5 days and 4 lessons.
        assertEquals("1.5天，共4节", menuText(form, R.id.mv_class));
        assertEquals("第4周 周四 第5节", menuText(form, R.id.mev_start_time));
        // The end is the last section of the tapped cell, 3-4, so 第4节.
        assertEquals("第4周 周五 第4节", menuText(form, R.id.mev_end_time));
        // 周主任 approves only from 3 days on
        assertEquals(Collections.singletonList("陈老师"), names(form.findViewById(R.id.rv_approver)));

        // Granted before the tap, so the tap goes on to the picker.
        grantStoragePermissions();
        RecyclerView photos = form.findViewById(R.id.recyclerView);
        click(row(photos, 0));
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        assertNotNull("the photo picker", picker);
        File picked = new File(form.getCacheDir(), "note.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        // Delivers the file URI as the picker would, through the form's result callback.
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The photo list holds two rows once the upload has finished.
        waitUntil("the uploaded photo", () -> photos.getAdapter().getItemCount() == 2);

        type(form, R.id.et_reason, "发烧看病");
        click(submit);
        waitUntil("the leave to be submitted", form::isFinishing);
        assertEquals("提交成功", lastToast());
        // The stored record carries the form's 1.5 days and 4 lessons and 陈老师 as the approver.
        assertEquals(Collections.singletonList("张明|2|1|1.5|4|1|陈老师:0:"), LeaveServerState.all(server, SCHOOL));
        // the list the student came from shows it without a pull
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        // The student's list picks up the new leave by itself, without a pull or reload.
        waitUntil("my list to show it", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("病假（1.5天）", text(row(list, 0), R.id.tv_content));
    }

    /** L2: the student's list; a pending leave is revoked, a begun one reported back; its photo opens. */
    @Test
    public void studentRevokesAPendingLeaveAndReportsBackFromABegunOne() {
        // Week 1 lies before this week (week 4), so once passed (status 2) this leave has begun.
        // It also carries a photo.
        int begun = LeaveServerState.submit(server, SCHOOL, "student", new int[]{1, 1, 1}, new int[]{1, 1, 2}, "note.png");
        LeaveServerState.update(server, SCHOOL, "teacher", begun, 2, "");
        // Week 6 has not begun, and this leave stays pending.
        int pending = LeaveServerState.submit(server, SCHOOL, "student", new int[]{6, 2, 3}, new int[]{6, 2, 4});

        WrittenRequestForLeaveActivity mine = open(started("student"), WrittenRequestForLeaveActivity.class);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitUntil("my leaves", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("事假（1天）", text(row(list, 0), R.id.tv_content));
        // Row 0 is the week-6 leave; its start line is the date from the stub, then week, weekday
        // and section.
        assertEquals(LeaveServerState.date(server, SCHOOL, 6, 2) + " 第6周 周二 第3节", text(row(list, 0), R.id.tv_start_time));

        click(row(list, 0));
        WrittenRequestForLeaveDetailActivity detail = next(WrittenRequestForLeaveDetailActivity.class);
        waitUntil("the pending leave", () -> "撤销".equals(offered(detail)));
        click(detail.findViewById(R.id.tv_revocation));
        waitUntil("the revoke", detail::isFinishing);
        assertEquals("操作成功", lastToast());
        assertTrue(LeaveServerState.describe(server, SCHOOL, pending).startsWith("张明|1|5|"));
        // The revoked leave stays listed, so the count is still two.
        waitUntil("my list to reload", () -> list.getAdapter().getItemCount() == 2);

        click(row(list, 1));
        WrittenRequestForLeaveDetailActivity begunDetail = next(WrittenRequestForLeaveDetailActivity.class);
        waitUntil("the begun leave", () -> "申请销假".equals(offered(begunDetail)));
        RecyclerView photos = begunDetail.findViewById(R.id.recyclerView);
        click(row(photos, 0));
        Intent viewer = nextStarted();
        assertEquals(PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the leave's whole picture list under COMMON_PICTURE_LIST.
        ArrayList<UploadFile> pictures = viewer.getParcelableArrayListExtra("COMMON_PICTURE_LIST");
        assertEquals("note.png", pictures.get(0).getPath());

        // For a begun leave the single button reads 申请销假 and reports back rather than revoking.
        click(begunDetail.findViewById(R.id.tv_revocation));
        waitUntil("the report back", begunDetail::isFinishing);
        assertTrue(LeaveServerState.describe(server, SCHOOL, begun).startsWith("张明|1|7|"));
    }

    /** L3: the class teacher finds a leave by searching, passes it with a remark, then cancels it; the tabs follow. */
    @Test
    public void classTeacherPassesThenCancelsALeave() {
        int leave = LeaveServerState.submit(server, SCHOOL, "student", new int[]{6, 1, 1}, new int[]{6, 1, 2});
        // A second student's leave, so that the search by name has something to filter out.
        LeaveServerState.submit(server, SCHOOL, "monitor", new int[]{6, 2, 3}, new int[]{6, 2, 4});

        WrittenRequestForLeaveLeaderActivity leader = open(started("teacher"), WrittenRequestForLeaveLeaderActivity.class);
        RecyclerView pending = tab(leader, 0);
        waitUntil("the pending leaves", () -> pending.getAdapter().getItemCount() == 2);
        type(leader, R.id.et_search, "张明");
        waitUntil("the search", () -> pending.getAdapter().getItemCount() == 1);
        assertEquals("软件2201班 张明申请请假\n事假（1天）", text(row(pending, 0), R.id.tv_content));

        click(row(pending, 0));
        WrittenRequestForLeaveDetailActivity detail = next(WrittenRequestForLeaveDetailActivity.class);
        waitUntil("the leave", () -> "通过/驳回".equals(offered(detail)));
        click(detail.findViewById(R.id.tv_pass));
        Dialog remark = dialogWith(R.id.et_content);
        ((EditText) remark.findViewById(R.id.et_content)).setText("注意身体");
        click(remark.findViewById(R.id.tv_submit));
        waitUntil("the pass", detail::isFinishing);
        // The remark is stored after the approver's name.
        assertEquals("张明|1|3|1.0|2|0|陈老师:2:注意身体", LeaveServerState.describe(server, SCHOOL, leave));
        waitUntil("the pending tab to refresh", () -> pending.getAdapter().getItemCount() == 0);

        RecyclerView passed = tab(leader, 2);
        waitUntil("the passed tab", () -> passed.getAdapter().getItemCount() == 1);
        click(row(passed, 0));
        WrittenRequestForLeaveDetailActivity again = next(WrittenRequestForLeaveDetailActivity.class);
        waitUntil("the passed leave", () -> "撤销".equals(offered(again)));
        // Shown as name:remark; compared after trimming the surrounding whitespace.
        assertEquals("陈老师:注意身体", text(again, R.id.tv_message).trim());
        click(again.findViewById(R.id.tv_revocation));
        // Cancelling a passed leave asks for confirmation first.
        click(dialogWith(R.id.submit).findViewById(R.id.submit));
        waitUntil("the cancel", again::isFinishing);
        assertTrue(LeaveServerState.describe(server, SCHOOL, leave).startsWith("张明|1|5|"));
        waitUntil("the passed tab to refresh", () -> passed.getAdapter().getItemCount() == 0);
        // Tab 1 lists the cancelled leave; tab 2 held the passed leaves.
        RecyclerView ended = tab(leader, 1);
        waitUntil("the ended tab", () -> ended.getAdapter().getItemCount() == 1);
    }

    // ------------------------------------------------------------------ rules

    /**
     * Days and lessons of a range, by the form's computation over the timetable MainActivity loaded,
     * and the server's: a date counts half a day when at most half of its lessons are taken, a date in
     * between counts whole, a date without lessons not at all.
     */
    @Test
    public void dayAndLessonCountFollowTheTimetable() {
        WrittenRequestForLeaveActivity mine = open(started("student"), WrittenRequestForLeaveActivity.class);
        click(mine.findViewById(R.id.tv_right));
        WrittenRequestForLeaveRequestActivity form = next(WrittenRequestForLeaveRequestActivity.class);
        // Each range is {teaching week, week day, section} to {teaching week, week day, section}.
        int[][][] ranges = {
                {{4, 1, 1}, {4, 1, 2}},   // Monday's two lessons
                {{4, 5, 3}, {4, 5, 4}},   // two of Friday's four
                {{4, 4, 5}, {4, 5, 4}},   // all of Thursday, half of Friday
                {{4, 5, 7}, {5, 1, 2}},   // half of Friday, the weekend, all of Monday
                {{4, 1, 1}, {4, 5, 8}},   // the whole week
                {{4, 6, 1}, {4, 7, 8}},   // the weekend
        };
        List<String> app = new ArrayList<>();
        List<String> stub = new ArrayList<>();
        for (int[][] range : ranges) {
            // The form counts over AppConfig.schedules as loaded by MainActivity; the stub counts
            // on its own data. The two must agree.
            LeaveDay day = form.calculateLeaveDay(time(range[0]), time(range[1]));
            app.add(day.getDay() + "|" + day.getSection());
            stub.add(LeaveServerState.count(server, SCHOOL, "student", range[0], range[1]));
        }
        // Monday has two lessons, so 1-2 gives a whole day. For the fourth range: Friday's 7-8 are
        // half its four, 0.5; the weekend has no lessons, 0; Monday's two are all of it, 1. That
        // makes 1.5 days and 4 lessons.
        assertEquals(Arrays.asList("1.0|2", "0.5|2", "1.5|4", "1.5|4", "5.0|12", "0.0|0"), app);
        assertEquals(app, stub);
    }

    /** Each chosen range offers the approvers of its length; a shorter range first drops none for a longer one. */
    @Test
    public void approversFollowEachChosenRange() {
        WrittenRequestForLeaveActivity mine = open(started("student"), WrittenRequestForLeaveActivity.class);
        click(mine.findViewById(R.id.tv_right));
        WrittenRequestForLeaveRequestActivity form = next(WrittenRequestForLeaveRequestActivity.class);
        RecyclerView approvers = form.findViewById(R.id.rv_approver);
        // Both approvers are loaded before any range is chosen.
        waitUntil("the approvers", () -> approvers.getAdapter().getItemCount() == 2);
        List<List<String>> offered = new ArrayList<>();
        for (int[][] range : new int[][][]{{{4, 4, 5}, {4, 5, 4}}, {{4, 1, 1}, {4, 5, 8}}}) {
            LeaveRequest chosen = new LeaveRequest();
            chosen.setStart(time(range[0]));
            chosen.setEnd(time(range[1]));
            LeaveEvent event = new LeaveEvent(1);
            event.setObject(chosen);
            // Posted straight on RxBus, with no chooser screen; idle() lets the form's subscriber
            // run.
            RxBus.getInstance().post(event);
            idle();
            List<String> names = new ArrayList<>();
            for (Approver approver : ((LeaveApproverAdapter) approvers.getAdapter()).getData()) names.add(approver.getName());
            offered.add(names);
        }
        // The 1.5-day range leaves 陈老师 only. The 5-day range after it brings 周主任 back, so the
        // shorter filter did not drop 周主任 from the source.
        assertEquals(Arrays.asList(Collections.singletonList("陈老师"), Arrays.asList("陈老师", "周主任")), offered);
    }

    /** What the detail screen offers for each status, to the student and to each approver. */
    @Test
    public void detailOffersTheActionsOfEachStatusAndRole() {
        int pending = LeaveServerState.submit(server, SCHOOL, "student", new int[]{6, 1, 1}, new int[]{6, 1, 2});
        int passed = LeaveServerState.submit(server, SCHOOL, "student", new int[]{7, 1, 1}, new int[]{7, 1, 2});
        LeaveServerState.update(server, SCHOOL, "teacher", passed, 2, "");
        int rejected = LeaveServerState.submit(server, SCHOOL, "student", new int[]{7, 2, 3}, new int[]{7, 2, 4});
        LeaveServerState.update(server, SCHOOL, "teacher", rejected, 3, "理由不足");
        int begun = LeaveServerState.submit(server, SCHOOL, "student", new int[]{1, 1, 1}, new int[]{1, 1, 2});
        LeaveServerState.update(server, SCHOOL, "teacher", begun, 2, "");
        int reporting = LeaveServerState.submit(server, SCHOOL, "student", new int[]{2, 1, 1}, new int[]{2, 1, 2});
        LeaveServerState.update(server, SCHOOL, "teacher", reporting, 2, "");
        // The student's status-5 update puts this passed leave into the report-back state.
        LeaveServerState.update(server, SCHOOL, "student", reporting, 5, "");
        // five days: the class teacher first, then the department's attendance manager
        int week = LeaveServerState.submit(server, SCHOOL, "student", new int[]{8, 1, 1}, new int[]{8, 5, 8});
        LeaveServerState.update(server, SCHOOL, "teacher", week, 2, "");
        int[] leaves = {pending, passed, rejected, begun, reporting, week};

        assertEquals(Arrays.asList("撤销", "-", "-", "申请销假", "-", "撤销"), offers("student", leaves));
        assertEquals(Arrays.asList("通过/驳回", "撤销", "-", "撤销", "通过/驳回", "撤销"), offers("teacher", leaves));
        // The second approver is offered pass and reject once the class teacher has passed the
        // week-long leave.
        assertEquals("通过/驳回", offers("leader", week).get(0));

        // at status 7 the teacher's pass confirms the report back at once; a reject of it sends the leave back
        login("teacher");
        WrittenRequestForLeaveDetailActivity detail = detail(reporting);
        click(detail.findViewById(R.id.tv_reject));
        Dialog remark = dialogWith(R.id.et_content);
        ((EditText) remark.findViewById(R.id.et_content)).setText("未到校");
        click(remark.findViewById(R.id.tv_submit));
        waitUntil("the report back rejected", detail::isFinishing);
        assertTrue(LeaveServerState.describe(server, SCHOOL, reporting).startsWith("张明|1|6|"));
        // Reports back again, so the pass can be tried on the same leave.
        LeaveServerState.update(server, SCHOOL, "student", reporting, 5, "");
        WrittenRequestForLeaveDetailActivity again = detail(reporting);
        click(again.findViewById(R.id.tv_pass));
        waitUntil("the report back passed", again::isFinishing);
        assertTrue(LeaveServerState.describe(server, SCHOOL, reporting).startsWith("张明|1|8|"));
        // Once the report back is confirmed, the teacher is offered nothing more.
        assertEquals("-", offers("teacher", reporting).get(0));
    }

    /** The remark dialog passes an empty remark on: the reject goes through and adds no message line. */
    @Test
    public void rejectNeedsNoRemark() {
        int leave = LeaveServerState.submit(server, SCHOOL, "student", new int[]{6, 1, 1}, new int[]{6, 1, 2});
        login("teacher");
        WrittenRequestForLeaveDetailActivity detail = detail(leave);
        click(detail.findViewById(R.id.tv_reject));
        // The remark field is left empty.
        click(dialogWith(R.id.et_content).findViewById(R.id.tv_submit));
        waitUntil("the reject", detail::isFinishing);
        assertEquals("张明|1|4|1.0|2|0|陈老师:3:", LeaveServerState.describe(server, SCHOOL, leave));

        login("student");
        WrittenRequestForLeaveDetailActivity seen = detail(leave);
        assertEquals("-", offered(seen));
        assertEquals(View.VISIBLE, seen.findViewById(R.id.tv_message).getVisibility());
        // The message line is visible but holds no text.
        assertEquals("", text(seen, R.id.tv_message));
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Logs in and goes on to MainActivity (through the guide on a first login); waits for the term
     * and the timetable it loads.
     */
    private MainActivity started(String account) {
        Intent next = login(account);
        // A first login goes through the guide, where btn_enter leads on to MainActivity.
        if (GuideActivity.class.getName().equals(next.getComponent().getClassName())) {
            click(start(GuideActivity.class, next).findViewById(R.id.btn_enter));
            next = nextStarted();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = start(MainActivity.class, next);
        // MainActivity loads the term and the timetable asynchronously into static fields that
        // setUp() resets.
        waitUntil("the term and the timetable", () -> AppConfig.setting != null && AppConfig.schedules != null);
        return main;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // Every screen is recorded so that tearDown destroys it.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Waits for the next activity that the app starts, checks its class and creates it. */
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private <T extends Activity> T open(Activity from, Class<T> type) {
        // The "leave" key opens the student's or the leader's screen depending on the logged-in
        // user.
        ActionRouter.getInstance().route(from, "leave", null, null);
        return next(type);
    }

    /** The detail screen as the message center opens it, loaded. */
    private WrittenRequestForLeaveDetailActivity detail(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrittenRequestForLeaveDetailActivity.class);
        intent.putExtra("params_id", id);
        WrittenRequestForLeaveDetailActivity detail = start(WrittenRequestForLeaveDetailActivity.class, intent);
        // mv_type is filled only once the leave has loaded.
        waitUntil("the leave", () -> !menuText(detail, R.id.mv_type).isEmpty());
        return detail;
    }

    /** What the detail screen offers for each leave to this user. */
    private List<String> offers(String account, int... ids) {
        // Switches the user before the details are opened, since what is offered depends on who is
        // logged in.
        login(account);
        List<String> list = new ArrayList<>();
        for (int id : ids) list.add(offered(detail(id)));
        return list;
    }

    /** "通过/驳回", the single button's text, or "-". */
    private static String offered(WrittenRequestForLeaveDetailActivity detail) {
        // ll_op holds both pass and reject. tv_revocation is the single button, labelled 撤销 or
        // 申请销假.
        if (detail.findViewById(R.id.ll_op).getVisibility() == View.VISIBLE) return "通过/驳回";
        TextView single = detail.findViewById(R.id.tv_revocation);
        return single.getVisibility() == View.VISIBLE ? single.getText().toString() : "-";
    }

    /** The list of a status tab, selected as a user would. */
    private static RecyclerView tab(WrittenRequestForLeaveLeaderActivity leader, int index) {
        TabLayout tabs = leader.findViewById(R.id.tl_type);
        tabs.getTabAt(index).select();
        RecyclerView[] list = new RecyclerView[1];
        waitUntil("tab " + index, () -> {
            for (Fragment f : leader.getSupportFragmentManager().getFragments()) {
                // Each tab's fragment carries its index as params_type. Its view may not exist yet
                // right after select(), hence the wait.
                if (f instanceof WrittenRequestForLeaveFragment && f.getArguments().getInt("params_type") == index
                        && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    /** Taps a view as a user would: after the previous tap's debounce has ended, then lets it run. */
    private static void click(View view) {
        idle();
        view.performClick();
        idle();
    }

    /** The shown dialog of this class. */
    private static Dialog shown(Class<? extends Dialog> type) {
        Dialog[] found = new Dialog[1];
        waitUntil("a " + type.getSimpleName(), () -> {
            // Dialogs that are no longer showing are skipped; if several match, the last one wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    /** The shown dialog that holds this view (a remark or confirm dialog, not a loading one). */
    private static Dialog dialogWith(int id) {
        Dialog[] found = new Dialog[1];
        waitUntil("a dialog", () -> {
            // Matching on a view id tells the remark or confirm dialog apart from a loading dialog
            // shown at the same time.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    /** The timetable cell of a week day (1-7) whose course name starts with the given text, or null. */
    private static View cell(ChooseLeaveClassActivity choose, int weekDay, String course) {
        ClassScheduleChildView grid = findView(choose.getWindow().getDecorView(), ClassScheduleChildView.class);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            TextView name = child.findViewById(R.id.tv_course);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
            // Cells sit at a left margin of column × cell width, so for example width 100 and
            // margin 300 give column 3, week day 4. This relies on lp.width being the column
            // width.
            if (name != null && name.getText().toString().startsWith(course) && lp.leftMargin / lp.width + 1 == weekDay) {
                return child;
            }
        }
        return null;
    }

    /** Taps the row of a dialog list that shows this text. */
    private static void tap(RecyclerView list, String item) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView text = row(list, i).findViewById(R.id.tv_item);
            if (item.equals(text.getText().toString())) {
                click(text);
                return;
            }
        }
        throw new AssertionError("no row " + item);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) names.add(text(row(list, i), R.id.tv_name));
        return names;
    }

    private Time time(int[] t) {
        // The constructor takes the teaching week, setWeek the week day (1-7) and setDayIndex the
        // section.
        Time time = new Time(t[0]);
        time.setWeek(t[1]);
        time.setDayIndex(t[2]);
        // The date comes from the stub, so the form and the server see the same calendar day.
        time.setDate(LeaveServerState.date(server, SCHOOL, t[0], t[1]));
        return time;
    }
}
