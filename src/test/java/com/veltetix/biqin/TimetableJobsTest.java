/*
 * Drives the app's timetable and course screens under Robolectric. Each test logs in as a seeded
 * user, routes from the main screen by a menu key, and launches each started activity from the
 * intent it captured. Lists and cells fill from the stub server in the background, so tests wait
 * for expected text before asserting on screen texts and on what the server recorded. setUp gives
 * every test a new server and clears the static copied course, so no state carries between tests.
 * The lesson-id constant and the turn helper build the inputs some tests need: an attendance
 * record key and a finger drag on a wheel.
 */
package com.veltetix.biqin;

import static com.veltetix.biqin.AppTestSupport.SCHOOL;
import static com.veltetix.biqin.AppTestSupport.clickRow;
import static com.veltetix.biqin.AppTestSupport.dialogView;
import static com.veltetix.biqin.AppTestSupport.fragment;
import static com.veltetix.biqin.AppTestSupport.freshServer;
import static com.veltetix.biqin.AppTestSupport.lastToast;
import static com.veltetix.biqin.AppTestSupport.launchNext;
import static com.veltetix.biqin.AppTestSupport.nextStarted;
import static com.veltetix.biqin.AppTestSupport.row;
import static com.veltetix.biqin.AppTestSupport.rowTexts;
import static com.veltetix.biqin.AppTestSupport.tap;
import static com.veltetix.biqin.AppTestSupport.texts;
import static com.veltetix.biqin.AppTestSupport.visibleTexts;
import static com.veltetix.biqin.AppTestSupport.waitUntil;
import static com.veltetix.biqin.TimetableScreens.cell;
import static com.veltetix.biqin.TimetableScreens.clickInRow;
import static com.veltetix.biqin.TimetableScreens.list;
import static com.veltetix.biqin.TimetableScreens.loginToMain;
import static com.veltetix.biqin.TimetableScreens.route;
import static com.veltetix.biqin.TimetableScreens.rowAt;
import static com.veltetix.biqin.TimetableScreens.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.ui.SearchEmptyClassroomActivity;
import com.veltetix.biqin.ui.activity.AppointActivity;
import com.veltetix.biqin.ui.activity.ClassScheduleActivity;
import com.veltetix.biqin.ui.activity.EditCourseActivity;
import com.veltetix.biqin.ui.activity.EditCourseChooseStudentActivity;
import com.veltetix.biqin.ui.activity.ElectiveCourseAppointChooseActivity;
import com.veltetix.biqin.ui.activity.ElectiveCoursesActivity;
import com.veltetix.biqin.ui.activity.ElectiveCoursesDetailActivity;
import com.veltetix.biqin.ui.activity.MainActivity;
import com.veltetix.biqin.ui.activity.MyClassActivity;
import com.veltetix.biqin.ui.activity.MyClassDetailActivity;
import com.veltetix.biqin.ui.activity.MyCoursesActivity;
import com.veltetix.biqin.ui.activity.MyTeachActivity;
import com.veltetix.biqin.ui.activity.TeachClassDetailActivity;
import com.veltetix.biqin.ui.activity.TeachDetailActivity;
import com.veltetix.biqin.ui.activity.ViewCourseActivity;
import com.veltetix.biqin.ui.fragment.ElectiveCoursesDetailFragment;
import com.veltetix.biqin.widget.PieRateView;
import com.veltetix.biqin.widget.dialog.ChooseClassTimeDialog;
import com.veltetix.biqin.widget.dialog.CommonConfirmDialog;
import com.veltetix.biqin.widget.dialog.GivePermissionDialog;
import com.veltetix.biqin.widget.dialog.SearchEmptyChooseSectionDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.server.AttendanceServerState;
import stub.server.StubServer;
import stub.server.TimetableServerState;

