/*
 * Runs the notice and message-center jobs from a real login, driving screens through ActionRouter
 * keys and reading results from the views and from NoticeServerState. Each test starts on a fresh
 * server held in the server field, so notices and notifications of one test do not reach the next.
 * The helpers keep one order: loggedIn submits the login and pops the main screen it starts, open
 * routes a key from that login activity and launches the next started activity, and
 * chooseRecipients and confirm walk the choose screen and the confirm dialog fragment. The rule
 * tests sort PushItems directly and capture the text the choose list's item decoration draws.
 */
package com.veltetix.biqin;

import static com.veltetix.biqin.AppTestSupport.PASSWORD;
import static com.veltetix.biqin.AppTestSupport.SCHOOL;
import static com.veltetix.biqin.AppTestSupport.freshServer;
import static com.veltetix.biqin.AppTestSupport.grantStoragePermissions;
import static com.veltetix.biqin.AppTestSupport.lastToast;
import static com.veltetix.biqin.AppTestSupport.launchNext;
import static com.veltetix.biqin.AppTestSupport.menuText;
import static com.veltetix.biqin.AppTestSupport.nextStarted;
import static com.veltetix.biqin.AppTestSupport.row;
import static com.veltetix.biqin.AppTestSupport.submitLogin;
import static com.veltetix.biqin.AppTestSupport.tap;
import static com.veltetix.biqin.AppTestSupport.text;
import static com.veltetix.biqin.AppTestSupport.type;
import static com.veltetix.biqin.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.bean.entity.PushItem;
import com.veltetix.biqin.bean.entity.UploadFile;
import com.veltetix.biqin.ui.activity.CheckNoticeActivity;
import com.veltetix.biqin.ui.activity.CheckSystemNoticeActivity;
import com.veltetix.biqin.ui.activity.MessageCenterActivity;
import com.veltetix.biqin.ui.activity.PhotoViewActivity;
import com.veltetix.biqin.ui.activity.PublishNoticeActivity;
import com.veltetix.biqin.ui.activity.PublishNoticeChooseActivity;
import com.veltetix.biqin.ui.activity.SystemMessageActivity;
import com.veltetix.biqin.util.ActionRouter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.server.NoticeServerState;
import stub.server.StubServer;

