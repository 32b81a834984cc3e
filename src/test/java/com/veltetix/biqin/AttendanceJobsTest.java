/*
 * Drives the roll-call, truancy-correction, scoring and scoring-rule screens through Robolectric
 * as a user would, then checks both what the screens show and what the stub server stored. Each
 * test starts from a reset server in setUp and logs in with loginToMain. It then opens a screen
 * the way the app does (home card, router, title button) or builds it directly with startWith and
 * the extras its caller would put. Answers arrive on the main looper, so each check on loaded data
 * goes through waitUntil, which idles the looper until the condition holds. Stored results are
 * read back through AttendanceServerState, keyed by school, section id and account.
 */
package com.veltetix.biqin;

import static com.veltetix.biqin.AppTestSupport.SCHOOL;
import static com.veltetix.biqin.AppTestSupport.clickRow;
import static com.veltetix.biqin.AppTestSupport.dialogView;
import static com.veltetix.biqin.AppTestSupport.findDialog;
import static com.veltetix.biqin.AppTestSupport.fragment;
import static com.veltetix.biqin.AppTestSupport.freshServer;
import static com.veltetix.biqin.AppTestSupport.idle;
import static com.veltetix.biqin.AppTestSupport.lastToast;
import static com.veltetix.biqin.AppTestSupport.launchNext;
import static com.veltetix.biqin.AppTestSupport.layOut;
import static com.veltetix.biqin.AppTestSupport.loginToMain;
import static com.veltetix.biqin.AppTestSupport.press;
import static com.veltetix.biqin.AppTestSupport.rowTexts;
import static com.veltetix.biqin.AppTestSupport.tap;
import static com.veltetix.biqin.AppTestSupport.text;
import static com.veltetix.biqin.AppTestSupport.type;
import static com.veltetix.biqin.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.bean.entity.Attend;
import com.veltetix.biqin.bean.entity.HomeNotify;
import com.veltetix.biqin.bean.event.HomeEvent;
import com.veltetix.biqin.ui.activity.AttendanceActivity;
import com.veltetix.biqin.ui.activity.ClassNameDetailActivity;
import com.veltetix.biqin.ui.activity.CoursesDetailActivity;
import com.veltetix.biqin.ui.activity.MainActivity;
import com.veltetix.biqin.ui.activity.MyTeachActivity;
import com.veltetix.biqin.ui.activity.MyTeachRuleActivity;
import com.veltetix.biqin.ui.activity.TeachClassDetailActivity;
import com.veltetix.biqin.ui.adapter.HomeAdapter;
import com.veltetix.biqin.ui.fragment.AttendanceFragment;
import com.veltetix.biqin.ui.fragment.CoursesDetailFragment;
import com.veltetix.biqin.util.ActionRouter;
import com.veltetix.biqin.widget.TitleView;
import com.veltetix.biqin.widget.dialog.CheckinModifyDialog;
import com.veltetix.biqin.widget.dialog.CommonConfirmDialog;
import com.veltetix.biqin.widget.dialog.GradeStudentDialog;

import io.reactivex.disposables.Disposable;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.AttendanceServerState;
import stub.server.StubServer;