/**
 * The timetable and course jobs C1–C8 through the app's own screens against the stub server.
 *
 * Seed (school.json): class 1 (软件2201班, instructor 陈老师 = teacher) has 高等数学 on Monday
 * sections 1–2 in room A101 and nothing on Monday from section 3; 摄影艺术 is an elective of
 * 刘老师 (teacher2) on Friday 7–8, weeks 2–17, for 张明 (student) and 赵磊 (student2). The term
 * starts three weeks before this Monday, so this is week 4.
 */
@RunWith(RobolectricTestRunner.class)
public class TimetableJobsTest {
    /** Section 1 of class 1's Monday 高等数学 (lesson 1) in week 1: lesson × 10000 + week × 100 + section. */
    private static final int MATH_MONDAY_WEEK_1_SECTION_1 = 10000 + 100 + 1;

    /**
     * Replaced before each test; tests hand it to the server-state helpers to seed attendance
     * records or to read back what the app saved.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = freshServer();
        // The copied course is a static field, so a copy made in one test, as c2 does, would
        // otherwise still be there for the next test to paste.
        AppConfig.copiedCourse = null;
    }

    /** C1: the "schedule" key opens this week's timetable; a read-only cell opens its course. */
    @Test
    public void c1_viewTheTimetableAndOneCourse() {
        MainActivity main = loginToMain("student");
        route(main, "schedule");
        Intent intent = nextStarted();
        // The default is true, so this passes only if the intent carries the flag as false: the
        // student gets the read-only timetable.
        assertFalse(intent.getBooleanExtra("params_is_edit", true));
        // Built by hand from the captured intent so the intent's extras can be checked before the
        // screen exists.
        ClassScheduleActivity schedule = Robolectric.buildActivity(ClassScheduleActivity.class, intent).setup().get();
        assertTrue(visibleTexts(schedule).contains("第4周"));
        // Lessons arrive from the server after the screen is set up, hence the wait. From the
        // seed, cells are addressed by day index and section: Monday is 0, so cell(schedule, 0, 1)
        // is Monday section 1 and cell(schedule, 4, 7) is Friday section 7.
        waitUntil("this week's lessons", () -> texts(cell(schedule, 0, 1)).contains("高等数学"));
        assertEquals(Arrays.asList("高等数学", "@A101"), texts(cell(schedule, 0, 1)));
        assertEquals(Arrays.asList("摄影艺术（选修）", "@艺术楼105"), texts(cell(schedule, 4, 7)));
        // the week strip holds the term's weeks
        assertEquals(20, ((RecyclerView) schedule.findViewById(R.id.rv_week)).getAdapter().getItemCount());

        tap(cell(schedule, 0, 1));
        ViewCourseActivity course = launchNext(ViewCourseActivity.class);
        RecyclerView rows = list(course);
        waitUntil("the course", () -> rowTexts(rows).contains("高等数学"));
        // One row holds every field of the lesson, and its time reads Monday sections 1–2 in every
        // week.
        assertEquals(Collections.singletonList(Arrays.asList("高等数学", "陈老师", "A101", "全部学生（共3人）", "周一,第1-2节 全部周")),
                rows(rows));
    }

