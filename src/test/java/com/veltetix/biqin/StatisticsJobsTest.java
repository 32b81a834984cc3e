/*
 * Robolectric tests of the check-in statistics screens. Each test gets a fresh StubServer in
 * setUp, seeds lessons with StatisticsServerState.lessonOn and calls with
 * AttendanceServerState.addRecord, logs in, opens a page of the Data tab, and follows taps from
 * screen to screen, checking the figures and rows each one shows. lessonOn returns a section id,
 * and a lesson's further sections are the ids that follow it, which callEverySection and the
 * seeding loops rely on. Pages and lists appear only after their data arrives, so the screen
 * helpers poll the fragment tree, child fragment managers included, until what they look for
 * exists. The popup and date-picker helpers act on whichever one Robolectric recorded last.
 */
package com.veltetix.biqin;

import static com.veltetix.biqin.AppTestSupport.SCHOOL;
import static com.veltetix.biqin.AppTestSupport.clickRow;
import static com.veltetix.biqin.AppTestSupport.freshServer;
import static com.veltetix.biqin.AppTestSupport.idle;
import static com.veltetix.biqin.AppTestSupport.launchNext;
import static com.veltetix.biqin.AppTestSupport.layOut;
import static com.veltetix.biqin.AppTestSupport.loginToMain;
import static com.veltetix.biqin.AppTestSupport.nextStarted;
import static com.veltetix.biqin.AppTestSupport.press;
import static com.veltetix.biqin.AppTestSupport.rowTexts;
import static com.veltetix.biqin.AppTestSupport.tap;
import static com.veltetix.biqin.AppTestSupport.text;
import static com.veltetix.biqin.AppTestSupport.texts;
import static com.veltetix.biqin.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.bean.entity.BasePop;
import com.veltetix.biqin.ui.activity.CheckDataActivity;
import com.veltetix.biqin.ui.activity.CheckinUnusualActivity;
import com.veltetix.biqin.ui.activity.CheckinWarningActivity;
import com.veltetix.biqin.ui.activity.CheckinWarningLeaderActivity;
import com.veltetix.biqin.ui.activity.CheckinWarningLeaderDetailActivity;
import com.veltetix.biqin.ui.activity.ClassNameActivity;
import com.veltetix.biqin.ui.activity.CoursesDetailActivity;
import com.veltetix.biqin.ui.activity.HistoricalCheckinActivity;
import com.veltetix.biqin.ui.activity.HistoricalCheckinDepartmentActivity;
import com.veltetix.biqin.ui.activity.MainActivity;
import com.veltetix.biqin.ui.activity.MyCoursesActivity;
import com.veltetix.biqin.ui.activity.TodayCheckinActivity;
import com.veltetix.biqin.ui.activity.TodayCheckinCourseClassActivity;
import com.veltetix.biqin.ui.activity.TodayCheckinDetailActivity;
import com.veltetix.biqin.ui.activity.TruantTotalActivity;
import com.veltetix.biqin.ui.fragment.CheckinHistoricalStatisticFragment;
import com.veltetix.biqin.ui.fragment.CheckinRealtimeStatisticFragment;
import com.veltetix.biqin.ui.fragment.CheckinStatisticalStatisticFragment;
import com.veltetix.biqin.ui.fragment.CheckinUnusualFragment;
import com.veltetix.biqin.ui.fragment.CheckinWarningFragment;
import com.veltetix.biqin.ui.fragment.ClassNameFragment;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.ui.fragment.CoursesDetailFragment;
import com.veltetix.biqin.ui.fragment.DataFragment;
import com.veltetix.biqin.ui.fragment.DataStudentFragment;
import com.veltetix.biqin.ui.fragment.HistoricalCheckinDepartmentFragment;
import com.veltetix.biqin.ui.fragment.HistoricalCheckinFragment;
import com.veltetix.biqin.ui.fragment.TodayCheckinDetailFragment;
import com.veltetix.biqin.util.ActionRouter;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.AttendanceServerState;
import stub.server.StatisticsServerState;
import stub.server.StubServer;

