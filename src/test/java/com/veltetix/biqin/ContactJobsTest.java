/*
 * Robolectric tests that drive the contact book and chat flows through the app's own screens, then
 * check the conversation rows and the contact search those flows depend on. Each test logs in as
 * one role, seeds the stub server through ContactServerState, and walks screens with launchNext or
 * startNext. The helpers at the bottom read lists through the adapter's data (rows, names,
 * letters) and reach laid-out row views for taps and text checks (row, tapRow). conversations()
 * reads the greenDAO Message rows owned by the logged-in user, so the chat tests can check that
 * one row is kept per contact.
 */
package com.veltetix.biqin;

import static com.veltetix.biqin.AppTestSupport.SCHOOL;
import static com.veltetix.biqin.AppTestSupport.freshServer;
import static com.veltetix.biqin.AppTestSupport.grantStoragePermissions;
import static com.veltetix.biqin.AppTestSupport.idle;
import static com.veltetix.biqin.AppTestSupport.lastToast;
import static com.veltetix.biqin.AppTestSupport.launchNext;
import static com.veltetix.biqin.AppTestSupport.loginToMain;
import static com.veltetix.biqin.AppTestSupport.menuText;
import static com.veltetix.biqin.AppTestSupport.nextStarted;
import static com.veltetix.biqin.AppTestSupport.openTab;
import static com.veltetix.biqin.AppTestSupport.pickedPhoto;
import static com.veltetix.biqin.AppTestSupport.startNext;
import static com.veltetix.biqin.AppTestSupport.text;
import static com.veltetix.biqin.AppTestSupport.type;
import static com.veltetix.biqin.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veltetix.biqin.app.APP;
import com.veltetix.biqin.bean.dao.Message;
import com.veltetix.biqin.bean.entity.ChatMessage;
import com.veltetix.biqin.bean.entity.Chatbook;
import com.veltetix.biqin.bean.entity.UserMarker;
import com.veltetix.biqin.greendao.gen.MessageDao;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.ui.activity.ChatSessionActivity;
import com.veltetix.biqin.ui.activity.ContactBookActivity;
import com.veltetix.biqin.ui.activity.ContactClassActivity;
import com.veltetix.biqin.ui.activity.ContactDepartmentActivity;
import com.veltetix.biqin.ui.activity.ContactMessageActivity;
import com.veltetix.biqin.ui.activity.ContactStudentInfoActivity;
import com.veltetix.biqin.ui.activity.MainActivity;
import com.veltetix.biqin.ui.activity.TagStudentDetailActivity;
import com.veltetix.biqin.ui.activity.TagStudentDetailEditActivity;
import com.veltetix.biqin.ui.fragment.ChatFragment;
import com.veltetix.biqin.ui.receiver.JPushReceiver;
import com.veltetix.biqin.util.ActionRouter;
import com.veltetix.biqin.widget.TitleView;
import com.veltetix.biqin.widget.tag.FlowLayout;

import cn.jpush.android.api.NotificationMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stub.server.ContactServerState;

import stub.server.StubServer;

