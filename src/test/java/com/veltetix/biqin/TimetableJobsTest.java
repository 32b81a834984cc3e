package com.veltetix.biqin;

import static com.veltetix.biqin.AppTestSupport.SCHOOL;
import static com.veltetix.biqin.AppTestSupport.freshServer;
import static com.veltetix.biqin.AppTestSupport.lastToast;
import static com.veltetix.biqin.AppTestSupport.launchNext;
import static com.veltetix.biqin.AppTestSupport.nextStarted;
import static com.veltetix.biqin.AppTestSupport.type;
import static com.veltetix.biqin.AppTestSupport.visibleTexts;
import static com.veltetix.biqin.AppTestSupport.waitUntil;
import static com.veltetix.biqin.TimetableScreens.cell;
import static com.veltetix.biqin.TimetableScreens.click;
import static com.veltetix.biqin.TimetableScreens.clickInRow;
import static com.veltetix.biqin.TimetableScreens.clickRow;
import static com.veltetix.biqin.TimetableScreens.dialogView;
import static com.veltetix.biqin.TimetableScreens.layOut;
import static com.veltetix.biqin.TimetableScreens.list;
import static com.veltetix.biqin.TimetableScreens.loginToMain;
import static com.veltetix.biqin.TimetableScreens.route;
import static com.veltetix.biqin.TimetableScreens.row;
import static com.veltetix.biqin.TimetableScreens.rowAt;
import static com.veltetix.biqin.TimetableScreens.rowTexts;
import static com.veltetix.biqin.TimetableScreens.rows;
import static com.veltetix.biqin.TimetableScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.ui.activity.ClassScheduleActivity;
import com.veltetix.biqin.ui.activity.EditCourseActivity;
import com.veltetix.biqin.ui.activity.EditCourseChooseStudentActivity;
import com.veltetix.biqin.ui.activity.MainActivity;
import com.veltetix.biqin.ui.activity.ViewCourseActivity;
import com.veltetix.biqin.widget.dialog.ChooseClassTimeDialog;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    private StubServer server;

    @Before
    public void setUp() {
        server = freshServer();
        AppConfig.copiedCourse = null;
    }

    /** C1: the "schedule" key opens this week's timetable; a read-only cell opens its course. */
    @Test
    public void c1_viewTheTimetableAndOneCourse() {
        MainActivity main = loginToMain("student");
        route(main, "schedule");
        Intent intent = nextStarted();
        assertFalse(intent.getBooleanExtra("params_is_edit", true));
        ClassScheduleActivity schedule = org.robolectric.Robolectric.buildActivity(ClassScheduleActivity.class, intent).setup().get();
        assertTrue(visibleTexts(schedule).contains("第4周"));
        waitUntil("this week's lessons", () -> texts(cell(schedule, 0, 1)).contains("高等数学"));
        assertEquals(Arrays.asList("高等数学", "@A101"), texts(cell(schedule, 0, 1)));
        assertEquals(Arrays.asList("摄影艺术（选修）", "@艺术楼105"), texts(cell(schedule, 4, 7)));
        // the week strip holds the term's weeks
        assertEquals(20, ((RecyclerView) schedule.findViewById(R.id.rv_week)).getAdapter().getItemCount());

        click(cell(schedule, 0, 1));
        ViewCourseActivity course = launchNext(ViewCourseActivity.class);
        RecyclerView rows = list(course);
        waitUntil("the course", () -> rowTexts(rows).contains("高等数学"));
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
        click(cell(schedule, 0, 3));
        click(cell(schedule, 0, 3));
        EditCourseActivity edit = launchNext(EditCourseActivity.class);
        RecyclerView rows = list(edit);
        waitUntil("the empty row", () -> rowTexts(rows).contains("周一"));

        // the course name
        click(row(rows, "周一").findViewById(R.id.tv_name));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText name = popup.getContentView().findViewById(R.id.et_name);
        name.setText("程序");
        RecyclerView courses = popup.getContentView().findViewById(R.id.rv_courses);
        clickRow(courses, "程序设计基础");

        // the students
        clickInRow(rows, "程序设计基础", R.id.rl_number);
        EditCourseChooseStudentActivity students = launchNext(EditCourseChooseStudentActivity.class);
        waitUntil("the class's students", () -> rowTexts(list(students)).contains("王芳"));
        click(students.findViewById(R.id.rb_all));
        click(students.findViewById(R.id.tv_ok));
        assertTrue(students.isFinishing());

        // the time: sections 3 to 4, every week
        clickInRow(rows, "程序设计基础", R.id.rl_time);
        View time = dialogView(edit, ChooseClassTimeDialog.class);
        RecyclerView sections = time.findViewById(R.id.rl_section);
        clickRow(sections, "4");
        click(time.findViewById(R.id.rb_all));
        click(time.findViewById(R.id.tv_ok));
        ((EditText) row(rows, "程序设计基础").findViewById(R.id.et_room)).setText("A305");
        assertEquals(Collections.singletonList(Arrays.asList("程序设计基础", "复制", "删除", "陈老师", "A305",
                "全部学生（共3人）", "周一,第3-4节 全部周")), rows(rows));

        // a second row gets a copy of the first, and goes again
        click(edit.findViewById(R.id.tv_add));
        clickInRow(rows, "程序设计基础", R.id.tv_copy);
        assertEquals("复制成功", lastToast());
        click(rowAt(rows, 1).findViewById(R.id.tv_paste));
        assertEquals(Arrays.asList("程序设计基础", "复制", "删除", "陈老师", "A305", "全部学生（共3人）", "周一"), texts(rowAt(rows, 1)));
        click(rowAt(rows, 1).findViewById(R.id.tv_delete));
        assertEquals(1, rows(rows).size());

        click(edit.findViewById(R.id.tv_ok));
        waitUntil("the save", edit::isFinishing);
        assertEquals("提交成功", lastToast());
        assertEquals(Collections.singletonList("程序设计基础,陈老师,A305,3-4," + TimetableServerState.allWeeks() + ",all"),
                TimetableServerState.lessons(server, SCHOOL, 1, 1).subList(1, 2));
        waitUntil("the timetable read again", () -> texts(cell(schedule, 0, 3)).contains("程序设计基础"));
        assertEquals(Arrays.asList("程序设计基础", "@A305"), texts(cell(schedule, 0, 3)));
    }
}
