/*
 * Drives the Mine tab, the push receiver and the update flow end to end under Robolectric, with
 * freshServer() resetting server data per job, then checks the rules those jobs depend on in
 * isolation. Setup and teardown reuse HomeJobsTest's event-bus emptying and screen closing, so
 * both classes start and end alike. Events are observed by subscribing to RxBus for PushEvent or
 * DownloadEvent, and each such subscription is disposed in a finally block so a failed assertion
 * does not leave a listener for later tests. Started activities and services are read back, one
 * per call, from the shadow application's queues.
 */
package com.veltetix.biqin;

import static com.veltetix.biqin.AppTestSupport.SCHOOL;
import static com.veltetix.biqin.AppTestSupport.assertStarts;
import static com.veltetix.biqin.AppTestSupport.freshServer;
import static com.veltetix.biqin.AppTestSupport.idle;
import static com.veltetix.biqin.AppTestSupport.lastToast;
import static com.veltetix.biqin.AppTestSupport.nextStarted;
import static com.veltetix.biqin.AppTestSupport.openTab;
import static com.veltetix.biqin.AppTestSupport.text;
import static com.veltetix.biqin.AppTestSupport.waitUntil;
import static com.veltetix.biqin.HomeJobsTest.home;
import static com.veltetix.biqin.HomeJobsTest.openMain;
import static com.veltetix.biqin.HomeJobsTest.strings;
import static com.veltetix.biqin.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.veltetix.biqin.app.APP;
import com.veltetix.biqin.b.http.AppUpdater;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.bean.dao.Message;
import com.veltetix.biqin.bean.entity.User;
import com.veltetix.biqin.bean.event.DownloadEvent;
import com.veltetix.biqin.bean.event.PushEvent;
import com.veltetix.biqin.net.download.DownloadProgress;
import com.veltetix.biqin.net.download.ProgressResponseBody;
import com.veltetix.biqin.service.AppUpdateService;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.ui.activity.AboutUsActivity;
import com.veltetix.biqin.ui.activity.CheckNoticeActivity;
import com.veltetix.biqin.ui.activity.CheckinWarningActivity;
import com.veltetix.biqin.ui.activity.CheckinWarningLeaderActivity;
import com.veltetix.biqin.ui.activity.ClassScheduleActivity;
import com.veltetix.biqin.ui.activity.ContactMessageActivity;
import com.veltetix.biqin.ui.activity.HelpActivity;
import com.veltetix.biqin.ui.activity.MainActivity;
import com.veltetix.biqin.ui.activity.WrittenRequestForLeaveDetailActivity;
import com.veltetix.biqin.ui.fragment.MineFragment;
import com.veltetix.biqin.ui.receiver.JPushReceiver;
import com.veltetix.biqin.util.FileUtils;
import com.veltetix.biqin.widget.dialog.UpdateDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipInputStream;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.HomeServerState;
import stub.server.StubServer;