    /**
     * C2: the timetable manager adds a course to an empty cell: the course name from the list, all
     * students, sections 3–4 of every week, a room; a copied row pasted into a new row and deleted
     * again. After saving, the timetable shows it.
     */
    @Test
    public void c2_editTheTimetable() {
        MainActivity main = loginToMain("monitor");
        route(main, "schedule");
        ClassScheduleActivity schedule = launchNext(ClassScheduleActivity.class);
        waitUntil("this week's lessons", () -> texts(cell(schedule, 0, 1)).contains("高等数学"));
        // Two taps on the same empty Monday section-3 cell come before the editor starts; the
        // editor is launched only after the second.
        tap(cell(schedule, 0, 3));
        tap(cell(schedule, 0, 3));
        EditCourseActivity edit = launchNext(EditCourseActivity.class);
        RecyclerView rows = list(edit);
        waitUntil("the empty row", () -> rowTexts(rows).contains("周一"));

        // the course name
        tap(row(rows, "周一").findViewById(R.id.tv_name));
        // The name field opens a popup window, not a dialog, so it is taken from the application
        // shadow's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText name = popup.getContentView().findViewById(R.id.et_name);
        // Typing part of the wanted course name comes before the row is picked from the popup's
        // course list.
        name.setText("程序");
        RecyclerView courses = popup.getContentView().findViewById(R.id.rv_courses);
        clickRow(courses, "程序设计基础");

        // the students
        clickInRow(rows, "程序设计基础", R.id.rl_number);
        EditCourseChooseStudentActivity students = launchNext(EditCourseChooseStudentActivity.class);
        waitUntil("the class's students", () -> rowTexts(list(students)).contains("王芳"));
        tap(students.findViewById(R.id.rb_all));
        tap(students.findViewById(R.id.tv_ok));
        // Confirming the chooser finishes it, handing the all-students choice back to the editor
        // row.
        assertTrue(students.isFinishing());

        // the time: sections 3 to 4, every week
        clickInRow(rows, "程序设计基础", R.id.rl_time);
        View time = dialogView(edit, ChooseClassTimeDialog.class);
        RecyclerView sections = time.findViewById(R.id.rl_section);
        // The row starts at section 3 from the tapped cell, so clicking 4 makes the range 3–4,
        // which the final row reads as 第3-4节.
        clickRow(sections, "4");
        tap(time.findViewById(R.id.tv_ok));
        // Confirming before any week is chosen is refused with this toast and the dialog stays
        // open, so all weeks are picked next.
        assertEquals("请选择周次", lastToast());
        tap(time.findViewById(R.id.rb_all));
        tap(time.findViewById(R.id.tv_ok));
        ((EditText) row(rows, "程序设计基础").findViewById(R.id.et_room)).setText("A305");
        // Once a course is set, the row also shows its copy and delete actions.
        assertEquals(Collections.singletonList(Arrays.asList("程序设计基础", "复制", "删除", "陈老师", "A305",
                "全部学生（共3人）", "周一,第3-4节 全部周")), rows(rows));

        // a second row gets a copy of the first, and goes again
        tap(edit.findViewById(R.id.tv_add));
        clickInRow(rows, "程序设计基础", R.id.tv_copy);
        assertEquals("复制成功", lastToast());
        tap(rowAt(rows, 1).findViewById(R.id.tv_paste));
        // The paste carries over the name, teacher, room and students, but the time shows only the
        // day, without sections or weeks.
        assertEquals(Arrays.asList("程序设计基础", "复制", "删除", "陈老师", "A305", "全部学生（共3人）", "周一"), texts(rowAt(rows, 1)));
        tap(rowAt(rows, 1).findViewById(R.id.tv_delete));
        // Deleting the pasted row leaves only the original, so the save sends one new lesson.
        assertEquals(1, rows(rows).size());

        tap(edit.findViewById(R.id.tv_ok));
        waitUntil("the save", edit::isFinishing);
        assertEquals("提交成功", lastToast());
        assertEquals(Collections.singletonList("程序设计基础,陈老师,A305,3-4," + TimetableServerState.allWeeks() + ",all"),
                TimetableServerState.lessons(server, SCHOOL, 1, 1).subList(1, 2));
        // The timetable behind the editor reads its lessons again once the editor finishes, so the
        // new course appears in section 3.
        waitUntil("the timetable read again", () -> texts(cell(schedule, 0, 3)).contains("程序设计基础"));
        assertEquals(Arrays.asList("程序设计基础", "@A305"), texts(cell(schedule, 0, 3)));
    }