/**
 * Notice and message jobs N1–N4, run from the login screen against the stub server, and the rules
 * they rest on: the recipients' pinyin order and letter headers, and what stops a notice from being
 * published.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {
    /**
     * Replaced in setUp; tests pass it to NoticeServerState to seed data and to read what the app
     * sent.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Runs before every test, so each one sees only the data it seeds itself.
        server = freshServer();
    }

    // ------------------------------------------------------------------ jobs

    /** N1: the student's messages, newest first; a tap opens the notice and marks it read; long press deletes; clear all. */
    @Test
    public void messageCenterOpensMarksReadDeletesAndClears() {
        // Two notices to the same audience; the one published second is expected at the top.
        NoticeServerState.publish(server, SCHOOL, "teacher", "运动会报名", "周三前报名", Collections.emptyList(), 1);
        // The id is kept to check that a tap opens this exact notice.
        int examId = NoticeServerState.publish(server, SCHOOL, "teacher", "期中考试安排", "第十周考试", Collections.emptyList(), 1);
        MessageCenterActivity center = open(loggedIn("student"), "notification", MessageCenterActivity.class);
        RecyclerView list = center.findViewById(R.id.recyclerView);
        // The list fills after a server call, so the test waits for both rows.
        waitUntil("the messages", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("期中考试安排", text(row(list, 0), R.id.tv_name));
        assertEquals("来自：陈老师", text(row(list, 0), R.id.tv_teacher));
        // The unread mark shows until the message is opened.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.v_unread).getVisibility());

        row(list, 0).performClick();
        Intent opened = nextStarted();
        assertEquals(CheckNoticeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(examId, opened.getIntExtra("params_id", 0));
        // Marking read goes to the server after the tap, so the test waits for the mark to
        // disappear.
        waitUntil("the message to be marked read", () -> row(list, 0).findViewById(R.id.v_unread).getVisibility() == View.GONE);
        // Server entries read title and state, oldest first; the notice just read now carries 1,
        // the untouched one 2.
        assertEquals(Arrays.asList("运动会报名|2", "期中考试安排|1"), NoticeServerState.notifications(server, SCHOOL, "student"));

        // A long press shows a list dialog; its item 0 is chosen, then the confirmation dialog's
        // submit button commits the delete.
        row(list, 1).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 0 with a null view selects the first menu item.
        menu.getListView().performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        waitUntil("the message to be deleted", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("期中考试安排", text(row(list, 0), R.id.tv_name));
        // The delete also removed the entry on the server, not only the row on screen.
        assertEquals(Collections.singletonList("期中考试安排|1"), NoticeServerState.notifications(server, SCHOOL, "student"));

        // The title bar's right action clears every message, again behind a confirmation dialog.
        center.findViewById(R.id.tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        waitUntil("the messages to be cleared", () -> list.getAdapter().getItemCount() == 0);
        assertTrue(NoticeServerState.notifications(server, SCHOOL, "student").isEmpty());
        // the other students keep theirs
        assertEquals(2, NoticeServerState.notifications(server, SCHOOL, "monitor").size());
    }

    /** N2: a recipient opens a notice from the message center: text, publisher, images, and who has not read it yet. */
    @Test
    public void noticeShowsItsImagesAndWhoHasNotReadIt() {
        // The notice below refers to this upload by its file name.
        NoticeServerState.upload(server, SCHOOL, "meeting.png", new byte[]{1, 2, 3});
        NoticeServerState.publish(server, SCHOOL, "teacher", "班会通知", "周五下午开班会", Collections.singletonList("meeting.png"), 1);
        MessageCenterActivity center = open(loggedIn("student"), "notification", MessageCenterActivity.class);
        RecyclerView list = center.findViewById(R.id.recyclerView);
        waitUntil("the message", () -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();

        // launchNext builds the activity from the intent the row tap started.
        CheckNoticeActivity notice = launchNext(CheckNoticeActivity.class);
        // The notice loads after the screen opens, so the wait keys on its title.
        waitUntil("the notice", () -> "班会通知".equals(text(notice, R.id.tv_notice_title)));
        assertEquals("周五下午开班会", text(notice, R.id.tv_remark_content));
        // Only the start is checked, since more text follows the name after a space.
        assertTrue(text(notice, R.id.tv_name), text(notice, R.id.tv_name).startsWith("陈老师 "));
        // 张明 has just read it; his classmates have not
        assertEquals("李华   王芳", text(notice, R.id.tv_unread_student).trim());

        // The same list id here holds the notice's photos, one per uploaded file.
        RecyclerView photos = notice.findViewById(R.id.recyclerView);
        assertEquals(1, photos.getAdapter().getItemCount());
        row(photos, 0).performClick();
        Intent viewer = nextStarted();
        assertEquals(PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the whole picture list plus the tapped position, 0 for the only photo.
        ArrayList<UploadFile> pictures = viewer.getParcelableArrayListExtra("COMMON_PICTURE_LIST");
        assertEquals("meeting.png", pictures.get(0).getPath());
        assertEquals(0, viewer.getIntExtra("COMMON_PICTURE_POSITION", -1));
    }

    /** N3: a teacher writes a notice, picks a class and a photo, and publishes it; each student of the class gets it. */
    @Test
    public void teacherPublishesANoticeWithAPhotoToAClass() throws IOException {
        PublishNoticeActivity publish = open(loggedIn("teacher"), "notificationSubmit", PublishNoticeActivity.class);
        type(publish, R.id.et_title, "班会通知");
        type(publish, R.id.et_content, "周五下午开班会");
        // Chooses the class by its shown name and confirms, returning to the publish screen.
        chooseRecipients(publish, "软件2201班");
        // The menu summarises the choice as a count of classes.
        assertEquals("已选择1个班级", menuText(publish, R.id.mv_user));

        grantStoragePermissions();
        RecyclerView photos = publish.findViewById(R.id.recyclerView);
        // With no photos yet, row 0 is the add entry; after one upload the list holds 2 items.
        row(photos, 0).performClick();
        // The picker is started for a result, so its reply is fed back with receiveResult.
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        assertNotNull("the photo picker", picker);
        // A small file in the cache directory is returned as the picked image through its file
        // URI.
        File picked = new File(publish.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The picked image is uploaded before it shows, so the test waits for the second item.
        waitUntil("the uploaded photo", () -> photos.getAdapter().getItemCount() == 2);

        tap(publish.findViewById(R.id.tv_publish));
        // Publishing asks for confirmation in a dialog fragment before anything is sent.
        confirm(publish);
        // The screen finishes only after the publish succeeds.
        waitUntil("the notice to be published", publish::isFinishing);
        assertEquals("发布成功", lastToast());
        // Choosing the class expands to all three of its students as recipients.
        assertEquals(Collections.singletonList("班会通知|周五下午开班会|陈老师|1|[张明, 李华, 王芳]"),
                NoticeServerState.notices(server, SCHOOL));
        // A student of the class gets the new notice as a notification.
        assertEquals(Collections.singletonList("班会通知|2"), NoticeServerState.notifications(server, SCHOOL, "monitor"));
        // student2 is outside the chosen class and gets nothing.
        assertTrue(NoticeServerState.notifications(server, SCHOOL, "student2").isEmpty());
    }

    /** N4: the school's system notices, newest first, and one opened. */
    @Test
    public void systemNoticesListNewestFirstAndOpen() {
        SystemMessageActivity notices = open(loggedIn("student"), "systemNotice", SystemMessageActivity.class);
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        // Both school notices load from the server before any row is read.
        waitUntil("the system notices", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("国庆节放假安排", text(row(list, 0), R.id.tv_name));
        assertEquals("关于启用移动考勤的通知", text(row(list, 1), R.id.tv_name));
        // System notices show the system as their sender instead of a teacher.
        assertEquals("来自：系统通知", text(row(list, 0), R.id.tv_teacher));

        row(list, 0).performClick();
        CheckSystemNoticeActivity notice = launchNext(CheckSystemNoticeActivity.class);
        // The content loads after the screen opens, so the wait keys on how the content starts.
        waitUntil("the notice", () -> text(notice, R.id.tv_remark_content).startsWith("10月1日至10月7日放假"));
        assertEquals("国庆节放假安排", text(notice, R.id.tv_notice_title));
        // The sender line joins the sender and the publish time.
        assertEquals("系统通知 2024-09-20 10:30", text(notice, R.id.tv_name));
    }

    // ------------------------------------------------------------------ rules

    /** Recipients sort by the pinyin of the shown name (a class's name for teachers) and group by its first letter. */
    @Test
    public void pushItemsSortByPinyinAndTakeTheirFirstLetter() {
        // Gson fills only name; initPinyin then derives each item's key and letter.
        List<PushItem> students = pushItems("[{\"name\":\"张明\"},{\"name\":\"周主任\"},{\"name\":\"李华\"},"
                + "{\"name\":\"赵磊\"},{\"name\":\"安琪\"},{\"name\":\"王芳\"}]");
        // Sorted by pinyin (an, li, wang, zhang, zhao, zhou), not by character code; the letter is
        // the first letter of that pinyin.
        assertEquals("[安琪 A, 李华 L, 王芳 W, 张明 Z, 赵磊 Z, 周主任 Z]", describe(students));
        // Items with only className are keyed by the class name.
        List<PushItem> classes = pushItems("[{\"className\":\"软件2201班\"},{\"className\":\"商务英语2201班\"},"
                + "{\"className\":\"计算机2101班\"}]");
        // The digits in the class names do not change the order, which follows the pinyin of the
        // leading characters.
        assertEquals("[计算机2101班 J, 软件2201班 R, 商务英语2201班 S]", describe(classes));
    }

    /** The choose screen's letter headers follow the rows shown, also after a search narrows them. */
    @Test
    public void chooseScreenHeadersFollowTheShownRows() {
        // The monitor account chooses among classmates rather than classes.
        PublishNoticeActivity publish = open(loggedIn("monitor"), "notificationSubmit", PublishNoticeActivity.class);
        tap(publish.findViewById(R.id.mv_user));
        PublishNoticeChooseActivity choose = launchNext(PublishNoticeChooseActivity.class);
        RecyclerView list = choose.findViewById(R.id.recyclerView);
        waitUntil("the classmates", () -> list.getAdapter().getItemCount() == 2);
        // 李华's classmates, by pinyin (wang < zhang) rather than by character code
        assertEquals("王芳", text(row(list, 0), R.id.tv_name));
        assertEquals("张明", text(row(list, 1), R.id.tv_name));
        // One header per first letter, drawn in row order.
        assertEquals(Arrays.asList("W", "Z"), headers(list));

        // Typing filters the rows to those matching the search text.
        type(choose, R.id.et_search, "张");
        waitUntil("the search", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("张明", text(row(list, 0), R.id.tv_name));
        assertEquals(Collections.singletonList("Z"), headers(list));
        // Still one decoration, so narrowing the list does not stack another header decoration.
        assertEquals(1, list.getItemDecorationCount());
    }

    /** No title, no content (or only spaces), or no recipient (also after unchoosing all): nothing is published. */
    @Test
    public void publishNeedsTitleContentAndRecipients() {
        PublishNoticeActivity publish = open(loggedIn("teacher"), "notificationSubmit", PublishNoticeActivity.class);
        View submit = publish.findViewById(R.id.tv_publish);
        // The checks run in order, title then content then recipients, and each tap reports only
        // the first one missing.
        tap(submit);
        assertEquals("请输入通知标题", lastToast());
        type(publish, R.id.et_title, "班会通知");
        // Content of spaces only counts as no content.
        type(publish, R.id.et_content, "   ");
        tap(submit);
        assertEquals("请输入通知内容", lastToast());
        type(publish, R.id.et_content, "周五下午开班会");
        tap(submit);
        assertEquals("请选择通知对象", lastToast());

        // a class chosen, then unchosen again before confirming
        chooseRecipients(publish, "软件2201班", "软件2201班");
        // Tapping the same row twice unchooses it, so the menu text goes back to empty.
        assertEquals("", menuText(publish, R.id.mv_user));
        tap(submit);
        assertEquals("请选择通知对象", lastToast());
        // No confirm dialog fragment was added under the activity's class name tag.
        assertNull(publish.getSupportFragmentManager().findFragmentByTag(PublishNoticeActivity.class.getName()));
        // The server holds no notice after all these refused taps.
        assertTrue(NoticeServerState.notices(server, SCHOOL).isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in through LoginActivity; returns it as the context the app's routes start from. */
    private static Activity loggedIn(String account) {
        // Submits the school, account and shared test password on the login screen.
        Activity login = submitLogin(SCHOOL, account, PASSWORD);
        // Pops the main screen the login started, so the next launchNext gets the routed screen
        // instead.
        nextStarted();
        // A non-null current user shows the login completed.
        assertNotNull(AppConfig.currentUser);
        return login;
    }

    private static <T extends Activity> T open(Activity from, String key, Class<T> type) {
        // route starts the screen for the key from the login activity; launchNext then builds it
        // from the started intent.
        ActionRouter.getInstance().route(from, key, null, null);
        return launchNext(type);
    }

    /** Opens the choose screen, taps the rows with these names in turn and confirms. */
    private static void chooseRecipients(PublishNoticeActivity publish, String... names) {
        tap(publish.findViewById(R.id.mv_user));
        PublishNoticeChooseActivity choose = launchNext(PublishNoticeChooseActivity.class);
        RecyclerView list = choose.findViewById(R.id.recyclerView);
        // The rows come from the server, so the loop waits until at least one is shown.
        waitUntil("the recipients", () -> list.getAdapter().getItemCount() > 0);
        for (String name : names) {
            // Every matching row is tapped once per listed name, so a name given twice toggles its
            // row twice.
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                if (name.equals(text(row(list, i), R.id.tv_name))) row(list, i).performClick();
            }
        }
        tap(choose.findViewById(R.id.tv_ok));
        // Confirming returns the choice to the publish screen and finishes the choose screen.
        waitUntil("the choice to come back", choose::isFinishing);
    }

    /** Taps the confirm button of the dialog fragment the screen shows. */
    private static void confirm(PublishNoticeActivity publish) {
        // The dialog fragment is tagged with the activity's class name; its Dialog and buttons
        // exist only after the fragment is shown, hence the second wait.
        waitUntil("the confirm dialog", () -> publish.getSupportFragmentManager().findFragmentByTag(PublishNoticeActivity.class.getName()) != null);
        DialogFragment dialog = (DialogFragment) publish.getSupportFragmentManager().findFragmentByTag(PublishNoticeActivity.class.getName());
        waitUntil("the dialog's buttons", () -> dialog.getDialog() != null && dialog.getDialog().findViewById(R.id.submit) != null);
        Dialog shown = dialog.getDialog();
        shown.findViewById(R.id.submit).performClick();
    }

    /** The letter headers the list's decoration draws over its rows, top to bottom. */
    private static List<String> headers(RecyclerView list) {
        // Called only so the list has laid out its first row before the decoration reads the rows.
        row(list, 0);
        List<String> drawn = new ArrayList<>();
        // A Canvas that only records the strings passed to drawText, so headers are read without
        // rendering.
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        };
        // Only the first decoration is asked to draw, with a fresh RecyclerView.State.
        list.getItemDecorationAt(0).onDraw(canvas, list, new RecyclerView.State());
        return drawn;
    }

    private static List<PushItem> pushItems(String json) {
        // The TypeToken keeps the list's element type, which Gson needs to build PushItems instead
        // of maps.
        List<PushItem> items = new Gson().fromJson(json, new TypeToken<List<PushItem>>() {
        }.getType());
        // Pinyin is set on every item before the sort, the order the code keeps.
        for (PushItem item : items) item.initPinyin();
        Collections.sort(items);
        return items;
    }

    private static String describe(List<PushItem> items) {
        List<String> list = new ArrayList<>();
        // Each item is shown as its key and letter separated by a space.
        for (PushItem item : items) list.add(item.getKey() + " " + item.getLetter());
        return list.toString();
    }
}