/**
 * Mine tab, push and update jobs (M1, P1, P2, U1) against the stub, and the rules they rest on:
 * the version comparison, the push routing by type and the download progress.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MineJobsTest {

    @Before
    public void emptyEventBus() throws Exception {
        // A new HomeJobsTest instance is used only to run its setup method, so both test classes
        // empty the bus the same way before each job.
        new HomeJobsTest().emptyEventBus();
    }

    @After
    public void closeMainScreens() {
        // Same sharing for teardown, so main screens opened here are closed exactly as in
        // HomeJobsTest.
        new HomeJobsTest().closeMainScreens();
    }

    /** Taps the "mine" tab (the fourth button of the tab bar) and returns the shown fragment. */
    private static MineFragment mineTab(MainActivity main) {
        return openTab(main, 3, MineFragment.class);
    }

    private static Application app() {
        // Every broadcast, shadow queue and preferences lookup in this class goes through this one
        // application object.
        return RuntimeEnvironment.getApplication();
    }

    /** A push as the JPush stand-in delivers it: a broadcast with the action and the extras JSON. */
    private static void push(String action, String extras) {
        Intent intent = new Intent(action);
        // Limits the broadcast to the app's own package, so only the app's receivers get it.
        intent.setPackage(app().getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        app().sendBroadcast(intent);
        // Runs the main looper so onReceive and any work it posts finish before the caller reads
        // results.
        idle();
    }

    private static String apkManifest(InputStream in) throws Exception {
        // Closing the ZipInputStream also closes the stream it wraps.
        try (ZipInputStream zip = new ZipInputStream(in)) {
            // Fails if the archive's first entry is anything but the manifest, so the text read
            // next is known to be the manifest.
            assertEquals("META-INF/MANIFEST.MF", zip.getNextEntry().getName());
            // The \A delimiter matches only the start of input, so next() returns the rest of the
            // current entry as one token; the zip stream reports end of input at the entry's end.
            return new Scanner(zip, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void m1MineShowsTheRolePanelsAndOpensAboutAndHelp() {
        freshServer();
        MainActivity main = openMain("teacher");
        MineFragment mine = mineTab(main);
        View root = mine.getView();
        // The role panels fill in after the user info loads, so the test waits for the teacher
        // panel before reading any count.
        waitUntil("the statistics", () -> root.findViewById(R.id.ll_teacher).getVisibility() == View.VISIBLE);

        // 陈老师 manages class 1 (3 students, 1 attendance taker) and teaches two required courses
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_instructor).getVisibility());
        // Only the panels for this account's role show; the special and student panels stay GONE.
        assertEquals(View.GONE, root.findViewById(R.id.ll_special).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_student).getVisibility());
        assertEquals("陈老师", text(root, R.id.tv_name));
        // Each count is shown as the number followed by a unit character, so 1 grade gives the
        // text checked here.
        assertEquals("1人", text(root, R.id.tv_instructor_grade_title));
        assertEquals("3人", text(root, R.id.tv_instructor_student_title));
        assertEquals("1人", text(root, R.id.tv_instructor_checkin_title));
        assertEquals("2门", text(root, R.id.tv_teacher_required_title));
        assertEquals("0门", text(root, R.id.tv_teacher_elective_title));

        // About and help need no server call, so assertStarts can read the started intent right
        // after each click.
        root.findViewById(R.id.mv_about).performClick();
        assertStarts(AboutUsActivity.class);
        root.findViewById(R.id.mv_help).performClick();
        assertStarts(HelpActivity.class);
    }

    @Test
    public void p1LoginRegistersThePushIdAndTags() {
        StubServer server = freshServer();
        // Read before login so it can be compared with what the app sends to the server.
        String registrationId = JPushInterface.getRegistrationID(app());
        openMain("student");
        // Registration runs after login in the background, so the server state is polled until it
        // holds this id.
        waitUntil("the registration id on the server",
                () -> registrationId.equals(HomeServerState.registrationId(server, SCHOOL, "student")));
        // The tags are stored as a Set in the jpush_local preferences; with a single tag, copying
        // to a list gives a stable comparison.
        assertEquals(Arrays.asList("10001_class_1"), new ArrayList<>(app().getSharedPreferences("jpush_local", 0)
                .getStringSet("tags", null)));
    }

    @Test
    public void p2ChatPushIsFetchedStoredAndOpensTheConversation() {
        StubServer server = freshServer();
        MainActivity main = openMain("teacher");
        // Captured before any push so the later feed reload can be checked on the same view.
        RecyclerView feed = home(main).getView().findViewById(R.id.recyclerView);
        List<Integer> pushEvents = new ArrayList<>();
        // Records the type of each PushEvent the app posts while this test runs.
        Disposable listening = RxBus.getInstance().toObservable(PushEvent.class).subscribe(e -> pushEvents.add(e.getType()));
        try {
            // Creates a chat from the student to the teacher and returns its id, which is all the
            // push carries about the message.
            int chat = HomeServerState.chat(server, SCHOOL, "student", "teacher", "老师，明天的课在哪个教室？");
            // A received (not opened) chat push makes the app fetch the message by id, store it in
            // the Message table and post a PushEvent.
            push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"chat\",\"id\":" + chat + "}");
            waitUntil("the chat message stored", () -> !pushEvents.isEmpty());
            // Exactly one event, of type 1, so the chat was announced once.
            assertEquals(Arrays.asList(1), pushEvents);
            List<Message> rows = APP.getDaoSession().getMessageDao().loadAll();
            assertEquals(1, rows.size());
            // User id 1 and from id 11 match the student and teacher ids used in the session JSON
            // of pushOpenRoutesByTypeAndRole.
            assertEquals(1, rows.get(0).getUserId());
            assertEquals("张明", rows.get(0).getName());
            assertEquals("老师，明天的课在哪个教室？", rows.get(0).getContent());
            assertEquals(11, rows.get(0).getDbFromId());

            // Opening the same push now finds the stored row and starts the conversation with its
            // sender's id and name.
            push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"chat\",\"id\":" + chat + "}");
            Intent conversation = nextStarted();
            assertEquals(ContactMessageActivity.class.getName(), conversation.getComponent().getClassName());
            assertEquals(1, conversation.getIntExtra("params_id", 0));
            assertEquals("张明", conversation.getStringExtra("params_title"));

            // opening a notice push also reloads the home feed (HomeEvent 2)
            HomeServerState.notify(server, SCHOOL, "teacher", 2, 31, "停课通知", "教务处");
            // Type "2" with id 31 names the notice just created, so the opened screen gets
            // params_id 31.
            push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"2\",\"id\":31}");
            assertEquals(31, nextStarted().getIntExtra("params_id", 0));
            // Waits until a row with the new notice's title appears in the feed captured at the
            // start.
            waitUntil("the feed to reload", () -> text(feed, "停课通知") != null);
        } finally {
            listening.dispose();
        }
    }

    @Test
    public void pushOpenRoutesByTypeAndRole() {
        // onReceive is called directly instead of through a broadcast; the activities it starts
        // still land in the shadow queue.
        JPushReceiver receiver = new JPushReceiver();
        Gson gson = new Gson();
        // Three sessions: a student with teacherId -1, a teacher with studentId -1, and a teacher
        // with isAttendManager 1.
        String[] users = {
                "{\"id\":1,\"studentId\":1,\"teacherId\":-1}",
                "{\"id\":11,\"studentId\":-1,\"teacherId\":11}",
                "{\"id\":13,\"studentId\":-1,\"teacherId\":13,\"isAttendManager\":1}"};
        // The five pushes below all run under the student session.
        AppSession.setUserInfo(gson.fromJson(users[0], User.class));
        List<Intent> started = new ArrayList<>();
        // Pushes line up with screens[0..4]: two type 1 pushes that differ in targetId and status,
        // then types 2, 4 and 3.
        String[] pushes = {
                "{\"type\":\"1\",\"targetId\":\"15\",\"status\":7}",
                "{\"type\":\"1\",\"targetId\":\"16\",\"status\":2}",
                "{\"type\":\"2\",\"id\":8}",
                "{\"type\":\"4\"}",
                "{\"type\":\"3\"}"};
        for (String extras : pushes) {
            Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extras);
            receiver.onReceive(app(), opened);
            // One intent is popped per push, so a push that started nothing, or two activities,
            // would shift every later index.
            started.add(nextStarted());
        }
        // Type 3 is sent again under each teacher session, giving started[5] and started[6], so
        // its screen can be checked by role.
        for (int i = 1; i < users.length; i++) {
            AppSession.setUserInfo(gson.fromJson(users[i], User.class));
            receiver.onReceive(app(), new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                    .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"3\"}"));
            started.add(nextStarted());
        }
        // Type 3 opens CheckinWarningActivity for the student and the plain teacher, but
        // CheckinWarningLeaderActivity for the attendance manager.
        Class<?>[] screens = {WrittenRequestForLeaveDetailActivity.class, WrittenRequestForLeaveDetailActivity.class,
                CheckNoticeActivity.class, ClassScheduleActivity.class, CheckinWarningActivity.class,
                CheckinWarningActivity.class, CheckinWarningLeaderActivity.class};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i].getName(), started.get(i).getComponent().getClassName());
            // started from the application context, so each needs a new task
            assertTrue(i + ": no new task", (started.get(i).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        // targetId arrives as the string "15" and is passed on as the int extra 15.
        assertEquals(15, started.get(0).getIntExtra("params_id", 0));
        // The push status maps to params_type: status 7 gives 1, status 2 gives 0.
        assertEquals(1, started.get(0).getIntExtra("params_type", -1));
        assertEquals(0, started.get(1).getIntExtra("params_type", -1));
        assertEquals(8, started.get(2).getIntExtra("params_id", 0));
        // params_action tells the two CheckinWarningActivity starts apart: 1 under the student
        // session, 2 under the plain teacher.
        assertEquals(1, started.get(4).getIntExtra("params_action", 0));
        assertEquals(2, started.get(5).getIntExtra("params_action", 0));

        // a chat whose message has not been fetched opens nothing
        receiver.onReceive(app(), new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"chat\",\"id\":99}"));
        // Lets any work the receiver posted run before checking that nothing was started.
        idle();
        // The queue is empty, so neither the receiver nor posted work started an activity for the
        // unfetched chat.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void u1NewerVersionIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        freshServer();
        MainActivity main = openMain("student");
        MineFragment mine = mineTab(main);
        List<DownloadEvent> events = new ArrayList<>();
        // Collects every DownloadEvent so the final progress and the stop event can be checked
        // afterwards.
        Disposable listening = RxBus.getInstance().toObservable(DownloadEvent.class).subscribe(events::add);
        try {
            // Asks the server for the latest version; the fresh server answers with version name
            // 1.1.0.
            mine.getView().findViewById(R.id.mv_update).performClick();
            // A one-element array lets the lambda store the dialog it finds, since a lambda can
            // only capture effectively final locals.
            UpdateDialog[] dialog = new UpdateDialog[1];
            waitUntil("the update dialog", () -> (dialog[0] = (UpdateDialog) main.getSupportFragmentManager()
                    .getFragments().stream().filter(f -> f instanceof UpdateDialog).findFirst().orElse(null)) != null);
            // Lets the dialog finish setting its text before the strings are read.
            idle();
            View view = dialog[0].getView();
            // The rendered strings are the failure message, so a missing title shows what was
            // there instead.
            assertTrue(strings(view).toString(), strings(view).contains("发现新版本 1.1.0"));
            view.findViewById(R.id.tv_update).performClick();

            // Robolectric records the service start but does not run it, so the test builds the
            // service from the recorded intent.
            Intent service = shadowOf(app()).getNextStartedService();
            assertEquals(AppUpdateService.class.getName(), service.getComponent().getClassName());
            // create() then startCommand with flags 0 and start id 1 runs the download; the
            // install intent is read as soon as this returns.
            Robolectric.buildService(AppUpdateService.class, service).create().startCommand(0, 1);
            Intent install = nextStarted();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content", install.getData().getScheme());
            assertEquals("com.veltetix.biqin.fileprovider", install.getData().getAuthority());
            // The installer can read the private file only through this granted read permission on
            // the content URI.
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // the content URI is the provider's name for the downloaded file, which holds the stub's package
            File apk = FileUtils.getApkFile("1.1.0");
            // The URI must be exactly what FileProvider gives for the apk file of version 1.1.0,
            // tying the hand-off to the downloaded file.
            assertEquals(FileProvider.getUriForFile(app(), "com.veltetix.biqin.fileprovider", apk), install.getData());
            // The downloaded file is read as a zip; its manifest holds version code 2 and version
            // name 1.1.0.
            String manifest = apkManifest(new FileInputStream(apk));
            assertTrue(manifest, manifest.contains("Version-Code: 2") && manifest.contains("Version-Name: 1.1.0"));

            // progress reached 100%, then the service was told to stop (DownloadEvent 3)
            DownloadEvent last = events.get(events.size() - 1);
            // The last event is the stop event of type 3.
            assertEquals(3, last.getType());
            // The event just before it carries a progress of 100.
            assertEquals(100, events.get(events.size() - 2).getProgress().getProgress());
            // The service stopped itself after the download; this pops that stop from the shadow
            // queue.
            assertEquals(AppUpdateService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        } finally {
            listening.dispose();
        }
    }

    @Test
    public void versionIsComparedByCodeNotName() {
        StubServer server = freshServer();
        // The server reports code 1 with the higher-looking name 9.9.9; the app answers that it is
        // up to date, so the name alone does not make a version newer.
        HomeServerState.setVersion(server, 1, "9.9.9");
        // A bare FragmentActivity hosts the check, so any UpdateDialog would appear in its
        // fragment manager.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppUpdater.getInstance().checkUpdate(activity);
        waitUntil("the answer", () -> "已是最新版本".equals(lastToast()));
        // No fragments at all, so no UpdateDialog was added.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void downloadProgressCountsReadBytesAndReportsAnUnknownLength() throws Exception {
        List<DownloadEvent> events = new ArrayList<>();
        Disposable listening = RxBus.getInstance().toObservable(DownloadEvent.class).subscribe(events::add);
        try {
            // 20000 zero bytes are enough to produce several progress steps.
            byte[] apk = new byte[20000];
            DownloadProgress progress = new DownloadProgress();
            // A body made from a byte array knows its length, 20000 here, so progress can be
            // reported as a percent.
            ResponseBody known = new ProgressResponseBody(ResponseBody.create(MediaType.parse("application/octet-stream"), apk), progress);
            // bytes() reads the whole wrapped source, and those reads are what post the progress
            // events.
            assertEquals(apk.length, known.bytes().length);
            int previous = 0;
            // Every event is type 1 and the percent never goes down from one event to the next.
            for (DownloadEvent e : events) {
                assertEquals(1, e.getType());
                assertTrue(e.getProgress().getProgress() >= previous);
                previous = e.getProgress().getProgress();
            }
            // previous stays 0 if no event arrived, so this also fails when no progress was
            // posted.
            assertEquals(100, previous);
            assertEquals(apk.length, progress.getDownloadedSize());

            // Cleared so the second body's events start at index 0.
            events.clear();
            BufferedSource source = new Buffer().write(apk);
            // Content length -1 with no media type gives a body of unknown length.
            ResponseBody unknown = new ProgressResponseBody(ResponseBody.create(null, -1, source), new DownloadProgress());
            assertEquals(apk.length, unknown.bytes().length);
            // With no known total, the first event is type 2 instead of a percent step.
            assertEquals(2, events.get(0).getType());
        } finally {
            listening.dispose();
        }
    }
}
