/*
 * Robolectric tests of the home tab. Each job test seeds a fresh StubServer through
 * HomeServerState, logs in with openMain, and waits for the HomeFragment's banner, menu and feed
 * to fill. It then taps cells and rows and checks the Intent each tap starts. The static helpers
 * walk a view tree for its TextViews, climb from a text to its RecyclerView item, and send
 * three-event drag gestures; StatisticsJobsTest also calls pullUp. MainActivity instances opened
 * here are kept in OPENED until closeMainScreens runs after each test, and the event bus is
 * emptied before each test. The router and feed-card tests build their subject on a bare Activity
 * and never contact the server.
 */
package com.veltetix.biqin;

import static com.veltetix.biqin.AppTestSupport.SCHOOL;
import static com.veltetix.biqin.AppTestSupport.assertStarts;
import static com.veltetix.biqin.AppTestSupport.freshServer;
import static com.veltetix.biqin.AppTestSupport.idle;
import static com.veltetix.biqin.AppTestSupport.launchNext;
import static com.veltetix.biqin.AppTestSupport.login;
import static com.veltetix.biqin.AppTestSupport.nextStarted;
import static com.veltetix.biqin.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltetix.biqin.bean.entity.HomeNotify;
import com.veltetix.biqin.bean.entity.User;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.ui.activity.AttendanceActivity;
import com.veltetix.biqin.ui.activity.CheckNoticeActivity;
import com.veltetix.biqin.ui.activity.ClassScheduleActivity;
import com.veltetix.biqin.ui.activity.ContactBookActivity;
import com.veltetix.biqin.ui.activity.MainActivity;
import com.veltetix.biqin.ui.activity.MessageCenterActivity;
import com.veltetix.biqin.ui.activity.MoreActivity;
import com.veltetix.biqin.ui.activity.ShareWebViewActivity;
import com.veltetix.biqin.ui.activity.WebViewActivity;
import com.veltetix.biqin.ui.activity.WrittenRequestForLeaveActivity;
import com.veltetix.biqin.ui.activity.WrittenRequestForLeaveLeaderActivity;
import com.veltetix.biqin.ui.adapter.HomeAdapter;
import com.veltetix.biqin.ui.fragment.HomeFragment;
import com.veltetix.biqin.util.ActionRouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stub.server.HomeServerState;
import stub.server.StubServer;