/**
 * The attendance-taking jobs T1–T5 through the app's own screens against the stub server, then the
 * rules they rest on: the status counts per section, a submit with nothing left to sign, and a
 * score out of range.
 *
 * The lesson used throughout is class 1's Monday lesson (timetable id 1 in school.json: 高等数学,
 * 陈老师, sections 1–2) in the current week; the term starts three weeks before this Monday, so this
 * is week 4. Class 1's students are 张明 (student), 李华 (monitor, the attendance taker) and 王芳.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobsTest {
    /**
     * WEEK_INDEX feeds both the section ids below and every set of intent extras, so changing it
     * changes which server records each test reads and writes.
     */
    private static final int WEEK_INDEX = 4;
    /**
     * The lesson's day number as the card and extras carry it; T3 expects the records row to show
     * it as "一".
     */
    private static final int MONDAY = 1;
    private static final int CLASS_1 = 1;
    private static final int COURSE_MATH = 1;
    /** The id of each section of that lesson (lesson id × 10000 + week × 100 + section). */
    private static final int SECTION_1 = 10000 + WEEK_INDEX * 100 + 1;
    private static final int SECTION_2 = SECTION_1 + 1;

    /**
     * Set anew in each test; the status and rule helpers read the stored state through it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // freshServer also settles earlier tests' requests, drops the activities they started and
        // replaces the event bus, so no test sees another's leftovers.
        server = freshServer();
    }

    // ------------------------------------------------------------------ the jobs

    /** T1: the home card → AttendanceActivity; a tap marks 张明 late, "sign in all" signs in the rest. */
    @Test
    public void t1_takeAttendanceFromTheHomeCardMarksOneLateAndSignsInTheRest() {
        MainActivity main = loginToMain("monitor");
        // Goes through a real HomeAdapter card so the extras come from the app's own code rather
        // than from cardExtras.
        AttendanceActivity attendance = openFromHomeCard(main, HomeNotify.TYPE_CHECKING_IN);
        AttendanceFragment section1 = page(attendance, 0);
        // Two tabs because the card's lesson spans sections 1 to 2 (start and end day index).
        assertEquals(Arrays.asList("第1节", "第2节"), tabTexts(attendance.findViewById(R.id.tl_type)));
        // All three students wait at first, as the reset seed holds no record for this section.
        waitUntil("section 1's roll", () -> tabTexts(section1).contains("待签到(3)"));

        // Tapping a row opens a bottom list dialog; choosing an entry sends the change and the
        // page reloads its roll.
        clickRow(section1.getView().findViewById(R.id.rv_student), "张明");
        chooseFromList("迟到");
        waitUntil("the reload after the change", () -> tabTexts(section1).contains("迟到(1)"));
        // The student moved from waiting to late, so waiting drops from 3 to 2.
        assertTrue(tabTexts(section1).contains("待签到(2)"));
        assertEquals(AttendanceServerState.LATE, status(SECTION_1, "student"));

        // Subscribed before the submit so the HomeEvent posted on success is caught; disposed once
        // the screen closes so the lambda stops collecting.
        List<Integer> homeEvents = new ArrayList<>();
        Disposable events = RxBus.getInstance().toObservable(HomeEvent.class).subscribe(e -> homeEvents.add(e.getType()));
        TextView submit = attendance.findViewById(R.id.tv_submit);
        // The label is "一键签到" because two students still wait, which is also why a confirm dialog
        // appears.
        assertEquals("一键签到", submit.getText().toString());
        submit.performClick();
        confirm(attendance, CommonConfirmDialog.class);
        // isFinishing is the sign that the submit's answer came back and the screen closed itself.
        waitUntil("the screen to close", attendance::isFinishing);
        events.dispose();

        assertEquals("提交成功", lastToast());
        // Exactly one HomeEvent, of type 2, is posted by the successful submit.
        assertEquals(Collections.singletonList(2), homeEvents);
        // The earlier late mark survives the submit, while the two waiting students become normal.
        assertEquals(AttendanceServerState.LATE, status(SECTION_1, "student"));
        assertEquals(AttendanceServerState.NORMAL, status(SECTION_1, "monitor"));
        assertEquals(AttendanceServerState.NORMAL, status(SECTION_1, "nopass"));
        // only the shown section was submitted
        assertEquals(-1, status(SECTION_2, "monitor"));
    }

    /** T2: one section's roll; a student marked truant in the dialog, then "补签" signs in everyone else. */
    @Test
    public void t2_reviewASectionRollThenRetroactiveSignIn() {
        // The teacher opens one section's roll directly with the extras a statistics row puts,
        // without passing through the home card.
        loginToMain("teacher");
        ClassNameDetailActivity detail = startWith(ClassNameDetailActivity.class, rollExtras());
        waitUntil("the roll", () -> text(detail, R.id.tv_wait).equals("待签到(3)"));
        assertEquals("软件2201班", text(detail, R.id.tv_class_name));
        assertEquals("高等数学", text(detail, R.id.tv_courses_name));

        // The student tapped here is the "nopass" account, whose truancy is checked on the server
        // at the end.
        clickRow(detail.findViewById(R.id.rv_wait), "王芳");
        View dialog = dialogView(detail, CheckinModifyDialog.class);
        dialog.findViewById(R.id.rb_truant).performClick();
        dialog.findViewById(R.id.tv_ok).performClick();
        // The dialog's OK sends the change; the roll reloads and the truant count appears once the
        // answer is in.
        waitUntil("王芳 among the truants", () -> text(detail, R.id.tv_truant).equals("旷课(1)"));
        assertEquals("待签到(2)", text(detail, R.id.tv_wait));

        // The 补签 action sits in the title view's right text, not in the layout itself.
        TextView retroactive = ((TitleView) detail.findViewById(R.id.titleView)).getTxRight();
        assertEquals("补签", retroactive.getText().toString());
        retroactive.performClick();
        confirm(detail, CommonConfirmDialog.class);
        // The two students still waiting become normal; the truant one keeps the status set
        // before.
        waitUntil("everyone signed", () -> text(detail, R.id.tv_normal).equals("正常(2)"));
        assertEquals("待签到(0)", text(detail, R.id.tv_wait));
        assertEquals("旷课(1)", text(detail, R.id.tv_truant));
        assertEquals("提交成功", lastToast());
        assertEquals(AttendanceServerState.TRUANCY, status(SECTION_1, "nopass"));
        assertEquals(AttendanceServerState.NORMAL, status(SECTION_1, "student"));
    }

    /** T3: a student's truancy record, corrected to normal by the class instructor. */
    @Test
    public void t3_correctAPastTruancyToNormal() {
        // Seeds a truancy in section 1 and a late in section 2 for the same student; only the
        // truancy should show on the truancy tab and only it should change.
        AttendanceServerState.addRecord(server, SCHOOL, SECTION_1, "student", AttendanceServerState.TRUANCY);
        AttendanceServerState.addRecord(server, SCHOOL, SECTION_2, "student", AttendanceServerState.LATE);
        loginToMain("teacher");
        CoursesDetailActivity courses = startWith(CoursesDetailActivity.class, studentCourseExtras());
        // Page 0 is the tab whose params_type is 0, the truancy records.
        CoursesDetailFragment truancies = coursesPage(courses, 0);
        RecyclerView list = truancies.getView().findViewById(R.id.recyclerView);
        // The current week's Monday in the ISO form LocalDate.toString gives, which is how the row
        // shows the date.
        String monday = LocalDate.now().with(DayOfWeek.MONDAY).toString();
        waitUntil("the truancy record", () -> rowTexts(list).contains(monday));
        // A single row of date, week, day and section: the section 2 late record is not on this
        // tab.
        assertEquals(Arrays.asList(monday, "第4周", "一", "第1节"), rowTexts(list));

        clickRow(list, monday);
        View dialog = dialogView(courses, CheckinModifyDialog.class);
        // Choosing normal and OK turns the truancy into a normal record on the server.
        dialog.findViewById(R.id.rb_normal).performClick();
        dialog.findViewById(R.id.tv_ok).performClick();
        // after the change the tab reads its list again: no truancy left
        SmartRefreshLayout refresh = truancies.getView().findViewById(R.id.refreshLayout);
        // Requiring the refresh layout to be back at None ties the empty list to a finished reload
        // rather than to any state the list passes through on the way.
        waitUntil("the list read again", () -> refresh.getState() == RefreshState.None && rowTexts(list).isEmpty());
        assertEquals("提交成功", lastToast());
        assertEquals(AttendanceServerState.NORMAL, status(SECTION_1, "student"));
        // The other section's late record is left as it was.
        assertEquals(AttendanceServerState.LATE, status(SECTION_2, "student"));
    }

    /** T4: the class's students for a course with scores from the rule; +3 for 张明. */
    @Test
    public void t4_scoreAStudent() {
        // Rule values in the order initial score, late, early, leave, truant, matching T5's
        // fields. Worked: the student with one late scores 90 − 2 = 88, the others keep 90.
        AttendanceServerState.setRule(server, SCHOOL, "teacher", 90, 2, 1, 0, 3);
        AttendanceServerState.addRecord(server, SCHOOL, SECTION_1, "student", AttendanceServerState.LATE);
        loginToMain("teacher");
        TeachClassDetailActivity students = startWith(TeachClassDetailActivity.class, classStudentExtras());
        RecyclerView list = students.findViewById(R.id.recyclerView);
        waitUntil("the students", () -> rowTexts(list).contains("张明"));
        assertTrue(rowTexts(list).toString(), rowTexts(list).containsAll(Arrays.asList("88分", "90分")));

        clickRow(list, "张明");
        View dialog = dialogView(students, GradeStudentDialog.class);
        // press rather than a plain click, because the dialog reacts only to a pressed button; 88
        // + 3 gives the 91 shown next.
        press(dialog.findViewById(R.id.rb_add_3));
        assertEquals("得分：88+3=91", ((TextView) dialog.findViewById(R.id.tv_score)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        // The list reloads after the grade is stored and shows the new total for that student.
        waitUntil("the new score", () -> rowTexts(list).contains("91分"));
        assertEquals("提交成功", lastToast());
    }

    /** T5: the rule screen from 我的课程's title button; the rule saved and shown again. */
    @Test
    public void t5_setTheScoringRule() {
        MainActivity main = loginToMain("teacher");
        // The "myCourse" route starts MyTeachActivity, whose title button leads to the rule
        // screen.
        ActionRouter.getInstance().route(main, "myCourse", null, null);
        MyTeachActivity courses = launchNext(MyTeachActivity.class);
        ((TitleView) courses.findViewById(R.id.titleView)).getTxRight().performClick();
        MyTeachRuleActivity rule = launchNext(MyTeachRuleActivity.class);

        type(rule, R.id.et_init, "100");
        type(rule, R.id.et_late, "2");
        type(rule, R.id.et_early, "1");
        // A fractional deduction, to check that the rule keeps decimals both on save and on
        // reading back.
        type(rule, R.id.et_leave, "0.5");
        type(rule, R.id.et_truant, "5");
        rule.findViewById(R.id.tv_save).performClick();
        waitUntil("the screen to close", rule::isFinishing);
        assertEquals("提交成功", lastToast());
        // The server keeps the five values as floats in field order; delta 0 demands exact
        // equality.
        assertArrayEquals(new float[]{100, 2, 1, 0.5f, 5}, AttendanceServerState.rule(server, SCHOOL, "teacher"), 0f);

        // A new rule screen reads the saved rule from the server; whole values come back formatted
        // as floats, so 100 shows as "100.0" while 0.5 stays "0.5".
        MyTeachRuleActivity again = Robolectric.buildActivity(MyTeachRuleActivity.class).setup().get();
        waitUntil("the saved rule", () -> text(again, R.id.et_init).equals("100.0"));
        assertEquals("0.5", text(again, R.id.et_leave));
        assertEquals("5.0", text(again, R.id.et_truant));
    }

    // ------------------------------------------------------------------ the rules

    /** Each section keeps its own counts; the button reads "一键签到" only while someone waits. */
    @Test
    public void statusCountsArePerSection() {
        loginToMain("monitor");
        // Built from cardExtras, the same extras the card puts, to skip the home screen this time.
        AttendanceActivity attendance = startWith(AttendanceActivity.class, cardExtras());
        AttendanceFragment section1 = page(attendance, 0);
        // Both section pages are fetched up front; a page is found by its "index" argument once
        // its view exists.
        AttendanceFragment section2 = page(attendance, 1);
        waitUntil("both sections' rolls", () -> tabTexts(section1).contains("待签到(3)") && tabTexts(section2).contains("待签到(3)"));

        clickRow(section1.getView().findViewById(R.id.rv_student), "张明");
        chooseFromList("旷课");
        waitUntil("section 1 reloaded", () -> tabTexts(section1).contains("旷课(1)"));
        // Swipes to the second section before tapping in its list, as a user would.
        selectPage(attendance, 1);
        clickRow(section2.getView().findViewById(R.id.rv_student), "李华");
        chooseFromList("早退");
        waitUntil("section 2 reloaded", () -> tabTexts(section2).contains("早退(1)"));

        // Tab order is waiting, normal, truant, late, early, leave; each section counts only its
        // own marks.
        assertEquals(Arrays.asList("待签到(2)", "正常(0)", "旷课(1)", "迟到(0)", "早退(0)", "请假(0)"), tabTexts(section1));
        assertEquals(Arrays.asList("待签到(2)", "正常(0)", "旷课(0)", "迟到(0)", "早退(1)", "请假(0)"), tabTexts(section2));
        // the tab shows the list it names
        ((TabLayout) section2.getView().findViewById(R.id.tl_type)).getTabAt(4).select();
        // Selecting tab 4 (early leave) and idling lets the list switch to that status's students.
        idle();
        assertEquals(Arrays.asList("李华"), rowTexts(section2.getView().findViewById(R.id.rv_student)));
        // Still "一键签到" because two students wait in the shown section.
        assertEquals("一键签到", text(attendance, R.id.tv_submit));
    }

    /**
     * With nobody waiting the button reads "确认考勤" and submits without asking; every student keeps
     * the status they had, and a student whose leave was approved is stored as on leave.
     */
    @Test
    public void submitWithNobodyWaitingKeepsEveryStatus() {
        // Seeds a status for every student: late, normal, and an approved leave covering sections
        // 1 to 2 of this Monday, so nobody waits.
        AttendanceServerState.addRecord(server, SCHOOL, SECTION_1, "student", AttendanceServerState.LATE);
        AttendanceServerState.addRecord(server, SCHOOL, SECTION_1, "monitor", AttendanceServerState.NORMAL);
        AttendanceServerState.addApprovedLeave(server, SCHOOL, "nopass", LocalDate.now().with(DayOfWeek.MONDAY), 1, 2);
        loginToMain("monitor");
        AttendanceActivity attendance = startWith(AttendanceActivity.class, cardExtras());
        AttendanceFragment section1 = page(attendance, 0);
        waitUntil("section 1's roll", () -> tabTexts(section1).contains("请假(1)"));
        // With nobody waiting the button reads "确认考勤" instead of "一键签到".
        assertEquals("确认考勤", text(attendance, R.id.tv_submit));

        attendance.findViewById(R.id.tv_submit).performClick();
        waitUntil("the screen to close", attendance::isFinishing);
        // findDialog returns null when no confirm dialog is showing, proving the submit went out
        // without asking.
        assertNull(findDialog(attendance.getSupportFragmentManager(), CommonConfirmDialog.class));
        assertEquals("提交成功", lastToast());
        assertEquals(AttendanceServerState.LATE, status(SECTION_1, "student"));
        assertEquals(AttendanceServerState.NORMAL, status(SECTION_1, "monitor"));
        // The approved leave is stored as LEAVE rather than being signed in as normal.
        assertEquals(AttendanceServerState.LEAVE, status(SECTION_1, "nopass"));
    }

    /** The dialog asks for a choice before OK; a score that would leave 0–100 is refused and kept. */
    @Test
    public void aScoreOutOfRangeIsRefused() {
        // Initial score 98 and no records, so each of the three students shows 98; adding 5 would
        // give 103.
        AttendanceServerState.setRule(server, SCHOOL, "teacher", 98, 2, 1, 0, 3);
        loginToMain("teacher");
        TeachClassDetailActivity students = startWith(TeachClassDetailActivity.class, classStudentExtras());
        RecyclerView list = students.findViewById(R.id.recyclerView);
        waitUntil("the students", () -> rowTexts(list).contains("王芳"));

        clickRow(list, "王芳");
        View dialog = dialogView(students, GradeStudentDialog.class);
        // OK before any choice only toasts a prompt and sends nothing.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals("请选择分数", lastToast());
        press(dialog.findViewById(R.id.rb_add_5));
        dialog.findViewById(R.id.tv_ok).performClick();
        // The refusal comes as a toast after the answer arrives, so it is waited for.
        waitUntil("the answer", () -> "分数超出范围（0-100）".equals(lastToast()));
        assertFalse(rowTexts(list).contains("103分"));
        // All three rows still show 98, so the refused score changed nothing.
        assertEquals(3, Collections.frequency(rowTexts(list), "98分"));
    }

    // ------------------------------------------------------------------ helpers

    private int status(int scheduleId, String account) {
        // Reads the stored status of one account in one section, or -1 where there is none.
        return AttendanceServerState.status(server, SCHOOL, scheduleId, account);
    }

    /** The lesson's card on the home screen, as HomeAdapter draws it; its button opens the roll call. */
    private static AttendanceActivity openFromHomeCard(Activity host, int cardType) {
        // The Attend mirrors the seeded lesson (class 1, week 4, Monday, sections 1 to 2) so the
        // card's button opens that lesson's roll.
        Attend attend = new Attend();
        attend.setClassId(CLASS_1);
        attend.setClassName("软件2201班");
        attend.setCourseName("高等数学");
        attend.setTeacherName("陈老师");
        attend.setClassroomName("A101");
        attend.setAttendant("李华");
        attend.setAttendantStudentId(2);
        attend.setWeekIndex(WEEK_INDEX);
        attend.setWeek(MONDAY);
        attend.setDayIndex(1);
        attend.setStartDayIndex(1);
        attend.setEndDayIndex(2);
        attend.setStatus(1);
        HomeNotify card = new HomeNotify();
        card.setType(cardType);
        card.setAttend(attend);
        // A throwaway list holding one card; laying it out creates row 0 so its button can be
        // clicked.
        RecyclerView home = new RecyclerView(host);
        home.setLayoutManager(new LinearLayoutManager(host));
        home.setAdapter(new HomeAdapter(new ArrayList<>(Collections.singletonList(card))));
        layOut(home);
        // The button starts AttendanceActivity; launchNext waits for that start, checks the class
        // and builds the screen.
        home.getChildAt(0).findViewById(R.id.tv_checking_in_status_op).performClick();
        return launchNext(AttendanceActivity.class);
    }

    /** The extras HomeAdapter's card puts for the lesson. */
    private static Intent cardExtras() {
        // These keys and values must match what the card puts, or the roll would load another
        // lesson.
        Intent intent = new Intent();
        intent.putExtra("params_weekindex", WEEK_INDEX);
        intent.putExtra("params_week", MONDAY);
        intent.putExtra("params_dayindex", 1);
        intent.putExtra("params_classid", CLASS_1);
        return intent;
    }

    /** The extras a statistics row (CheckinRealtimeStatisticFragment) puts for section 1 of the lesson. */
    private static Intent rollExtras() {
        Intent intent = new Intent();
        intent.putExtra("params_title", "软件2201班");
        intent.putExtra("params_schedule_id", SECTION_1);
        intent.putExtra("params_section", 1);
        intent.putExtra("params_week_index", WEEK_INDEX);
        intent.putExtra("params_week", MONDAY);
        return intent;
    }

    /** The extras MyCoursesActivity puts for 张明's 高等数学, opened from the instructor's class list. */
    private static Intent studentCourseExtras() {
        Intent intent = new Intent();
        intent.putExtra("params_title", "高等数学");
        intent.putExtra("params_course_id", COURSE_MATH);
        intent.putExtra("params_student_id", 1);
        intent.putExtra("params_is_my_class", true);
        return intent;
    }

    /** The extras TeachDetailActivity puts for class 1 of 高等数学. */
    private static Intent classStudentExtras() {
        Intent intent = new Intent();
        intent.putExtra("params_title", "软件2201班");
        intent.putExtra("params_course_id", COURSE_MATH);
        intent.putExtra("params_class_id", CLASS_1);
        intent.putExtra("params_action", 1);
        intent.putExtra("params_teacher_id", 11);
        intent.putExtra("params_click_flag", -1);
        return intent;
    }

    /**
     * An explicit component lets the intent name the activity; the caller's extras are copied onto
     * it.
     */
    private static <T extends Activity> T startWith(Class<T> type, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtras(extras);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The roll call's page of a section (index 0 for the lesson's first section). */
    private static AttendanceFragment page(FragmentActivity activity, int index) {
        // Waits until the page for that section exists with a view; index 0 is the first section.
        return fragment(activity, AttendanceFragment.class, f -> f.getArguments().getInt("index") == index);
    }

    /** The records tab of a status (params_type) on CoursesDetailActivity. */
    private static CoursesDetailFragment coursesPage(FragmentActivity activity, int type) {
        // Picks the records tab whose params_type matches, waiting until it exists with a view.
        return fragment(activity, CoursesDetailFragment.class, f -> f.getArguments().getInt("params_type") == type);
    }

    private static List<String> tabTexts(AttendanceFragment fragment) {
        return tabTexts(fragment.getView().findViewById(R.id.tl_type));
    }

    private static List<String> tabTexts(TabLayout tabs) {
        List<String> texts = new ArrayList<>();
        // String.valueOf turns a missing tab text into "null" instead of throwing.
        for (int i = 0; i < tabs.getTabCount(); i++) texts.add(String.valueOf(tabs.getTabAt(i).getText()));
        return texts;
    }

    /** Taps an entry of the bottom list dialog that is showing. */
    private static void chooseFromList(String entry) {
        // The bottom list is a plain Dialog rather than a DialogFragment, so it is found through
        // ShadowDialog's latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        RecyclerView items = dialog.findViewById(R.id.recyclerView);
        // Laying the list out creates the item views that are searched below.
        layOut(items);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView item = items.getChildAt(i).findViewById(R.id.tv_item);
            if (item.getText().toString().equals(entry)) {
                tap(item);
                return;
            }
        }
        // Reached when no laid-out item shows that entry.
        throw new AssertionError("no entry " + entry);
    }

    /** Taps the confirm button of the confirm dialog that is showing. */
    private static void confirm(FragmentActivity activity, Class<? extends DialogFragment> type) {
        // R.id.submit is the confirm button inside the dialog's view; tap also idles so the
        // request starts.
        tap(dialogView(activity, type).findViewById(R.id.submit));
    }

    /** Swipes the section pager to a page. */
    private static void selectPage(Activity activity, int index) {
        ((ViewPager) activity.findViewById(R.id.vp_content)).setCurrentItem(index);
        // Idling lets the pager's page change run before the next step.
        idle();
    }
}