    /** C3: "myCourse" lists the teacher's courses; a course lists its classes; a class opens its students (T4). */
    @Test
    public void c3_coursesITeach() {
        MainActivity main = loginToMain("teacher");
        route(main, "myCourse");
        MyTeachActivity teach = launchNext(MyTeachActivity.class);
        RecyclerView courses = list(teach);
        waitUntil("the courses", () -> rowTexts(courses).contains("程序设计基础"));
        // 高等数学: two lessons a week for class 1 and one for class 2, two sections each, 20 weeks
        assertTrue(texts(row(courses, "高等数学")).contains("(共120节)"));
        assertTrue(texts(row(courses, "程序设计基础")).contains("(共64节)"));

        clickRow(courses, "高等数学");
        TeachDetailActivity detail = launchNext(TeachDetailActivity.class);
        RecyclerView classes = list(detail);
        waitUntil("the classes", () -> rowTexts(classes).contains("商务英语2201班"));
        // Class 1 has two 高等数学 lessons a week of two sections over 20 weeks: 2 × 2 × 20 = 80;
        // class 2 has one: 1 × 2 × 20 = 40, and together they make the 120 above.
        assertTrue(texts(row(classes, "软件2201班")).contains("(共80节)"));
        assertTrue(texts(row(classes, "商务英语2201班")).contains("(共40节)"));
        clickRow(classes, "商务英语2201班");
        Intent next = nextStarted();
        // The test stops at the intent rather than launching the class screen, checking its target
        // and the course, class and action values passed.
        assertEquals(TeachClassDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("params_course_id", -1));
        assertEquals(2, next.getIntExtra("params_class_id", -1));
        assertEquals(1, next.getIntExtra("params_action", -1));
    }

    /** C4: "myClass" lists the instructor's classes with their attendance; a class lists its students; a student opens S8. */
    @Test
    public void c4_myClasses() {
        // MATH_MONDAY_WEEK_1_SECTION_1 is 10000 + 100 + 1 = 10101. With this one truancy and no
        // other records the class shows 0 attended and 1 truancy, so the class rate is 0 of 1,
        // 0.0%.
        AttendanceServerState.addRecord(server, SCHOOL, MATH_MONDAY_WEEK_1_SECTION_1, "student", AttendanceServerState.TRUANCY);
        MainActivity main = loginToMain("teacher");
        route(main, "myClass");
        MyClassActivity mine = launchNext(MyClassActivity.class);
        RecyclerView classes = list(mine);
        waitUntil("the classes", () -> rowTexts(classes).contains("软件2201班"));
        // Only class 1 is listed, although c3 shows the same login teaching two classes.
        assertEquals(1, rows(classes).size());
        View row = row(classes, "软件2201班");
        assertTrue(texts(row).contains("已录入"));
        assertTrue(((TextView) row.findViewById(R.id.tv_content)).getText().toString().endsWith("出勤0节，旷课1，迟到0，早退0，请假0"));
        assertTrue(visibleTexts(mine).contains("陈老师辅导员"));
        assertTrue(visibleTexts(mine).contains("班级出勤率：0.0%"));
        // a pull-down reads the classes again, and each ring is redrawn with its rate
        PieRateView ring = row.findViewById(R.id.prv_class);
        // The flag is cleared first so the check after the refresh sees only a redraw that the
        // refresh caused.
        shadowOf(ring).clearWasInvalidated();
        SmartRefreshLayout refresh = (SmartRefreshLayout) classes.getParent();
        HomeJobsTest.pullDown(refresh);
        // The layout goes back to the None state once the reload has finished.
        waitUntil("the classes read again", () -> refresh.getState() == RefreshState.None);
        assertTrue(shadowOf(ring).wasInvalidated());

        clickRow(classes, "软件2201班");
        MyClassDetailActivity detail = launchNext(MyClassDetailActivity.class);
        RecyclerView students = list(detail);
        waitUntil("the students", () -> rowTexts(students).contains("王芳"));
        clickRow(students, "张明");
        Intent next = nextStarted();
        assertEquals(MyCoursesActivity.class.getName(), next.getComponent().getClassName());
        // The student chosen on the list is passed on by id; 张明 is student 1.
        assertEquals(1, next.getIntExtra("params_student_id", -1));
    }

