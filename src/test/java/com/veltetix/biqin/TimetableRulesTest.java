package com.veltetix.biqin;

import static com.veltetix.biqin.AppTestSupport.PASSWORD;
import static com.veltetix.biqin.AppTestSupport.SCHOOL;
import static com.veltetix.biqin.AppTestSupport.clickRow;
import static com.veltetix.biqin.AppTestSupport.dialogView;
import static com.veltetix.biqin.AppTestSupport.freshServer;
import static com.veltetix.biqin.AppTestSupport.lastToast;
import static com.veltetix.biqin.AppTestSupport.launchNext;
import static com.veltetix.biqin.AppTestSupport.nextStarted;
import static com.veltetix.biqin.AppTestSupport.rowTexts;
import static com.veltetix.biqin.AppTestSupport.submitLogin;
import static com.veltetix.biqin.AppTestSupport.tap;
import static com.veltetix.biqin.AppTestSupport.texts;
import static com.veltetix.biqin.AppTestSupport.waitUntil;
import static com.veltetix.biqin.TimetableScreens.cell;
import static com.veltetix.biqin.TimetableScreens.list;
import static com.veltetix.biqin.TimetableScreens.loginToMain;
import static com.veltetix.biqin.TimetableScreens.route;
import static com.veltetix.biqin.TimetableScreens.rowAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.bean.entity.ChooseTime;
import com.veltetix.biqin.bean.entity.Schedule;
import com.veltetix.biqin.bean.entity.Setting;
import com.veltetix.biqin.bean.entity.Student;
import com.veltetix.biqin.bean.event.ClassScheduleEvent;
import com.veltetix.biqin.ui.activity.ClassScheduleActivity;
import com.veltetix.biqin.ui.activity.EditCourseActivity;
import com.veltetix.biqin.ui.activity.EditCourseChooseStudentActivity;
import com.veltetix.biqin.ui.activity.MainActivity;
import com.veltetix.biqin.util.DateUtils;
import com.veltetix.biqin.widget.ClassScheduleView;
import com.veltetix.biqin.widget.dialog.ChooseClassTimeDialog;

import io.reactivex.disposables.Disposable;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the timetable jobs rest on: where the timetable puts a lesson, the week names, the
 * teaching week and the half-day section counts, the schedule rule check's conflicting weeks, and
 * choosing students by the parity of their number.
 */
@RunWith(RobolectricTestRunner.class)
public class TimetableRulesTest {

    /**
     * A lesson sits in the column of its weekday (week 1 = Monday) at the line of its section and
     * spans its sections; the cells below it continue after the span. Tapping it reports every
     * section it covers; tapping an empty cell twice asks to add a course there.
     */
    @Test
    public void theTimetablePlacesLessonsByDayAndSection() {
        // AppConfig.setting is static and shared by every test, so it is swapped only for this
        // test and put back in the finally even when an assertion fails.
        Setting before = AppConfig.setting;
        AppConfig.setting = term("2025-09-01");
        try {
            placesLessons();
        } finally {
            AppConfig.setting = before;
        }
    }

    private static void placesLessons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClassScheduleView view = new ClassScheduleView(activity);
        activity.setContentView(view);
        // Both entries belong to one lesson on week 3 covering sections 5–6; they differ only in
        // dayIndex, and a tap on the lesson reports both.
        Schedule physics5 = schedule(3, 5, 5, 6, "物理");
        Schedule physics6 = schedule(3, 6, 5, 6, "物理");
        // The first argument is written into each schedule's week index, as the check on physics6
        // below shows.
        view.setSchedules(9, new ArrayList<>(Arrays.asList(schedule(7, 0, 0, 0, "体育"), physics5, physics6)));
        int height = activity.getResources().getDimensionPixelOffset(R.dimen.classschedule_item_height);