/**
 * The contact book and chat jobs K1–K5 through the app's own screens against the stub server, then
 * the conversation upsert and the contact search they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {

    /**
     * Set again before every test; tests seed it through ContactServerState and later read back
     * what the app wrote to it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Runs before each test, so tags, markers and messages seeded by one test start from
        // freshServer's state in the next.
        server = freshServer();
    }

    // ------------------------------------------------------------------ the jobs

    /** K1, student: tab 2 lists the two teacher rows, then the classmates under their pinyin initials. */
    @Test
    public void k1_studentSeesTeachersAndClassmatesUnderPinyinHeaders() {
        ChatFragment chat = openChatTab(loginToMain("student"));
        RecyclerView list = list(chat.getView());
        // The label names what is awaited; the row count is checked instead of reading the adapter
        // straight after the tab opens.
        waitUntil("the contact book", () -> rows(list).size() == 4);

        // The order is checked, not just the contents: the two teacher rows come first, then
        // classmates sorted by initial, with 李华 under L before 王芳 under W.
        assertEquals(Arrays.asList("辅导员", "任课老师", "李华", "王芳"), names(list));
        // The teacher rows share the header "我的老师", while classmates get a single pinyin initial
        // as their header.
        assertEquals(Arrays.asList("我的老师", "我的老师", "L", "W"), letters(list));

        // Row 0 is the "辅导员" entry, which opens a department screen holding just the one
        // instructor.
        tapRow(list, 0);
        ContactDepartmentActivity teachers = launchNext(ContactDepartmentActivity.class);
        RecyclerView teacherList = list(teachers.getWindow().getDecorView());
        waitUntil("the instructor", () -> rows(teacherList).size() == 1);
        assertEquals("陈老师", text(row(teacherList, 0), R.id.tv_name));
    }

    /** K1, leader: ActionRouter "tag" → departments → ContactClassActivity (classes) → the class's students. */
    @Test
    public void k1_leaderBrowsesDepartmentThenClassThenStudents() {
        MainActivity main = loginToMain("leader");
        // For the leader the contact book is reached through the router's "tag" action rather than
        // through tab 2.
        ActionRouter.getInstance().route(main, "tag", null, "通讯录");
        ContactBookActivity book = launchNext(ContactBookActivity.class);
        RecyclerView groups = list(root(book));
        waitUntil("the groups", () -> rows(groups).size() == 2);
        assertEquals(Arrays.asList("信息工程学院", "外国语学院"), names(groups));
        assertEquals(Arrays.asList("院系", "院系"), letters(groups));
        // The leader's book has its search bar hidden, unlike the student's tab, which filters in
        // place.
        assertEquals(View.GONE, book.findViewById(R.id.rl_search).getVisibility());

        // A department row leads to ContactClassActivity, and a class row from there leads to the
        // same ContactDepartmentActivity that lists students.
        tapRow(groups, 0);
        ContactClassActivity classes = launchNext(ContactClassActivity.class);
        RecyclerView classList = list(root(classes));
        waitUntil("the department's classes", () -> rows(classList).size() == 1);
        assertEquals("软件2201班", text(row(classList, 0), R.id.tv_name));

        tapRow(classList, 0);
        ContactDepartmentActivity students = launchNext(ContactDepartmentActivity.class);
        RecyclerView studentList = list(root(students));
        waitUntil("the class's students", () -> rows(studentList).size() == 3);
        assertEquals("王芳", text(row(studentList, 2), R.id.tv_name));
        // The student code is shown with the "学号：" prefix, so the assertion includes it.
        assertEquals("学号：2022010103", text(row(studentList, 2), R.id.tv_code));
    }

    /** K2: a teacher's class → a student's card: ChatUserInfo fields, the tag badge and the tags in the FlowLayout. */
    @Test
    public void k2_teacherOpensAStudentsCardWithItsTags() {
        // The tag is added by teacher2 while the card is opened as teacher, so this checks that
        // tags from another teacher are shown as well.
        ContactServerState.addTag(server, SCHOOL, "teacher2", "student", "英语课代表");
        ContactStudentInfoActivity card = openStudentCard(loginToMain("teacher"), 0).get();

        assertEquals("13800000001", menuText(card, R.id.mv_student_mobile));
        assertEquals("2022", menuText(card, R.id.mv_enrollment_year));
        assertEquals("示例职业技术学院", menuText(card, R.id.mv_school));
        assertEquals("信息工程学院", menuText(card, R.id.mv_department));
        assertEquals("陈老师", menuText(card, R.id.mv_instructor));
        assertEquals("软件2201班", menuText(card, R.id.mv_grade));
        assertEquals("发消息", ((TitleView) card.findViewById(R.id.titleView)).getTxRight().getText().toString());
        FlowLayout tags = card.findViewById(R.id.fl_tag);
        // Both the visibility and the child count are awaited, because the FlowLayout only shows
        // once the tag request has filled it.
        waitUntil("the student's tags", () -> tags.getVisibility() == View.VISIBLE && tags.getChildCount() == 1);
        assertEquals("英语课代表", text(tags.getChildAt(0), R.id.tv_title));
        // With at least one tag present the add-tag link is hidden; k3 relies on the opposite
        // case, where no tags are seeded.
        assertEquals(View.GONE, card.findViewById(R.id.tv_add_tag).getVisibility());
    }

    /** K3: card → edit: a new tag, a note and a picked image (Matisse → Luban → UploadFiles) saved by UserMarkerSubmit. */
    @Test
    public void k3_teacherTagsAndAnnotatesAStudent() throws IOException {
        ActivityController<ContactStudentInfoActivity> card = openStudentCard(loginToMain("teacher"), 0);
        ContactStudentInfoActivity info = card.get();
        // No tags are seeded here, so the card offers tv_add_tag, which is the way into the edit
        // form.
        waitUntil("the empty tags", () -> info.findViewById(R.id.tv_add_tag).getVisibility() == View.VISIBLE);
        info.findViewById(R.id.tv_add_tag).performClick();
        TagStudentDetailEditActivity edit = launchNext(TagStudentDetailEditActivity.class);
        RecyclerView form = list(root(edit));
        // The form starts with two rows; ll_add on row 0 adds one, and index 2 is then the note
        // row, which is cast to UserMarker below.
        waitUntil("the form", () -> rows(form).size() == 2);

        row(form, 0).findViewById(R.id.ll_add).performClick();
        assertEquals(3, rows(form).size());
        ((EditText) row(form, 0).findViewById(R.id.et_content)).setText("爱好篮球");
        ((EditText) row(form, 2).findViewById(R.id.et_content)).setText("家住城东");
        // Storage permissions are granted before tv_pic is tapped, so the tap goes on to the
        // picker rather than stopping at a permission request.
        grantStoragePermissions();
        row(form, 2).findViewById(R.id.tv_pic).performClick();
        idle();
        // The image picker is started for a result, and its action is ACTION_GET_CONTENT.
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Feeds back a local photo file as the picked content, which starts the
        // compress-and-upload chain named in the test's comment.
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pickedPhoto(edit))));
        UserMarker note = (UserMarker) rows(form).get(2);
        // The marker's image path is only set once the upload has returned, so the wait needs it
        // to be non-null and non-empty before saving.
        waitUntil("the uploaded image", () -> note.getMarker().getImagePath() != null && !note.getMarker().getImagePath().isEmpty());

        ((TitleView) edit.findViewById(R.id.titleView)).getTxRight().performClick();
        // A successful save finishes the edit screen; the toast and the server state are checked
        // only after that.
        waitUntil("the save", edit::isFinishing);
        assertEquals("提交成功", lastToast());
        assertEquals(Arrays.asList("爱好篮球"), ContactServerState.tags(server, SCHOOL, "student"));
        // The stored marker is read back as note, image path and author joined by "|", and the
        // path must match the one the upload returned.
        assertEquals("家住城东|" + note.getMarker().getImagePath() + "|teacher", ContactServerState.marker(server, SCHOOL, "student"));

        // Pausing and resuming the card makes it show the newly saved tag, which the following
        // wait checks for.
        card.pause().resume();
        FlowLayout tags = info.findViewById(R.id.fl_tag);
        waitUntil("the new tag on the card", () -> tags.getChildCount() == 1);
        assertEquals("爱好篮球", text(tags.getChildAt(0), R.id.tv_title));
        info.findViewById(R.id.tv_more).performClick();
        TagStudentDetailActivity detail = launchNext(TagStudentDetailActivity.class);
        RecyclerView rows = list(root(detail));
        // The detail list has three rows: row 1 is the tag with its author's name, and row 2 is
        // the note.
        waitUntil("the tag detail", () -> rows(rows).size() == 3);
        assertEquals("爱好篮球", text(row(rows, 1), R.id.tv_content));
        assertEquals("陈老师", text(row(rows, 1), R.id.tv_name));
        assertEquals("家住城东", text(row(rows, 2), R.id.tv_content));
    }

    /** K4: card → "发消息": ChatMsgList shows the history, ChatMsgSend sends, and greenDAO holds the conversation row. */
    @Test
    public void k4_teacherChatsWithAStudent() {
        // A message from the student is seeded before the chat opens, so the history loads with
        // one received message.
        ContactServerState.send(server, SCHOOL, "student", "teacher", "老师好");
        ContactMessageActivity chat = openChat(loginToMain("teacher"), 0);
        RecyclerView messages = list(root(chat));
        waitUntil("the history", () -> rows(messages).size() == 1);
        // Item type 1 marks a received message; the sent message below is type 2.
        assertEquals(1, ((ChatMessage) rows(messages).get(0)).getItemType());
        assertEquals("老师好", text(row(messages, 0), R.id.tv_content));

        type(chat, R.id.et_message, "明天交作业");
        // The send button is checked as visible once the input holds text.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tv_send).getVisibility());
        chat.findViewById(R.id.tv_send).performClick();
        waitUntil("the sent message", () -> rows(messages).size() == 2);
        assertEquals(2, ((ChatMessage) rows(messages).get(1)).getItemType());
        assertEquals("明天交作业", text(row(messages, 1), R.id.tv_content));
        // After sending, the input is cleared to the empty string.
        assertEquals("", text(chat, R.id.et_message));
        assertEquals(Arrays.asList("明天交作业"), ContactServerState.messages(server, SCHOOL, "teacher", "student"));

        // Sending writes exactly one local conversation row, keyed to the student with userId 1
        // and holding the latest content.
        List<Message> stored = conversations();
        assertEquals(1, stored.size());
        assertEquals(1, stored.get(0).getUserId());
        assertEquals("张明", stored.get(0).getName());
        assertEquals("明天交作业", stored.get(0).getContent());
    }

    /** K5: tab 2 → ChatSessionActivity; a chat push (ChatMsgDetail) adds the row and PushEvent 1 reloads; the row opens the chat. */
    @Test
    public void k5_recentConversationsReloadOnAChatPushAndOpenTheChat() {
        ChatFragment book = openChatTab(loginToMain("teacher"));
        ((TitleView) book.getView().findViewById(R.id.titleView)).getIvRight().performClick();
        ChatSessionActivity sessions = launchNext(ChatSessionActivity.class);
        RecyclerView list = list(root(sessions));
        assertEquals(0, rows(list).size());

        // send returns the server's message id, which the push carries so the receiver can fetch
        // the message.
        int id = ContactServerState.send(server, SCHOOL, "student", "teacher", "老师，我明天请假");
        chatPush(id);
        // No navigation happens between the push and this wait: the open session list has to
        // refresh on its own.
        waitUntil("the new conversation", () -> rows(list).size() == 1);
        assertEquals("张明", text(row(list, 0), R.id.tv_name));
        assertEquals("老师，我明天请假", text(row(list, 0), R.id.tv_message));

        tapRow(list, 0);
        ContactMessageActivity chat = launchNext(ContactMessageActivity.class);
        RecyclerView messages = list(root(chat));
        waitUntil("the history", () -> rows(messages).size() == 1);
        assertEquals("老师，我明天请假", text(row(messages, 0), R.id.tv_content));
    }

    // ------------------------------------------------------------------ the rules

    /** The conversation row is one per contact: a new contact inserts, an existing one is updated (send or push). */
    @Test
    public void conversationIsInsertedForANewContactAndUpdatedForAnExistingOne() {
        ContactMessageActivity chat = openChat(loginToMain("teacher"), 0);
        // Waiting for an empty list alone could pass before loading; !isFinishing also makes sure
        // the screen is still open.
        waitUntil("the empty history", () -> rows(list(root(chat))).isEmpty() && !chat.isFinishing());
        send(chat, "第一条");
        waitUntil("the first row", () -> conversations().size() == 1);
        send(chat, "第二条");
        // The second send updates the existing row's content, and the count check after it
        // confirms that no second row was inserted.
        waitUntil("the update", () -> "第二条".equals(conversations().get(0).getContent()));
        assertEquals(1, conversations().size());

        // A push from a different sender, monitor, inserts a second row rather than changing the
        // first.
        chatPush(ContactServerState.send(server, SCHOOL, "monitor", "teacher", "老师，班会几点？"));
        waitUntil("a second contact", () -> conversations().size() == 2);
        // conversations() orders by Id ascending, so the later insert is at index 1.
        Message other = conversations().get(1);
        assertEquals(2, other.getUserId());
        assertEquals("李华", other.getName());
        // The row takes its add time from the pushed message as fetched from the server.
        assertEquals("2024-03-01 08:00:00", other.getAddTime());

        // A push from the student, who already has a row, updates row 0 in place; the count stays
        // 2 and the userId stays 1.
        chatPush(ContactServerState.send(server, SCHOOL, "student", "teacher", "收到"));
        waitUntil("the reply on the first row", () -> "收到".equals(conversations().get(0).getContent()));
        assertEquals(2, conversations().size());
        assertEquals(1, conversations().get(0).getUserId());
    }

    /** The student's search filters classmates by name, keeps the two teacher rows first, and an empty key restores all. */
    @Test
    public void contactSearchKeepsTheTeacherRowsAndFiltersClassmatesByName() {
        ChatFragment chat = openChatTab(loginToMain("student"));
        RecyclerView list = list(chat.getView());
        waitUntil("the contact book", () -> rows(list).size() == 4);
        EditText search = chat.getView().findViewById(R.id.et_search);

        // The filter is asserted without waiting, so it must apply on the text change itself; the
        // two teacher rows always stay on top.
        search.setText("王");
        assertEquals(Arrays.asList("辅导员", "任课老师", "王芳"), names(list));
        tapRow(list, 2);
        // Tapping the filtered 王芳 row opens her card with params_student_id 3; -1 would mean the
        // extra is missing.
        Intent card = nextStarted();
        assertEquals(ContactStudentInfoActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(3, card.getIntExtra("params_student_id", -1));

        // A key with no match leaves only the teacher rows, and the empty key that follows brings
        // back all four.
        search.setText("赵");
        assertEquals(Arrays.asList("辅导员", "任课老师"), names(list));
        search.setText("");
        assertEquals(Arrays.asList("辅导员", "任课老师", "李华", "王芳"), names(list));
        search.setText("李");
        // Tapping tv_search after typing 李 gives the same filtered list as the text change.
        chat.getView().findViewById(R.id.tv_search).performClick();
        assertEquals(Arrays.asList("辅导员", "任课老师", "李华"), names(list));
    }

    // ------------------------------------------------------------------ helpers

    /** Tab 2 → the teacher's first class → the student at that row → the card, once its fields are in. */
    private static ActivityController<ContactStudentInfoActivity> openStudentCard(MainActivity main, int student) {
        // The teacher's tab shows two class groups, and the first, 软件2201班, is the one opened.
        RecyclerView groups = list(openChatTab(main).getView());
        waitUntil("the teacher's groups", () -> rows(groups).size() == 2);
        assertEquals(Arrays.asList("软件2201班", "商务英语2201班"), names(groups));
        tapRow(groups, 0);
        ContactDepartmentActivity students = launchNext(ContactDepartmentActivity.class);
        RecyclerView list = list(root(students));
        waitUntil("the class's students", () -> rows(list).size() == 3);
        tapRow(list, student);
        // startNext returns the controller rather than the activity, so k3 can pause and resume
        // the card.
        ActivityController<ContactStudentInfoActivity> card = startNext(ContactStudentInfoActivity.class);
        // The student number is used as the sign that the card's info request has filled in, so
        // callers can read its fields at once.
        waitUntil("the card", () -> !menuText(card.get(), R.id.mv_student_number).isEmpty());
        return card;
    }

    /** The card's "发消息". */
    private static ContactMessageActivity openChat(MainActivity main, int student) {
        // Goes through the full card path, so the chat opens with the same student that
        // openStudentCard selects.
        ContactStudentInfoActivity card = openStudentCard(main, student).get();
        ((TitleView) card.findViewById(R.id.titleView)).getTxRight().performClick();
        // The card's title-bar right text ("发消息") starts ContactMessageActivity.
        return launchNext(ContactMessageActivity.class);
    }

    private static void send(ContactMessageActivity chat, String text) {
        // Typing before the click gives the send button text to send; k4 shows that the button is
        // visible once there is input.
        type(chat, R.id.et_message, text);
        chat.findViewById(R.id.tv_send).performClick();
    }

    /** A chat push arrives for message id (the receiver fetches it with ChatMsgDetail). */
    private static void chatPush(int id) {
        // Builds the push the receiver expects: extras JSON with type "chat" and the message id,
        // for example {"type":"chat","id":7}.
        NotificationMessage push = new NotificationMessage();
        push.notificationExtras = "{\"type\":\"chat\",\"id\":" + id + "}";
        // The receiver is called directly with the application context, just as the push SDK would
        // call it, so no real push is involved.
        new JPushReceiver().onNotifyMessageArrived(RuntimeEnvironment.getApplication(), push);
    }

    /** The logged-in user's greenDAO conversation rows, in insert order. */
    private static List<Message> conversations() {
        // Filters on DbFromId equal to the logged-in user's id, so rows of other users are
        // ignored, and orders by Id so that index 0 is the earliest insert.
        return APP.getDaoSession().getMessageDao().queryBuilder()
                .where(MessageDao.Properties.DbFromId.eq(AppSession.getUserInfo().getId()))
                .orderAsc(MessageDao.Properties.Id).list();
    }

    private static View root(Activity activity) {
        // Screens are searched from the decor view so the shared R.id.recyclerView is found
        // whatever their layout nesting.
        return activity.getWindow().getDecorView();
    }

    /** Taps the contact tab. */
    private static ChatFragment openChatTab(MainActivity main) {
        // Index 2 is the contact tab, which is ChatFragment.
        return openTab(main, 2, ChatFragment.class);
    }

    private static RecyclerView list(View root) {
        // Idles the main looper first so that pending inflation and layout have run before the
        // lookup.
        idle();
        RecyclerView list = root.findViewById(R.id.recyclerView);
        assertNotNull(list);
        return list;
    }

    private static List<?> rows(RecyclerView list) {
        // Reads the adapter's data rather than its views, so rows that are not laid out are still
        // counted; the cast assumes a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Every row is cast to Chatbook, so names and letters only work on contact-book lists.
        for (Object o : rows(list)) names.add(((Chatbook) o).getName());
        return names;
    }

    private static List<String> letters(RecyclerView list) {
        List<String> letters = new ArrayList<>();
        for (Object o : rows(list)) letters.add(((Chatbook) o).getLetter());
        return letters;
    }

    /** The laid-out view of a row. */
    private static View row(RecyclerView list, int position) {
        // Scrolling and then idling makes sure the row is bound; without that,
        // findViewHolderForAdapterPosition returns null for off-screen positions.
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not laid out", holder);
        return holder.itemView;
    }

    private static void tapRow(RecyclerView list, int position) {
        // Clicks the bound item view, so the adapter's own click handling decides which screen
        // opens.
        row(list, position).performClick();
    }
}