    /** C5: "electiveClass" lists the teacher's electives; one opens its records by status. */
    @Test
    public void c5_electiveCourses() {
        // 张明 missed 摄影艺术 on Friday of week 2, section 7
        AttendanceServerState.addRecord(server, SCHOOL, 90000 + 2 * 100 + 7, "student", AttendanceServerState.TRUANCY);
        // The record above uses the same scheme as the constant: 90000 + 2 × 100 + 7 = 90207,
        // lesson 9, week 2, section 7.
        MainActivity main = loginToMain("teacher2");
        route(main, "electiveClass");
        ElectiveCoursesActivity electives = launchNext(ElectiveCoursesActivity.class);
        RecyclerView courses = list(electives);
        waitUntil("the electives", () -> rowTexts(courses).contains("摄影艺术"));
        assertEquals(1, rows(courses).size());
        assertTrue(texts(row(courses, "摄影艺术")).contains("已指定"));

        clickRow(courses, "摄影艺术");
        ElectiveCoursesDetailActivity detail = launchNext(ElectiveCoursesDetailActivity.class);
        ElectiveCoursesDetailFragment truancies = fragment(detail, ElectiveCoursesDetailFragment.class,
                f -> f.getArguments().getInt("params_type") == 0);
        RecyclerView records = list(truancies.getView());
        waitUntil("the truancies", () -> rowTexts(records).contains("张明"));
        // This is week 4, so week 2's Monday is two weeks before this Monday; four days on is its
        // Friday, the day the record was made.
        String friday = LocalDate.now().with(DayOfWeek.MONDAY).minusWeeks(2).plusDays(4).toString();
        assertEquals(Collections.singletonList(Arrays.asList("软件2201班", "张明", "陈老师", friday + " 第7节")), rows(records));
    }

    /** C6: from the elective list, the teacher picks 张明 (index bar list) as the course's representative. */
    @Test
    public void c6_appointACourseRepresentative() {
        MainActivity main = loginToMain("teacher2");
        route(main, "electiveClass");
        ElectiveCoursesActivity electives = launchNext(ElectiveCoursesActivity.class);
        RecyclerView courses = list(electives);
        waitUntil("the electives", () -> rowTexts(courses).contains("摄影艺术"));
        // Tapping the status field opens the chooser, while clicking the row itself opens the
        // records, as in c5.
        clickInRow(courses, "摄影艺术", R.id.tv_status);
        ElectiveCourseAppointChooseActivity choose = launchNext(ElectiveCourseAppointChooseActivity.class);
        RecyclerView students = list(choose);
        waitUntil("the course's students", () -> rowTexts(students).contains("赵磊"));
        clickRow(students, "张明");
        View confirm = dialogView(choose, CommonConfirmDialog.class);
        assertTrue(texts(confirm).contains("确定指定张明为《摄影艺术》的考勤员吗？"));
        tap(confirm.findViewById(R.id.submit));
        waitUntil("the answer", () -> "提交成功".equals(lastToast()));
        // The elective, course 4 on the server, now has the student login as its manager.
        assertEquals("student", TimetableServerState.courseManager(server, SCHOOL, 4));
    }