        View physics = cell(view, 2, 5);
        assertEquals(Arrays.asList("物理", "@R"), texts(physics));
        // Sections 5–6 make one cell two item heights tall.
        assertEquals(2 * height, physics.getLayoutParams().height);
        assertEquals(Collections.emptyList(), texts(cell(view, 2, 7)));
        assertEquals(Arrays.asList("体育", "@R"), texts(cell(view, 6, 0)));
        assertEquals(Collections.emptyList(), texts(cell(view, 0, 0)));
        // 7 days × 12 sections, the second section of 物理 inside the first's cell
        int cells = ((FrameLayout) view.findViewById(R.id.cscv_class)).getChildCount();
        // 84 cells minus the one absorbed by the lesson's second section gives 83.
        assertEquals(83, cells);
        assertEquals(9, physics6.getWeekIndex());

        List<Object[]> taps = new ArrayList<>();
        view.setCallback((line, week, list) -> taps.add(new Object[]{line, week, list}));
        tap(cell(view, 2, 5));
        assertEquals(1, taps.size());
        assertEquals(5, taps.get(0)[0]);
        assertEquals(2, taps.get(0)[1]);
        assertEquals(Arrays.asList(physics5, physics6), taps.get(0)[2]);
        // An empty cell needs two taps: the first only selects it and reports nothing.
        tap(cell(view, 1, 3));
        assertEquals(1, taps.size());
        tap(cell(view, 1, 3));
        assertEquals(2, taps.size());
        assertEquals(3, taps.get(1)[0]);
        assertEquals(1, taps.get(1)[1]);
        // A null list marks an empty cell, that is, a request to add a course.
        assertNull(taps.get(1)[2]);
    }

    /**
     * Week names are indexed by the server's week (1 Monday … 7 Sunday); the teaching week counts
     * Monday-to-Sunday weeks from the term start; a day's lessons up to half of them count as half a
     * day, for every lesson count a day can have.
     */
    @Test
    public void weekNamesTeachingWeeksAndHalfDays() {
        // Index 0 is never read by these lookups; the server's week number indexes the arrays
        // directly.
        assertEquals("周一", AppConfig.weekNames[1]);
        assertEquals("周日", AppConfig.weekNames[7]);
        assertEquals("日", AppConfig.weekNamesShort[7]);

        // a term starting on Wednesday 2025-09-03: that week is week 1, the next Monday week 2
        Setting before = AppConfig.setting;
        try {
            AppConfig.setting = term("2025-09-03");
            // 2025-09-03 is a Wednesday, and the Sunday 09-07 closes that same week 1.
            assertEquals(1, DateUtils.getTeachingWeek(date("2025-09-03")));
            assertEquals(1, DateUtils.getTeachingWeek(date("2025-09-07")));
            // The Monday after the start opens week 2, and Wednesday 09-17 falls in week 3.
            assertEquals(2, DateUtils.getTeachingWeek(date("2025-09-08")));
            assertEquals(3, DateUtils.getTeachingWeek(date("2025-09-17")));
        } finally {
            AppConfig.setting = before;
        }

        // The map goes from a day's lesson count to its half-day count. Halves round down: 8→4,
        // 4→2, 2→1, 1→0.
        Map<Integer, Integer> half = AppConfig.getHalfDaySectionMap();
        // Each count from 0 to 12, a full day of sections, needs an entry.
        for (int count = 0; count <= 12; count++) assertTrue("no entry for " + count, half.containsKey(count));
        assertEquals(Integer.valueOf(4), half.get(8));
        assertEquals(Integer.valueOf(2), half.get(4));
        assertEquals(Integer.valueOf(1), half.get(2));
        assertEquals(Integer.valueOf(0), half.get(1));
    }

    /**
     * The time dialog disables the weeks in which the row's students already have a lesson at those
     * sections: stored lessons (张明 has the elective 摄影艺术 on Friday 7–8 in weeks 2–17) and the
     * other, unsaved rows of the screen; students with no lesson then get no week disabled. A preset
     * week choice that covers a disabled week falls back to the enabled weeks it chose.
     */
    @Test
    public void theRuleCheckDisablesTheWeeksOfConflictingLessons() {
        // A fresh server means the only stored lessons are the seeded ones.
        freshServer();
        MainActivity main = loginToMain("monitor");
        route(main, "schedule");
        ClassScheduleActivity schedule = launchNext(ClassScheduleActivity.class);
        waitUntil("this week's lessons", () -> texts(cell(schedule, 0, 1)).contains("高等数学"));
        tap(cell(schedule, 4, 7));
        tap(cell(schedule, 4, 7));
        EditCourseActivity edit = launchNext(EditCourseActivity.class);
        RecyclerView rows = list(edit);
        waitUntil("the empty row", () -> rowTexts(rows).contains("周五"));

        // 张明 and 王芳 (odd numbers), sections 7–8: 张明's elective weeks are taken
        chooseStudents(rowAt(rows, 0), R.id.rb_odd);
        View time = openTime(edit, rowAt(rows, 0));
        List<Integer> electiveWeeks = weeks(2, 17);
        waitFor("the elective's weeks", electiveWeeks, () -> disabledWeeks(time));
        // Odd weeks with 2–17 disabled leave only 1 and 19, hence "2 custom weeks".
        tap(time.findViewById(R.id.rb_odd));
        tap(time.findViewById(R.id.tv_ok));
        assertTrue(texts(rowAt(rows, 0)).contains("周五,第7-8节 自定义2周"));

        // a second row for the whole class: the elective's weeks and the first row's weeks 1 and 19
        tap(edit.findViewById(R.id.tv_add));
        chooseStudents(rowAt(rows, 1), R.id.rb_all);
        View time2 = openTime(edit, rowAt(rows, 1));
        // Weeks 2–17 from the elective plus week 1 of the first row. The unsaved row counts even
        // though only its students overlap.
        List<Integer> taken = weeks(1, 17);
        taken.add(19);
        waitFor("the elective's and the first row's weeks", taken, () -> disabledWeeks(time2));
        // Choosing all weeks likewise falls back to the weeks left enabled.
        tap(time2.findViewById(R.id.rb_all));
        tap(time2.findViewById(R.id.tv_ok));
        assertTrue(texts(rowAt(rows, 1)).contains("周五,第7-8节 自定义2周"));

        // the second row for 李华 (even) alone: nothing taken
        chooseStudents(rowAt(rows, 1), R.id.rb_even);
        View time3 = openTime(edit, rowAt(rows, 1));
        // The first row covered only odd-numbered students, so an even-numbered student conflicts
        // with nothing.
        waitFor("no weeks", Collections.emptyList(), () -> disabledWeeks(time3));
    }

    /**
     * Odd and even pick students by the last digit of their number (张明 …01, 李华 …02, 王芳 …03);
     * a row's students come back chosen; finishing with nobody chosen is refused.
     */
    @Test
    public void choosingStudentsByOddOrEvenNumber() {
        freshServer();
        submitLogin(SCHOOL, "monitor", PASSWORD);
        nextStarted();
        List<ClassScheduleEvent> events = new ArrayList<>();
        // Subscribe before opening the chooser so the event sent on OK is caught.
        Disposable subscription = RxBus.getInstance().toObservable(ClassScheduleEvent.class).subscribe(events::add);
        try {
            // No list and range -1: the chooser opens with nothing preset.
            EditCourseChooseStudentActivity choose = openChooser(null, -1);
            tap(choose.findViewById(R.id.rb_even));
            assertEquals(Collections.singletonList("李华"), chosen(choose));
            tap(choose.findViewById(R.id.rb_odd));
            assertEquals(Arrays.asList("张明", "王芳"), chosen(choose));
            tap(choose.findViewById(R.id.tv_ok));
            assertEquals(1, events.size());
            assertEquals(1, events.get(0).getType());
            // The odd button chose ids 1 and 3 and reports studentType 2.
            assertEquals(Arrays.asList(1, 3), events.get(0).getObject());
            assertEquals(2, events.get(0).getParams().get("studentType"));

            // Reopened with id 2 preset under range 3.
            EditCourseChooseStudentActivity again = openChooser(new ArrayList<>(Collections.singletonList(2)), 3);
            assertEquals(Collections.singletonList("李华"), chosen(again));
            // Clicking the only chosen row unchooses it, so OK is refused with a toast and sends
            // no event.
            clickRow(list(again), "李华");
            tap(again.findViewById(R.id.tv_ok));
            assertEquals("请选择学生", lastToast());
            assertEquals(1, events.size());
            // the range given on opening is the one sent back, though it was checked before the list arrived
            clickRow(list(again), "李华");
            tap(again.findViewById(R.id.tv_ok));
            assertEquals(3, events.get(1).getParams().get("studentType"));
        } finally {
            // The bus is global, so the subscription must end here or later tests would feed this
            // list.
            subscription.dispose();
        }
    }

    // ------------------------------------------------------------------ helpers

    private static Schedule schedule(int week, int dayIndex, int start, int end, String name) {
        Schedule s = new Schedule();
        s.setWeek(week);
        s.setDayIndex(dayIndex);
        s.setStartDayIndex(start);
        s.setEndDayIndex(end);
        s.setCourseName(name);
        // Shown in the cell as "@R".
        s.setClassroomName("R");
        s.setType(1);
        return s;
    }

    private static Setting term(String start) {
        Setting setting = new Setting();
        setting.setTerm(new Setting.Term());
        setting.getTerm().setStartDate(start);
        setting.getTerm().setStatWeek(20);
        return setting;
    }

    private static Date date(String day) {
        // 10:00 local time keeps the instant inside the intended day in any time zone.
        return Date.from(LocalDate.parse(day).atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant());
    }

    private static List<Integer> weeks(int from, int to) {
        List<Integer> weeks = new ArrayList<>();
        for (int w = from; w <= to; w++) weeks.add(w);
        return weeks;
    }

    /** The chooser as EditCourseActivity opens it for row 0 of the class's timetable. */
    private static EditCourseChooseStudentActivity openChooser(ArrayList<Integer> chosen, int rangeType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCourseChooseStudentActivity.class);
        intent.putExtra("position", 0);
        intent.putIntegerArrayListExtra("list", chosen);
        intent.putExtra("rangeType", rangeType);
        intent.putExtra("params_is_required", true);
        intent.putExtra("params_class_id", 0);
        EditCourseChooseStudentActivity choose = Robolectric.buildActivity(EditCourseChooseStudentActivity.class, intent).setup().get();
        waitUntil("the class's students", () -> rowTexts(list(choose)).contains("王芳"));
        return choose;
    }

    @SuppressWarnings("unchecked")
    private static List<String> chosen(Activity choose) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's choose flags rather than the row views.
        for (Student s : ((BaseQuickAdapter<Student, ?>) list(choose).getAdapter()).getData()) {
            if (s.isChoose()) names.add(s.getName());
        }
        return names;
    }

    /** Picks the row's students with one of the range buttons. */
    private static void chooseStudents(View row, int range) {
        tap(row.findViewById(R.id.rl_number));
        EditCourseChooseStudentActivity students = launchNext(EditCourseChooseStudentActivity.class);
        waitUntil("the class's students", () -> rowTexts(list(students)).contains("王芳"));
        tap(students.findViewById(range));
        tap(students.findViewById(R.id.tv_ok));
    }

    /** Opens the row's time dialog and taps section 8 (the range starts at the cell's section). */
    private static View openTime(EditCourseActivity edit, View row) {
        tap(row.findViewById(R.id.rl_time));
        View time = dialogView(edit, ChooseClassTimeDialog.class);
        clickRow(time.findViewById(R.id.rl_section), "8");
        return time;
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> disabledWeeks(View time) {
        RecyclerView weeks = time.findViewById(R.id.rl_week);
        List<Integer> disabled = new ArrayList<>();
        for (ChooseTime week : ((BaseQuickAdapter<ChooseTime, ?>) weeks.getAdapter()).getData()) {
            if (!week.isEnable()) disabled.add(week.getNumber());
        }
        return disabled;
    }

    /** Waits until the value is the expected one; on time-out, shows the last value. */
    private static <T> void waitFor(String what, T expected, Supplier<T> value) {
        try {
            waitUntil(what, () -> expected.equals(value.get()));
        } catch (AssertionError e) {
            // Asserting again fails with both the expected and last value in the message.
            assertEquals(what, expected, value.get());
        }
    }
}