/**
 * Home tab jobs (H1 dashboard, H2 home apps) against the stub, and the rules they rest on: the menu
 * router and the feed's card types.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HomeJobsTest {

    /** The main screens the tests opened; destroyed after each test, which ends their event subscriptions. */
    private static final List<ActivityController<MainActivity>> OPENED = new ArrayList<>();

    /** Logs in (the guide already seen) and opens MainActivity as LoginActivity does; the home tab shows first. */
    static MainActivity openMain(String account) {
        // Reset before logging in; the assertion below then requires that the screen login leads
        // to is MainActivity, and it fails the test otherwise.
        AppSession.setGuideShown(false);
        // login hands back the Intent for the next screen instead of starting it, so the test
        // builds MainActivity from exactly that Intent and its extras.
        Intent next = login(account);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // home fragment's view exists when this returns.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Without this entry closeMainScreens could not reach the activity, and it would outlive
        // the test.
        OPENED.add(main);
        return main.get();
    }

    @Before
    public void emptyEventBus() {
        // Runs before every test, so no test inherits event bus state from the one before it.
        AppTestSupport.emptyEventBus();
    }

    /**
     * Destroys the opened main screens: else their fragments stay subscribed to the app's event bus and
     * answer a later test's events with requests of their own.
     */
    @After
    public void closeMainScreens() {
        // Takes each screen down in lifecycle order, pause then stop then destroy, the same order
        // Android itself follows.
        for (ActivityController<MainActivity> main : OPENED) main.pause().stop().destroy();
        // OPENED is static and shared by all tests of the class, so it is emptied here; otherwise
        // the next test would try to destroy these screens a second time.
        OPENED.clear();
    }

    /**
     * Looks the page up by a tag equal to HomeFragment's class name. A null result, and a failure
     * at the caller's getView, means the fragment was not added under that tag.
     */
    static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
    }

    /** The text views under root, in layout order. */
    static List<TextView> texts(View root) {
        // The list is filled depth-first, each view before its children, and children in index
        // order, which is what gives layout order.
        List<TextView> list = new ArrayList<>();
        collect(root, list);
        return list;
    }

    private static void collect(View view, List<TextView> list) {
        // Subclasses such as EditText and Button count as TextViews here too.
        if (view instanceof TextView) list.add((TextView) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recursion only goes through ViewGroups; a view of any other kind ends its branch.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), list);
        }
    }

    static List<String> strings(View root) {
        List<String> list = new ArrayList<>();
        // Keeps only texts whose own visibility is VISIBLE and that are not empty. A TextView
        // inside a hidden parent is still kept, because only the view's own flag is read.
        for (TextView t : texts(root)) if (t.getVisibility() == View.VISIBLE && t.length() > 0) list.add(t.getText().toString());
        return list;
    }

    static TextView text(View root, String value) {
        // Returns the first exact match in layout order, or null; a partial match does not count.
        for (TextView t : texts(root)) if (t.getText().toString().equals(value)) return t;
        return null;
    }

    /** The list row (or grid cell) under root that shows the text. */
    static View row(View root, String value) {
        // Fails with the visible texts in the message when the value is missing, which makes a
        // wrong label easy to spot.
        View view = text(root, value);
        assertNotNull(value + " in " + strings(root), view);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Taps the list row (or grid cell) that shows the text. */
    static void tapRow(View root, String value) {
        // performClick runs the item's click listener, the same one a real tap reaches.
        row(root, value).performClick();
    }

    /** A user's pull-down gesture on a refresh layout. */
    static void pullDown(View layout) {
        // A finger moves from y=10 down to y=400 at x=100, a 390-pixel downward drag.
        drag(layout, 10, 400);
    }

    /** A user's pull-up gesture at the end of a list, which asks for more rows. */
    static void pullUp(View layout) {
        // The same drag in reverse, from y=400 up to y=10.
        drag(layout, 400, 10);
    }

    private static void drag(View layout, float fromY, float toY) {
        // All three events share one down time; their event times step 0, 50 and 100 ms after it,
        // so the layout reads a single continuous gesture.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // A single move event jumps straight to the end point; the layout sees the full distance
        // in one step.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void h1HomeDashboardShowsBannerMenuAndFeed() {
        // Each test gets its own server, so notices and lessons seeded here do not leak between
        // tests.
        StubServer server = freshServer();
        // a lesson going on now, in a course 陈老师 teaches nowhere else (the seeded lessons of a weekday also show)
        int lesson = HomeServerState.lessonNow(server, SCHOOL, "teacher", 1, 2, "B305");
        // Notice id 77 is the value the notice detail screen must later receive as params_id.
        HomeServerState.notify(server, SCHOOL, "teacher", 2, 77, "期中考试安排", "教务处");
        MainActivity main = openMain("teacher");
        View root = home(main).getView();
        RecyclerView feed = root.findViewById(R.id.recyclerView);
        RecyclerView menu = root.findViewById(R.id.rv_ment);
        ViewPager banner = (ViewPager) ((ViewGroup) root.findViewById(R.id.banner)).getChildAt(0);
        // The banner, the menu and the feed load separately, so the wait covers all three before
        // anything is tapped; 7 menu cells are six apps plus the 更多 cell.
        waitUntil("the home tab", () -> banner.getAdapter() != null && menu.getAdapter().getItemCount() == 7
                && text(feed, "大学英语") != null);

        // banner: two ads; a tap opens the ad's link
        assertEquals(2, banner.getAdapter().getCount());
        // The ViewPager's first child is the first ad page; the tap must start a WebViewActivity
        // carrying that ad's link.
        banner.getChildAt(0).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/news/1", web.getStringExtra(""));

        // menu: the teacher's default home apps and the "more" cell
        assertEquals(Arrays.asList("课程表", "请假", "考勤预警", "消息中心", "考勤汇总", "校园新闻", "更多"), strings(menu));
        // each app's icon shows the picture the server holds for it
        ImageView icon = row(menu, "课程表").findViewById(R.id.iv_logo);
        // The icon picture arrives after the menu is drawn, so the test waits until a bitmap has
        // replaced the placeholder.
        waitUntil("the menu icon", () -> icon.getDrawable() instanceof BitmapDrawable);
        // For the teacher account 请假 opens the leader form, whereas the router test below, with a
        // user whose teacherId is -1, gets WrittenRequestForLeaveActivity.
        tapRow(menu, "请假");
        assertStarts(WrittenRequestForLeaveLeaderActivity.class);
        // A key beginning with url_ opens ShareWebViewActivity with the app's link and its name as
        // the page title.
        tapRow(menu, "校园新闻");
        Intent share = nextStarted();
        assertEquals(ShareWebViewActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("https://www.example.com/news", share.getStringExtra(""));
        assertEquals("校园新闻", share.getStringExtra("params_title"));
        tapRow(menu, "更多");
        assertStarts(MoreActivity.class);

        // feed: the message center with one unread notice, and the lesson going on now
        List<String> shown = strings(feed);
        // The "1" is the unread count shown on the message center card.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("来自：教务处", "期中考试安排", "1")));
        // With exactly one unread notice the card opens that notice itself; with two, further
        // down, it opens MessageCenterActivity instead.
        tapRow(feed, "期中考试安排");
        Intent detail = nextStarted();
        assertEquals(CheckNoticeActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(77, detail.getIntExtra("params_id", 0));
        // findContainingItemView climbs from the course text to its card, so the card's other
        // texts can be checked together.
        View card = feed.findContainingItemView(text(feed, "大学英语"));
        List<String> lessonCard = strings(card);
        // Nobody has been called in the seeded lesson, so 3 are expected, 0 arrived and the status
        // reads 未考勤.
        assertTrue(lessonCard.toString(), lessonCard.containsAll(Arrays.asList("李华", "应到：3", "实到：0", "未考勤")));
        text(card, "确认考勤").performClick();
        Intent attend = nextStarted();
        assertEquals(AttendanceActivity.class.getName(), attend.getComponent().getClassName());
        assertEquals(1, attend.getIntExtra("params_classid", 0));
        // The expected day index is the last two decimal digits of scheduleNow's result; a result
        // of 402, for example, gives 2.
        assertEquals(HomeServerState.scheduleNow(server, SCHOOL, lesson) % 100, attend.getIntExtra("params_dayindex", 0));

        // pull to refresh shows a new notification; with two unread the card opens the message center
        HomeServerState.notify(server, SCHOOL, "teacher", 2, 78, "运动会通知", "学生处");
        pullDown(root.findViewById(R.id.refreshLayout));
        waitUntil("the refreshed feed", () -> text(feed, "运动会通知") != null);
        // After the refresh the unread count on the card reads 2.
        assertNotNull(text(feed, "2"));
        tapRow(feed, "运动会通知");
        assertStarts(MessageCenterActivity.class);
    }

    @Test
    public void h2ManageHomeAppsSearchEditSaveAndOpen() {
        // A fresh server holds the teacher's default six home apps, so the home set starts at a
        // known size.
        StubServer server = freshServer();
        MainActivity main = openMain("teacher");
        RecyclerView menu = home(main).getView().findViewById(R.id.rv_ment);
        // Waiting for the menu's seven cells makes sure 更多 is present before it is tapped.
        waitUntil("the home menu", () -> menu.getAdapter().getItemCount() == 7);
        tapRow(menu, "更多");
        MoreActivity more = launchNext(MoreActivity.class);
        View screen = more.getWindow().getDecorView();
        ViewGroup myApps = more.findViewById(R.id.ll_my_app);
        // Waits both for the full app list and for the six cells of the current home set.
        waitUntil("the applications", () -> text(screen, "班委任命") != null && myApps.getChildCount() == 6);

        // search, then add the found app to the home set and save
        EditText search = more.findViewById(R.id.et_title);
        search.setText("通讯");
        // The keyboard's send action starts the search; setText alone does not filter the list.
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
        // Only apps matching the query stay listed, so 课程表 must be gone.
        assertNull(text(screen, "课程表"));
        text(screen, "编辑").performClick();
        idle();
        // In edit mode each row has an operation icon; tapping the one on 通讯录 adds that app to the
        // home set.
        row(screen, "通讯录").findViewById(R.id.iv_op).performClick();
        idle();
        text(screen, "完成").performClick();
        // Saving grows the home set from six to seven cells once the server has answered.
        waitUntil("the saved home set", () -> myApps.getChildCount() == 7);
        // The new key goes after the six existing ones, so the saved order is the old order
        // followed by the added app.
        assertEquals(Arrays.asList("schedule", "leave", "warning", "notification", "attendSummary", "url_news", "tag"),
                HomeServerState.homeApps(server, SCHOOL, "teacher"));
        // the home tab reloads its menu (HomeEvent 1)
        waitUntil("the home menu to reload", () -> text(menu, "通讯录") != null);
        // Seven apps plus the 更多 cell.
        assertEquals(8, menu.getAdapter().getItemCount());

        // a tap opens the app through ActionRouter
        tapRow(screen, "通讯录");
        assertStarts(ContactBookActivity.class);
    }

    @Test
    public void actionRouterOpensTheScreenForAKeyAWebPageForUrlKeysAndMoreOtherwise() {
        // A plain Activity is enough as host, since route only needs something that can start
        // activities.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The user's teacherId of -1 marks a non-teacher; with that user, leave opens the student
        // form, not the leader one.
        AppSession.setUserInfo(new Gson().fromJson("{\"id\":1,\"studentId\":1,\"teacherId\":-1}", User.class));
        ActionRouter router = ActionRouter.getInstance();

        router.route(host, "leave", null, "请假");
        assertStarts(WrittenRequestForLeaveActivity.class);
        router.route(host, "url_news", "https://www.example.com/a", "新闻");
        Intent web = nextStarted();
        assertEquals(ShareWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/a", web.getStringExtra(""));
        assertEquals("新闻", web.getStringExtra("params_title"));
        // An unknown key falls back to MoreActivity instead of failing.
        router.route(host, "nosuchkey", null, "未知");
        assertStarts(MoreActivity.class);
        // A call with all arguments null also falls back to MoreActivity, without throwing.
        router.route(host, null, null, null);
        assertStarts(MoreActivity.class);
    }

    @Test
    public void feedCardTypesPickTheirLayoutAndFields() {
        // the current user is a student schedule manager with studentId 2
        AppSession.setUserInfo(new Gson().fromJson(
                "{\"id\":2,\"studentId\":2,\"teacherId\":-1,\"isScheduleManager\":1}", User.class));
        // One lesson's fields are shared by the five attend cards, so the cards differ only in
        // type, status and attendance-taker fields.
        String lesson = "\"className\":\"软件2201班\",\"courseName\":\"高等数学\",\"teacherName\":\"陈老师\","
                + "\"classroomName\":\"A101\",\"attendant\":\"李华\",\"classId\":1,\"weekIndex\":4,\"week\":1,"
                + "\"dayIndex\":2,\"startDayIndex\":1,\"endDayIndex\":2,\"statStudent\":3,\"statArrive\":2,\"statLate\":1";
        String json = "["
                + "{\"type\":1,\"notification\":{\"type\":2,\"targetId\":5,\"from\":\"教务处\",\"title\":\"期中考试\",\"statUnread\":3}},"
                + "{\"type\":2,\"warning\":{\"className\":\"软件2201班\",\"grade\":2022,\"departmentName\":\"信息工程学院\",\"managerName\":\"陈老师\"}},"
                + "{\"type\":3,\"attend\":{" + lesson + ",\"status\":2}},"
                + "{\"type\":4,\"attend\":{" + lesson + "}},"
                + "{\"type\":5,\"attend\":{" + lesson + ",\"status\":1,\"attendantStudentId\":2}},"
                + "{\"type\":5,\"attend\":{" + lesson + ",\"status\":1,\"attendantStudentId\":9,"
                + "\"records\":[{\"dayIndex\":1,\"status\":1},{\"dayIndex\":2,\"status\":9}]}},"
                + "{\"type\":6,\"attend\":{" + lesson + "}}]";
        // The TypeToken supplies the generic list type that Gson cannot get from a class literal.
        List<HomeNotify> items = new Gson().fromJson(json, new TypeToken<List<HomeNotify>>() { }.getType());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // The adapter gets the parsed items directly; no server or fragment is involved.
        list.setAdapter(new HomeAdapter(items));
        host.setContentView(list);
        // Lets the layout pass run, so view holders exist for the positions read below.
        idle();

        int[] types = new int[items.size()];
        List<List<String>> shown = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            // This returns null for a position that has no bound view, so all seven cards must fit
            // on the tall screen the class's qualifiers set.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            types[i] = holder.getItemViewType();
            shown.add(strings(holder.itemView));
        }
        // a check-in card for a lesson whose attendance taker is someone else becomes the student's card (7)
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 7, 6}, types);
        assertTrue(shown.get(0).toString(), shown.get(0).containsAll(Arrays.asList("来自：教务处", "3", "期中考试")));
        assertTrue(shown.get(1).toString(), shown.get(1).contains("2022级 信息工程学院"));
        // statStudent 3, statArrive 2 and statLate 1 appear as 应到：3, 实到：2 and 迟到：1, and status 2
        // gives the 考勤员已点名 line.
        assertTrue(shown.get(2).toString(), shown.get(2).containsAll(Arrays.asList(
                "第2节 周一 第1-2节", "老师：陈老师 教室：A101\n软件2201班", "应到：3", "实到：2", "迟到：1", "考勤员已点名", "确认考勤")));
        assertTrue(shown.get(3).toString(), shown.get(3).containsAll(Arrays.asList("周一 第1-2节", "软件2201班  A101")));
        // the attendance taker's own card: no status line, the row opens the roll call
        assertFalse(shown.get(4).toString(), shown.get(4).contains("考勤员已点名") || shown.get(4).contains("确认考勤"));
        assertTrue(shown.get(4).toString(), shown.get(4).containsAll(Arrays.asList("老师：陈老师 教室：A101", "未考勤")));
        // Each record becomes its own line: section 1 with status 1 reads 正常, and section 2 with
        // status 9 reads 待签到.
        assertTrue(shown.get(5).toString(), shown.get(5).containsAll(Arrays.asList("第1节:", "正常", "第2节:", "待签到")));
        assertTrue(shown.get(6).toString(), shown.get(6).contains("陈老师  A101"));

        // Position 4 is the attendance taker's own card; its whole row opens AttendanceActivity
        // with the lesson's weekIndex 4 and dayIndex 2.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent attend = nextStarted();
        assertEquals(AttendanceActivity.class.getName(), attend.getComponent().getClassName());
        assertEquals(4, attend.getIntExtra("params_weekindex", 0));
        assertEquals(2, attend.getIntExtra("params_dayindex", 0));
        // "进入" on the class card opens the timetable, editable for a student schedule manager
        text(list.findViewHolderForAdapterPosition(1).itemView, "进入").performClick();
        Intent schedule = nextStarted();
        assertEquals(ClassScheduleActivity.class.getName(), schedule.getComponent().getClassName());
        assertTrue(schedule.getBooleanExtra("params_is_edit", false));
    }
}