    /** C7: "studentManager" lists the classes with their committee; 张明 gets the notice permission. */
    @Test
    public void c7_appointTheClassCommittee() {
        MainActivity main = loginToMain("teacher");
        route(main, "studentManager");
        // The controller is kept so that the list screen's lifecycle can be driven later to make
        // it read again.
        ActivityController<AppointActivity> classScreen = Robolectric.buildActivity(AppointActivity.class, nextStarted()).setup();
        RecyclerView classes = list(classScreen.get());
        waitUntil("the classes", () -> rowTexts(classes).contains("商务英语2201班"));
        // Class 1 shows its one committee member; class 2 has none, so its row holds only its
        // name.
        assertEquals(Arrays.asList(Arrays.asList("软件2201班", "李华"), Collections.singletonList("商务英语2201班")), rows(classes));

        clickRow(classes, "软件2201班");
        // The same activity class serves both the class list and a class's students; which one is
        // shown depends on the intent from the clicked row.
        AppointActivity students = launchNext(AppointActivity.class);
        waitUntil("the class's students", () -> rowTexts(list(students)).contains("王芳"));
        clickRow(list(students), "张明");
        View permissions = dialogView(students, GivePermissionDialog.class);
        tap(permissions.findViewById(R.id.cb_notice));
        tap(permissions.findViewById(R.id.tv_ok));
        waitUntil("the answer", () -> "设置成功".equals(lastToast()));
        // The permissions saved for the student login are read back from the server as five
        // values.
        assertArrayEquals(new int[]{2, 1, 2, 2, 2}, TimetableServerState.permissions(server, SCHOOL, "student"));

        // back on the class list
        students.finish();
        // Taking the list screen through stop and restart makes it read the classes again, now
        // showing two members for class 1.
        classScreen.pause().stop().restart().resume();
        waitUntil("the committee read again", () -> rowTexts(classes).contains("张明/李华"));
    }

    /** C8: "checkClassroom": this Monday, sections 1 to 2: every room but A101 (高等数学) is free. */
    @Test
    public void c8_findAFreeClassroom() {
        MainActivity main = loginToMain("student");
        route(main, "checkClassroom");
        SearchEmptyClassroomActivity search = launchNext(SearchEmptyClassroomActivity.class);
        tap(search.findViewById(R.id.tv_date));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        // DatePicker months start at 0 while LocalDate months start at 1, hence the minus one.
        picker.updateDate(monday.getYear(), monday.getMonthValue() - 1, monday.getDayOfMonth());
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(monday.toString(), ((TextView) search.findViewById(R.id.tv_date)).getText().toString());

        tap(search.findViewById(R.id.tv_section));
        View sections = dialogView(search, SearchEmptyChooseSectionDialog.class);
        // the wheels start at section 1; the end wheel is turned by one entry
        turn(sections.findViewById(R.id.wv_end_section), 1);
        tap(sections.findViewById(R.id.tv_ok));
        // One entry on the end wheel from section 1 gives section 2, so the range is 1 to 2.
        assertEquals("第1节至第2节", ((TextView) search.findViewById(R.id.tv_section)).getText().toString());
        RecyclerView rooms = list(search);
        waitUntil("the free rooms", () -> rowTexts(rooms).contains("B201"));
        // A101 is missing because 高等数学 uses it on Monday sections 1–2; each free room is listed
        // with the searched range.
        assertEquals(Arrays.asList(Arrays.asList("A102", "1-2"), Arrays.asList("B201", "1-2"), Arrays.asList("B203", "1-2"),
                Arrays.asList("机房301", "1-2"), Arrays.asList("艺术楼105", "1-2")), rows(rooms));
    }

    /** Drags a wheel up by some entries, as a finger does. */
    private static void turn(View wheel, int entries) {
        // One wheel entry is taken as 2.5 times a 14sp height; at a scale of 1 that is 35 pixels,
        // so one entry moves the finger from y 500 to 465.
        float item = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, wheel.getResources().getDisplayMetrics()) * 2.5f;
        long now = SystemClock.uptimeMillis();
        // Down, move and up share one x and are 10 ms apart, a single short drag; a smaller y
        // moves the finger up the screen.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, 500 - entries * item, 0));
        // Lifting at the end point finishes the drag so the wheel settles on the new entry before
        // tv_ok is tapped.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, 500 - entries * item, 0));
    }
}