/**
 * The check-in statistics jobs S1–S9 through the app's own screens against the stub server, whose
 * figures come from the attendance records a test puts in (StatisticsServerState) on lessons of
 * class 1 (软件2201班: 张明 = student, 李华 = monitor, 王芳 = nopass; counsellor 陈老师 = teacher,
 * department 信息工程学院 like 周主任 = leader).
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobsTest {
    /**
     * Class, course and teacher ids passed to lessonOn. Every lesson seeded here uses these three,
     * so all records fall in one class of one course.
     */
    private static final int CLASS_1 = 1;
    private static final int COURSE_PROGRAMMING = 3;
    private static final int CHEN = 11;

    /**
     * Replaced before each test, so records seeded in one test never reach another.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = freshServer();
    }

    // ------------------------------------------------------------------ the jobs

    /**
     * S1: a lesson of class 1 today, every section called (张明 truant, 李华 present, 王芳 late): the
     * leader's Data tab shows the head counts of the current section; the department popup filters
     * them.
     */
    @Test
    public void s1_realtimeTodayShowsHeadCountsAndFiltersByDepartment() {
        // Three students in each of eight sections. Attendance counts the normal and the late
        // call, giving 2, while the rate 33.3% is one in three.
        callEverySection(todayLesson(), "student", AttendanceServerState.TRUANCY, "monitor", AttendanceServerState.NORMAL,
                "nopass", AttendanceServerState.LATE);
        MainActivity main = loginToMain("leader");
        CheckinRealtimeStatisticFragment realtime = dataPage(main, CheckinRealtimeStatisticFragment.class);
        waitUntil("the realtime figures", () -> text(realtime, R.id.tv_realtime_truant_people).equals("1"));
        assertEquals("2", text(realtime, R.id.tv_realtime_attendance_people));
        assertEquals("1", text(realtime, R.id.tv_realtime_late_people));
        assertEquals("33.3%", text(realtime, R.id.tv_realtime_attendance_rate));

        realtime.getView().findViewById(R.id.tv_realtime_type).performClick();
        // The other department has no records, so its counts fall to 0 and the rate shows --%
        // rather than a number.
        choosePopup("外国语学院");
        waitUntil("the other department's figures", () -> text(realtime, R.id.tv_realtime_truant_people).equals("0"));
        assertEquals("--%", text(realtime, R.id.tv_realtime_attendance_rate));
    }

    /**
     * S2: from the realtime panel, the unusual list (truant tab) names 张明 in the current section,
     * and the class list's "called" tab shows class 1's lesson with its rate.
     */
    @Test
    public void s2_drillIntoTheSectionListsTheTruantStudentAndTheCalledClass() {
        // Only two students are called here, so the class's rate becomes 1 of 2, the 50.0% checked
        // below.
        callEverySection(todayLesson(), "student", AttendanceServerState.TRUANCY, "monitor", AttendanceServerState.NORMAL);
        MainActivity main = loginToMain("leader");
        CheckinRealtimeStatisticFragment realtime = dataPage(main, CheckinRealtimeStatisticFragment.class);
        waitUntil("the realtime figures", () -> text(realtime, R.id.tv_realtime_truant_people).equals("1"));

        realtime.getView().findViewById(R.id.cl_checkin_unusual).performClick();
        CheckinUnusualActivity unusual = launchNext(CheckinUnusualActivity.class);
        // The unusual screen holds several tabs of one fragment class; params_type 0 picks the
        // truant tab.
        RecyclerView truants = list(unusual, f -> f instanceof CheckinUnusualFragment && f.getArguments().getInt("params_type") == 0);
        waitUntil("the truant list", () -> rowTexts(truants).contains("张明"));
        assertTrue(rowTexts(truants).toString(), rowTexts(truants).containsAll(Arrays.asList("软件2201班", "陈老师")));
        assertFalse(rowTexts(truants).contains("李华"));

        realtime.getView().findViewById(R.id.cl_class_name).performClick();
        ClassNameActivity classes = launchNext(ClassNameActivity.class);
        // params_type 1 picks the tab of classes that have been called.
        RecyclerView called = list(classes, f -> f instanceof ClassNameFragment && f.getArguments().getInt("params_type") == 1);
        waitUntil("the called classes", () -> rowTexts(called).contains("软件2201班"));
        assertTrue(rowTexts(called).toString(), rowTexts(called).containsAll(Arrays.asList("考勤员：李华 辅导员：陈老师", "50.0%")));
    }

    /**
     * S3: the leader ranks today's course teachers, then drills 陈老师 → his course 程序设计基础 →
     * its classes → the truant tab of that course's records today.
     */
    @Test
    public void s3_todaysRankingDrillsFromTeacherToCourseToClassToRecords() {
        callEverySection(todayLesson(), "student", AttendanceServerState.TRUANCY, "monitor", AttendanceServerState.NORMAL);
        MainActivity main = loginToMain("leader");
        CheckinRealtimeStatisticFragment realtime = dataPage(main, CheckinRealtimeStatisticFragment.class);
        waitUntil("the realtime figures", () -> text(realtime, R.id.tv_realtime_truant_people).equals("1"));
        realtime.getView().findViewById(R.id.tv_checkin_section).performClick();
        // Switches today's ranking from its default grouping to course teachers.
        choosePopup("任课老师");
        idle();
        // a teacher's row of today's ranking opens his courses, titled with today's date and weekday
        RecyclerView ranking = realtime.getView().findViewById(R.id.rv_checkin);
        waitUntil("today's teacher ranking", () -> rowTexts(ranking).contains("陈老师"));
        clickRow(ranking, "陈老师");
        // The title joins the date with weekNames indexed by getDayOfWeek().getValue(), 1 for
        // Monday to 7 for Sunday; a Wednesday uses index 3.
        LocalDate today = LocalDate.now();
        assertEquals(today.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")) + " " + AppConfig.weekNames[today.getDayOfWeek().getValue()],
                nextStarted().getStringExtra("params_title"));
        // The ranking tap above only recorded an Intent, which nextStarted consumed; "view all"
        // starts the next screen that launchNext builds.
        realtime.getView().findViewById(R.id.tv_checkin_view_all).performClick();

        TodayCheckinActivity teachers = launchNext(TodayCheckinActivity.class);
        RecyclerView teacherRows = list(teachers, f -> f instanceof CommonListFragment);
        waitUntil("the teachers", () -> rowTexts(teacherRows).contains("陈老师"));
        assertTrue(rowTexts(teacherRows).toString(), rowTexts(teacherRows).contains("50.0%"));
        clickRow(teacherRows, "陈老师");

        // The same activity class serves both the teacher level and the course level; a second
        // instance is launched from the teacher row's Intent.
        TodayCheckinActivity courses = launchNext(TodayCheckinActivity.class);
        RecyclerView courseRows = list(courses, f -> f instanceof CommonListFragment);
        waitUntil("陈老师's courses", () -> rowTexts(courseRows).contains("程序设计基础"));
        clickRow(courseRows, "程序设计基础");

        TodayCheckinCourseClassActivity classes = launchNext(TodayCheckinCourseClassActivity.class);
        RecyclerView classRows = list(classes, f -> f instanceof CommonListFragment);
        waitUntil("the course's classes", () -> rowTexts(classRows).contains("软件2201班"));
        clickRow(classRows, "软件2201班");

        TodayCheckinDetailActivity detail = launchNext(TodayCheckinDetailActivity.class);
        // params_type 0 again selects the truant tab, so the normal-call student must not appear.
        RecyclerView truants = list(detail, f -> f instanceof TodayCheckinDetailFragment && f.getArguments().getInt("params_type") == 0);
        waitUntil("the truant records", () -> rowTexts(truants).contains("张明"));
        assertFalse(rowTexts(truants).contains("李华"));
    }

    /**
     * S4: calls of yesterday (张明 truant, 李华 and 王芳 present) and of ten days ago (张明 truant): the
     * history page's pie counts the term up to yesterday; its truant line leads to the students'
     * section counts, and the department ranking to that department's truant students.
     */
    @Test
    public void s4_historyPieCountsTheTermAndDrillsToStudentsAndDepartments() {
        // Four calls over the term: two truant and two normal.
        pastCalls();
        MainActivity main = loginToMain("leader");
        CheckinHistoricalStatisticFragment history = dataPage(main, CheckinHistoricalStatisticFragment.class);
        // Two truant calls out of four give 旷课 2人次（50%）.
        waitUntil("the pie", () -> text(history, R.id.tv_truant).equals("旷课 2人次（50%）"));
        assertEquals("正常 2人次（50%）", text(history, R.id.tv_normal));

        history.getView().findViewById(R.id.tv_truant).performClick();
        HistoricalCheckinActivity truants = launchNext(HistoricalCheckinActivity.class);
        RecyclerView truantRows = list(truants, f -> f instanceof HistoricalCheckinFragment && f.getArguments().getInt("params_status") == 0);
        waitUntil("the truant students", () -> rowTexts(truantRows).contains("张明"));
        // The truant list counts that student's two truant sections, one yesterday and one ten
        // days ago.
        assertTrue(rowTexts(truantRows).toString(), rowTexts(truantRows).containsAll(Arrays.asList("2022010101", "2节")));

        RecyclerView ranking = history.getView().findViewById(R.id.rv_checkin);
        // (3人) is the department's three students; its 50.0% is the two normal calls out of four.
        waitUntil("the department ranking", () -> rowTexts(ranking).contains("信息工程学院(3人)"));
        assertTrue(rowTexts(ranking).toString(), rowTexts(ranking).contains("50.0%"));
        clickRow(ranking, "信息工程学院(3人)");
        HistoricalCheckinDepartmentActivity department = launchNext(HistoricalCheckinDepartmentActivity.class);
        RecyclerView departmentRows = list(department, f -> f instanceof HistoricalCheckinDepartmentFragment && f.getArguments().getInt("params_status") == 0);
        waitUntil("the department's truant students", () -> rowTexts(departmentRows).contains("张明"));
        assertTrue(rowTexts(departmentRows).toString(), rowTexts(departmentRows).containsAll(Arrays.asList("软件2201班", "2节")));
        // the list is not paged: pulling up at its end adds no second copy of its rows
        int shown = departmentRows.getAdapter().getItemCount();
        // The cast requires the list's direct parent to be the SmartRefreshLayout.
        SmartRefreshLayout refresh = (SmartRefreshLayout) departmentRows.getParent();
        HomeJobsTest.pullUp(refresh);
        // Waits until the layout returns to idle, meaning the pull-up's load has finished, before
        // the rows are counted again.
        waitUntil("the pull-up answered", () -> refresh.getState() == RefreshState.None);
        assertEquals(shown, departmentRows.getAdapter().getItemCount());
    }

    /**
     * S5: the query page's class tree, "whole school" chosen, submitted with the default type
     * (attendance rate of the last 7 days): each class's rate from yesterday's call.
     */
    @Test
    public void s5_customQueryOfTheWholeSchoolListsEachClassRate() {
        // Yesterday's call falls inside the default 7-day window; the one ten days ago does not.
        pastCalls();
        MainActivity main = loginToMain("leader");
        CheckinStatisticalStatisticFragment query = queryPage(main);
        submitWholeSchool(query);

        TruantTotalActivity result = launchNext(TruantTotalActivity.class);
        RecyclerView rows = list(result, f -> f instanceof CommonListFragment);
        waitUntil("the class rates", () -> rowTexts(rows).contains("软件2201班"));
        // Yesterday's two normal calls out of three give 66.7%; the other department's class has
        // no calls, so it shows --%.
        assertEquals(Arrays.asList("信息工程学院", "软件2201班", "66.7%", "外国语学院", "商务英语2201班", "--%"), rowTexts(rows));
    }

    /** S6: the leader searches teachers for "陈": 陈老师 as counsellor (his class's figures) and as teacher. */
    @Test
    public void s6_searchATeacherShowsHisClassFigures() {
        pastCalls();
        MainActivity main = loginToMain("leader");
        DataFragment data = dataPage(main, DataFragment.class);
        // The Data tab's right-hand icon opens the teacher search screen.
        data.getView().findViewById(R.id.iv_right).performClick();
        CheckDataActivity search = launchNext(CheckDataActivity.class);
        RecyclerView rows = list(search, f -> f instanceof CommonListFragment);
        // Lays the list out before searching, so rows added by the search are bound and readable.
        layOut(rows);
        ((EditText) search.findViewById(R.id.et_search)).setText("陈");
        search.findViewById(R.id.tv_search).performClick();
        // The same teacher appears twice, once with 辅导员 and once with 老师 after his name; the
        // counsellor row carries his class's figures.
        waitUntil("the teacher found", () -> rowTexts(rows).contains("陈老师辅导员"));
        List<String> texts = rowTexts(rows);
        // Over the term the class has two truant calls out of four, hence 50.0% and 旷课2人次.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("班级出勤率：50.0%", "班级：1个",
                "旷课2人次，迟到0人次，早退0人次，请假0人次", "陈老师老师")));
    }

    /**
     * S7: 张明's own Data tab: the term's sections and his rank in class, his truant sections over
     * the term, then over the last 7 days.
     */
    @Test
    public void s7_studentsOwnDataCountsHisSectionsAndRanksHim() {
        pastCalls();
        // The student account sees its own figures page, not the leader's panels.
        MainActivity main = loginToMain("student");
        DataStudentFragment own = dataPage(main, DataStudentFragment.class);
        // Over the term this student has two truant sections and no normal one, so 2 sections are
        // unusual.
        waitUntil("his figures", () -> text(own, R.id.tv_truant).equals("旷课：2节"));
        assertEquals("正常出勤：0节", text(own, R.id.tv_normal));
        assertEquals("异常出勤：2节", text(own, R.id.tv_unusual));
        // He is ranked third in his class; the other two students' calls were all normal.
        assertEquals("排名：第3名", text(own, R.id.tv_sort_in_class));

        press(own.getView().findViewById(R.id.rb_nearly_7));
        // The last 7 days drop the truant section of ten days ago, leaving 1.
        waitUntil("the last 7 days", () -> text(own, R.id.tv_truant).equals("旷课：1节"));
    }

    /**
     * S8: from his Data tab 张明 opens his per-course records: the summary over all courses, the
     * course row, and that course's truant records.
     */
    @Test
    public void s8_perCourseRecordsShowTheSummaryAndTheCoursesRecords() {
        // A lesson of two sections; the last argument matches the number of consecutive section
        // ids the test then fills.
        int yesterday = StatisticsServerState.lessonOn(server, LocalDate.now().minusDays(1), CLASS_1, COURSE_PROGRAMMING, CHEN, 1, 2);
        AttendanceServerState.addRecord(server, SCHOOL, yesterday, "student", AttendanceServerState.TRUANCY);
        AttendanceServerState.addRecord(server, SCHOOL, yesterday + 1, "student", AttendanceServerState.NORMAL);
        MainActivity main = loginToMain("student");
        DataStudentFragment own = dataPage(main, DataStudentFragment.class);
        own.getView().findViewById(R.id.cl_student).performClick();

        MyCoursesActivity courses = launchNext(MyCoursesActivity.class);
        // One truant and one normal section give 50.0%.
        waitUntil("the summary", () -> text(courses, R.id.tv_attendance).equals("出勤率：50.0%"));
        assertEquals("旷课：1", text(courses, R.id.tv_truant_count));
        RecyclerView rows = list(courses, f -> f instanceof CommonListFragment);
        waitUntil("his courses", () -> rowTexts(rows).contains("程序设计基础"));
        clickRow(rows, "程序设计基础");

        CoursesDetailActivity detail = launchNext(CoursesDetailActivity.class);
        RecyclerView truants = list(detail, f -> f instanceof CoursesDetailFragment && f.getArguments().getInt("params_type") == 0);
        // The record is listed under yesterday's date in the form LocalDate.toString prints,
        // yyyy-MM-dd.
        waitUntil("the truant record", () -> rowTexts(truants).contains(LocalDate.now().minusDays(1).toString()));
    }

    /**
     * S9: 张明 truant in three sections: the leader's warnings by department count him, and the
     * department's truancy warnings name him under the rules.
     */
    @Test
    public void s9_warningsByDepartmentNameTheStudentUnderTheRules() {
        // A lesson of three sections, all truant, enough for the three-section warning checked at
        // the end.
        int yesterday = StatisticsServerState.lessonOn(server, LocalDate.now().minusDays(1), CLASS_1, COURSE_PROGRAMMING, CHEN, 1, 3);
        for (int i = 0; i < 3; i++) AttendanceServerState.addRecord(server, SCHOOL, yesterday + i, "student", AttendanceServerState.TRUANCY);
        MainActivity main = loginToMain("leader");
        // Routing the warning key as the leader opens CheckinWarningLeaderActivity, which the next
        // step expects.
        ActionRouter.getInstance().route(main, "warning", null, null);

        CheckinWarningLeaderActivity leader = launchNext(CheckinWarningLeaderActivity.class);
        RecyclerView kinds = list(leader, f -> f instanceof CommonListFragment);
        waitUntil("the two kinds", () -> rowTexts(kinds).contains("院系"));
        clickRow(kinds, "院系");

        CheckinWarningLeaderDetailActivity departments = launchNext(CheckinWarningLeaderDetailActivity.class);
        RecyclerView departmentRows = list(departments, f -> f instanceof CommonListFragment);
        waitUntil("the departments", () -> rowTexts(departmentRows).contains("信息工程学院"));
        // The first department's rate is 0.0% because its three calls are all truant, while a
        // department with no calls shows --%.
        assertEquals(Arrays.asList("信息工程学院", "预警学生：1人", "0.0%", "外国语学院", "预警学生：0人", "--%"), rowTexts(departmentRows));
        clickRow(departmentRows, "信息工程学院");

        CheckinWarningActivity warnings = launchNext(CheckinWarningActivity.class);
        RecyclerView truancy = list(warnings, f -> f instanceof CheckinWarningFragment && f.getArguments().getInt("params_type") == 0);
        waitUntil("the truancy warning", () -> rowTexts(truancy).contains("旷课3节: 辅导员约谈提醒"));
        // Picks the row whose text starts with 旷课预警; if there is none, the empty string makes the
        // assertion fail and shows the actual rows.
        String warning = rowTexts(truancy).stream().filter(t -> t.startsWith("旷课预警")).findFirst().orElse("");
        assertEquals("旷课预警\n张明本学期旷课3节，已达到旷课3节的预警：辅导员约谈提醒", warning);
    }

    // ------------------------------------------------------------------ the rules

    /**
     * The query's type decides what TruantTotalActivity asks for: truant and late are separate
     * lists of students (张明 truant, 王芳 late yesterday), not one answer for both.
     */
    @Test
    public void customQueryTypesListTheStudentsOfThatStatus() {
        // A single section in which one student is truant and another is late.
        int yesterday = StatisticsServerState.lessonOn(server, LocalDate.now().minusDays(1), CLASS_1, COURSE_PROGRAMMING, CHEN, 1, 1);
        AttendanceServerState.addRecord(server, SCHOOL, yesterday, "student", AttendanceServerState.TRUANCY);
        AttendanceServerState.addRecord(server, SCHOOL, yesterday, "nopass", AttendanceServerState.LATE);
        MainActivity main = loginToMain("leader");
        CheckinStatisticalStatisticFragment query = queryPage(main);

        query.getView().findViewById(R.id.tv_type).performClick();
        // The query type is changed before the first submit, so this list holds only truant
        // students.
        choosePopup("旷课");
        submitWholeSchool(query);
        TruantTotalActivity truant = launchNext(TruantTotalActivity.class);
        RecyclerView truantRows = list(truant, f -> f instanceof CommonListFragment);
        waitUntil("the truant students", () -> rowTexts(truantRows).contains("张明"));
        // One truant student with his number, class, counsellor and one section, and nothing else.
        assertEquals(Arrays.asList("张明", "2022010101", "软件2201班", "陈老师", "1节"), rowTexts(truantRows));

        query.getView().findViewById(R.id.tv_type).performClick();
        choosePopup("迟到");
        // Submitted without submitWholeSchool: the whole-school choice from the first query is
        // still ticked.
        query.getView().findViewById(R.id.tv_submit).performClick();
        TruantTotalActivity late = launchNext(TruantTotalActivity.class);
        RecyclerView lateRows = list(late, f -> f instanceof CommonListFragment);
        waitUntil("the late students", () -> rowTexts(lateRows).contains("王芳"));
        // The late list must not repeat the truant student; the two types give separate answers.
        assertFalse(rowTexts(lateRows).contains("张明"));
    }

    /**
     * The history page's time choice: "near 7 days" and "near 30 days" ask for the days before today
     * (the call of ten days ago only in the second), a chosen range is posted as its two dates, and
     * the truant list opened from it asks for the same range.
     */
    @Test
    public void historyTimeChoiceSetsTheRangeOfThePieAndOfTheDetailList() {
        pastCalls();
        MainActivity main = loginToMain("leader");
        CheckinHistoricalStatisticFragment history = dataPage(main, CheckinHistoricalStatisticFragment.class);
        waitUntil("the pie", () -> text(history, R.id.tv_truant).equals("旷课 2人次（50%）"));

        // The last 7 days hold only yesterday's three calls, one truant, so the pie shows 1 of 3.
        press(history.getView().findViewById(R.id.rb_nearly_7));
        waitUntil("the last 7 days", () -> text(history, R.id.tv_truant).equals("旷课 1人次（33.3%）"));
        // The last 30 days take in the call of ten days ago again, so the figures return to 2 of
        // 4.
        press(history.getView().findViewById(R.id.rb_nearly_30));
        waitUntil("the last 30 days", () -> text(history, R.id.tv_truant).equals("旷课 2人次（50%）"));

        LocalDate tenDaysAgo = LocalDate.now().minusDays(10);
        history.getView().findViewById(R.id.tv_start_time).performClick();
        pickDate(tenDaysAgo);
        // With only the start date picked, the pie still shows the 30-day figure.
        assertEquals("旷课 2人次（50%）", text(history, R.id.tv_truant));
        history.getView().findViewById(R.id.tv_end_time).performClick();
        pickDate(tenDaysAgo);
        // That day holds a single call, truant, so the pie reads 1 of 1, 100%.
        waitUntil("the chosen day", () -> text(history, R.id.tv_truant).equals("旷课 1人次（100%）"));
        // Picking a range of dates clears the preset radio button.
        assertFalse(((RadioButton) history.getView().findViewById(R.id.rb_nearly_30)).isChecked());

        history.getView().findViewById(R.id.tv_truant).performClick();
        Intent next = nextStarted();
        assertEquals(4, next.getIntExtra("params_timetype", 0));
        // Both ends of the range travel as ISO dates, the form LocalDate.toString prints.
        assertEquals(tenDaysAgo.toString(), next.getStringExtra("params_starttime"));
        assertEquals(tenDaysAgo.toString(), next.getStringExtra("params_endtime"));
        // Built from the captured Intent itself, so the list asks the server for exactly the range
        // checked above.
        HistoricalCheckinActivity truants = Robolectric.buildActivity(HistoricalCheckinActivity.class, next).setup().get();
        RecyclerView rows = list(truants, f -> f instanceof HistoricalCheckinFragment && f.getArguments().getInt("params_status") == 0);
        waitUntil("the truant students of that day", () -> rowTexts(rows).contains("1节"));
    }

    // ------------------------------------------------------------------ seeding

    /** Yesterday: 张明 truant, 李华 and 王芳 present; ten days ago: 张明 truant (both class 1). */
    private void pastCalls() {
        // One section each day; ten days ago lies outside the 7-day window but inside the 30-day
        // one.
        int yesterday = StatisticsServerState.lessonOn(server, LocalDate.now().minusDays(1), CLASS_1, COURSE_PROGRAMMING, CHEN, 1, 1);
        AttendanceServerState.addRecord(server, SCHOOL, yesterday, "student", AttendanceServerState.TRUANCY);
        AttendanceServerState.addRecord(server, SCHOOL, yesterday, "monitor", AttendanceServerState.NORMAL);
        AttendanceServerState.addRecord(server, SCHOOL, yesterday, "nopass", AttendanceServerState.NORMAL);
        int tenDaysAgo = StatisticsServerState.lessonOn(server, LocalDate.now().minusDays(10), CLASS_1, COURSE_PROGRAMMING, CHEN, 1, 1);
        AttendanceServerState.addRecord(server, SCHOOL, tenDaysAgo, "student", AttendanceServerState.TRUANCY);
    }

    /** Class 1's lesson (程序设计基础, 陈老师) today, in all eight sections; returns its first section's id. */
    private int todayLesson() {
        // Eight sections, which callEverySection fills one by one from the returned id.
        return StatisticsServerState.lessonOn(server, LocalDate.now(), CLASS_1, COURSE_PROGRAMMING, CHEN, 1, 8);
    }

    /** The same statuses in every section of the lesson: account, status, account, status... */
    private void callEverySection(int firstSection, Object... statuses) {
        // Each argument pair is written to all eight sections. Three pairs give 24 records; an odd
        // count makes statuses[i + 1] run past the array.
        for (int section = 0; section < 8; section++) {
            for (int i = 0; i < statuses.length; i += 2) {
                // The casts require each pair to be an account String followed by an Integer
                // status.
                AttendanceServerState.addRecord(server, SCHOOL, firstSection + section, (String) statuses[i], (Integer) statuses[i + 1]);
            }
        }
    }

    // ------------------------------------------------------------------ screens

    /** The Data tab's query page, once its class tree is in. */
    private static CheckinStatisticalStatisticFragment queryPage(MainActivity main) {
        // Opening the Data tab first makes sure the pager exists before the test switches it.
        dataPage(main, CheckinRealtimeStatisticFragment.class);
        ((ViewPager) main.findViewById(R.id.vp_content)).setCurrentItem(2);
        // Lets the page change take effect so the query fragment gets its view.
        idle();
        CheckinStatisticalStatisticFragment query = fragment(main, CheckinStatisticalStatisticFragment.class);
        RecyclerView tree = query.getView().findViewById(R.id.rv_class);
        // The tree fills once its data arrives, so the test waits for an adapter with at least one
        // row.
        waitUntil("the class tree", () -> tree.getAdapter() != null && tree.getAdapter().getItemCount() > 0);
        return query;
    }

    /** Shows the class tree, ticks "whole school" and submits. */
    private static void submitWholeSchool(CheckinStatisticalStatisticFragment query) {
        // Ticking this box is what reveals the class tree.
        query.getView().findViewById(R.id.cb_choose_all_class).performClick();
        RecyclerView tree = query.getView().findViewById(R.id.rv_class);
        // Lays the tree out so its rows exist as children to be searched.
        layOut(tree);
        for (int i = 0; i < tree.getChildCount(); i++) {
            // Every laid-out row containing 全校 gets its choice icon tapped.
            if (texts(tree.getChildAt(i)).contains("全校")) tree.getChildAt(i).findViewById(R.id.iv_choose).performClick();
        }
        tap(query.getView().findViewById(R.id.tv_submit));
    }

    /** Taps the Data tab and returns its page of that class once its view exists. */
    private static <T extends Fragment> T dataPage(MainActivity main, Class<T> type) {
        ((RadioGroup) main.findViewById(R.id.tab_menu)).check(1);
        // Runs pending work so the page switch reaches the fragments.
        idle();
        return fragment(main, type);
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Fragments appear asynchronously, so the search is repeated until one is found.
        waitUntil(type.getSimpleName(), () -> {
            // find only appends, so the list is emptied before each attempt to avoid keeping stale
            // results.
            found.clear();
            find(activity.getSupportFragmentManager(), type, found);
            return !found.isEmpty();
        });
        // The first match in manager order, each fragment before its children.
        return found.get(0);
    }

    private static <T extends Fragment> void find(FragmentManager manager, Class<T> type, List<T> found) {
        for (Fragment f : manager.getFragments()) {
            // A fragment without a view is skipped, because callers go straight to getView().
            if (type.isInstance(f) && f.getView() != null) found.add(type.cast(f));
            // Only added fragments are searched for child fragments.
            if (f.isAdded()) find(f.getChildFragmentManager(), type, found);
        }
    }

    /** Picks the date in the date picker dialog that is showing and taps OK. */
    private static void pickDate(LocalDate date) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no date picker", dialog);
        assertTrue(dialog.isShowing());
        // DatePicker months run 0 to 11 while LocalDate's run 1 to 12, hence the minus one; March,
        // month 3, becomes 2.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps the entry of the select popup that is showing. */
    private static void choosePopup(String name) {
        // Robolectric records the latest popup window the application showed; the helper expects
        // it to be the select popup still on screen.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.title_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each item is a BasePop, and the match is on its exact name.
            if (((BasePop) list.getAdapter().getItem(i)).getName().equals(name)) {
                // The item click is passed a null view, with the position doubling as the row id.
                list.performItemClick(null, i, i);
                // Runs the work the choice posts before the test continues.
                idle();
                return;
            }
        }
        // Reached only when no entry has the name; the test fails.
        throw new AssertionError("no popup entry " + name);
    }

    /** The list (CommonListFragment) inside the screen's fragment that matches. */
    private static RecyclerView list(FragmentActivity activity, Predicate<Fragment> host) {
        // A one-element array holds the result, because the lambda can only capture an effectively
        // final variable.
        RecyclerView[] found = new RecyclerView[1];
        waitUntil("the list", () -> {
            // The search starts with no host matched yet.
            found[0] = findList(activity.getSupportFragmentManager(), host, false);
            return found[0] != null;
        });
        return found[0];
    }

    private static RecyclerView findList(FragmentManager manager, Predicate<Fragment> host, boolean inHost) {
        for (Fragment f : manager.getFragments()) {
            // A fragment without a view is skipped together with its child fragments.
            if (f.getView() == null) continue;
            // Once a fragment matches, every fragment beneath it counts as matching too, so a
            // nested CommonListFragment is found under its host.
            boolean matches = inHost || host.test(f);
            // A CommonListFragment that matches the predicate itself also counts, as long as its
            // RecyclerView exists.
            if (matches && f instanceof CommonListFragment && ((CommonListFragment) f).getRecyclerView() != null) {
                return ((CommonListFragment) f).getRecyclerView();
            }
            RecyclerView inner = findList(f.getChildFragmentManager(), host, matches);
            // The first hit in depth-first order wins, ahead of any later sibling.
            if (inner != null) return inner;
        }
        return null;
    }
}
