/*
 * Builds the tappable cells of the weekly schedule as child views, rebuilding all of them in
 * drawCells from the schedules map that setWeekSchedules fills. Tapping an empty cell marks it as
 * pressed, and in edit mode an add icon appears there. Tapping the pressed cell again reports it
 * to the listener with a null list. In choose mode, taps pick a start course and an end course,
 * mark the courses between them and post an event on RxBus; otherwise, a tap on a course reports
 * the slots it covers. Each state change redraws the whole grid through refresh instead of
 * updating one cell.
 */
package com.veltetix.biqin.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.LogUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.bean.entity.Schedule;
import com.veltetix.biqin.bean.event.ClassScheduleEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 班课表视图
 */
public class ClassScheduleChildView extends FrameLayout {

    /**
     * init overwrites these defaults from dimension resources; cellPadding insets the add icon.
     */
    private int cellWidth = 100;
    private int cellHeight = 80;
    private int cellPadding = 50;

    /**
     * Keyed by "column,period", with column 0 to 6 and period 0 to 11. It stays null until
     * setWeekSchedules is first called, and until then drawCells draws only empty cells.
     */
    private Map<String, Schedule> schedules = null;

    /**
     * Column and period of the empty cell last tapped, or -1 when there is none; drawCells puts
     * the add icon there when editMode is on.
     */
    private int pressedRow = -1;
    private int pressedLine= -1;

    /**
     * Column and period of the first course tapped in choose mode, or -1 before a start is picked.
     */
    private int chooseStartRow = -1;
    private int chooseStartLine= -1;

    private Schedule chooseStartSchedule = null;
    //课表是否可编辑
    private boolean editMode = true;
    //调课标记
    private boolean chooseMode = false;
    //当前周
    private int currentWeek = 0;
    //选择课程
    private Map<Integer,Schedule> chooseCourse = null;

    /**
     * The first and second course picked in choose mode. endChoose stays null until a second pick,
     * and both return to null when the start cell is tapped a second time.
     */
    public Schedule startChoose = null;
    public Schedule endChoose = null;

    public void setChooseModel(boolean chooseModel) {
        this.chooseMode = chooseModel;
    }

    public void setEdit(boolean edit) {
        this.editMode = edit;
    }

    public Map<Integer, Schedule> getChooseCourse() {
        return chooseCourse;
    }

    public Schedule getmStartChoose() {
        return startChoose;
    }

    public Schedule getmEndChoose() {
        return endChoose;
    }

    public ClassScheduleChildView(Context context) {
        super(context);
        init();
    }

    public ClassScheduleChildView(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClassScheduleChildView(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init(){
        cellWidth = getResources().getDimensionPixelOffset(R.dimen.classschedule_item_width);
        cellHeight = getResources().getDimensionPixelOffset(R.dimen.classschedule_item_height);
        cellPadding = getResources().getDimensionPixelSize(R.dimen.dimen_20dp);

        chooseCourse = new HashMap<>();
        com.veltetix.biqin.util.DateUtils.getTeachingWeek(new Date());
        // Draws the empty 84-cell grid right away, so the view has content before any schedules
        // arrive.
        drawCells();
    }

    private void refresh() {
        drawCells();
    }

    private void drawCells() {
        // Every cell is rebuilt each time, so anything attached to an old cell is discarded.
        removeAllViews();

        // spaceLeft and spaceTop are the pixel offsets of the next cell; row is the column (0 to
        // 6) and line is the period (0 to 11) within it.
        int spaceLeft = 0;
        int spaceTop = 0;
        int line = 0;
        int row = 0;

        // 7 列 × 12 节，跨多节的课程占用连续的格子
        for(int i = 0; i < 84; i++){
            FrameLayout userLayout = new FrameLayout(getContext());
            int span = 1;
            if(schedules != null){
                Schedule schedule = schedules.get(row + "," + line);
                if (schedule != null) {
                    View ll = LayoutInflater.from(getContext()).inflate(R.layout.view_schedule_text, null);
                    TextView tv_course = (TextView) ll.findViewById(R.id.tv_course);
                    TextView tv_room = (TextView) ll.findViewById(R.id.tv_room);
                    // The choose-mode highlight takes priority over the progress colours.
                    // Otherwise, getGoingStatus values 1 and 2 each select their own style, and
                    // any other value uses the third style.
                    if (chooseMode && schedule.isChoose()) {
                        userLayout.setBackgroundResource(R.drawable.class_schedule_choose);
                        tv_course.setTextColor(Color.rgb(255, 255, 255));
                        tv_room.setTextColor(Color.rgb(255, 255, 255));
                    } else {
                        if (schedule.getGoingStatus() == 1) {
                            userLayout.setBackgroundResource(R.drawable.class_schedule_pass);
                            tv_course.setTextColor(Color.rgb(65, 143, 0));
                            tv_room.setTextColor(Color.rgb(65, 143, 0));
                        } else if (schedule.getGoingStatus() == 2) {
                            userLayout.setBackgroundResource(R.drawable.class_schedule_live);
                            tv_course.setTextColor(Color.rgb(255, 255, 255));
                            tv_room.setTextColor(Color.rgb(255, 255, 255));
                        } else {
                            userLayout.setBackgroundResource(R.drawable.class_schedule_unattended);
                            tv_course.setTextColor(Color.rgb(255, 255, 255));
                            tv_room.setTextColor(Color.rgb(255, 255, 255));
                        }
                    }
                    // A course whose getType() is 2 gets the elective mark appended to its name.
                    ViewUtils.setText(tv_course, schedule.getType() == 2 ? schedule.getCourseName() +
                            getResources().getString(R.string.elective_mark) : schedule.getCourseName());
                    ViewUtils.setText(tv_room, "@" + schedule.getClassroomName());
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
                    userLayout.addView(ll,lp);
                    // span is the number of periods the course covers. For example,
                    // getStartDayIndex 2 and getEndDayIndex 4 give 4 - 2 + 1 = 3, while an end at
                    // or before the start counts as 1.
                    span = schedule.getEndDayIndex() - schedule.getStartDayIndex() > 0 ?
                            schedule.getEndDayIndex() - schedule.getStartDayIndex() + 1 : 1;
                }
            }
            FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams( cellWidth, cellHeight * span);
            View view = new View(getContext());
            view.setBackgroundResource(R.drawable.class_schedule_item_bg);
            userLayout.addView(view,llp);

            if (editMode && row == pressedRow && line == pressedLine) {
                userLayout.setBackgroundResource(R.drawable.class_schedule_add);
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(R.drawable.icon_course_add);
                imageView.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
                userLayout.addView(imageView, lp);
            }

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    cellWidth, cellHeight * span);
            // Cells stack down the column, and spaceTop grows by the cell's height, so a 3-period
            // course moves the next cell down by 3 * cellHeight.
            lp.setMargins(spaceLeft, spaceTop, 0, 0);
            spaceTop += cellHeight * span;
            // These copies are needed because line and row keep changing as the loop runs, while
            // each click lambda needs its own fixed values.
            final int finalLine = line;
            final int finalRow = row;
            userLayout.setOnClickListener(v -> {
                // schedules is null until setWeekSchedules has been called, so a click before then
                // is ignored.
                if (schedules == null) return;
                Schedule schedule = schedules.get(finalRow + "," + finalLine);
                // Course taps are handled only when a callback is set; the pressed-cell logic
                // after this block runs for every tap that reaches it.
                if (schedule != null && callback != null) {
                    if (chooseMode) {
                        // Once a start is fixed, a tap goes on only if it is in a later column, or
                        // in the same column at or after the start period, or on a course with a
                        // different week index. Any other tap returns here. For example, with the
                        // start at 2,5, a tap on 2,3 is ignored and a tap on 3,0 goes on.
                        if (chooseStartRow != -1 && chooseStartLine != -1) {
                            if ((finalRow >= chooseStartRow && !(finalRow == chooseStartRow && finalLine < chooseStartLine)) || (chooseStartSchedule.getWeekIndex() != schedule.getWeekIndex())) {

                            } else {
                                return;
                            }
                        } else {
                            chooseStartRow = finalRow;
                            chooseStartLine = finalLine;
                            chooseStartSchedule = schedule;

                        }
                        ArrayList<Schedule> cheduleList = new ArrayList<>();
                        Schedule schedule1 = schedules.get(finalRow + "," + finalLine);
                        schedule1.setChoose(true);
                        cheduleList.add(schedule1);
                        // The first pick becomes startChoose. A later pick becomes endChoose,
                        // clears every highlight in this week's map and posts a ClassScheduleEvent
                        // built from 4 and the start's week index.
                        if (startChoose == null) {
                            startChoose = schedule1;
                        } else {
                            endChoose = schedule1;
                            for (Schedule sch : schedules.values()) {
                                sch.setChoose(false);
                            }
                            RxBus.getInstance().post(new ClassScheduleEvent(
                                    4, startChoose.getWeekIndex()));
                        }
                        // Tapping the start cell a second time makes endChoose equal startChoose,
                        // which cancels the selection. Both picks and the start position are
                        // reset, highlights are cleared and the grid is redrawn without calling
                        // the callback.
                        if (chooseStartRow == finalRow && chooseStartLine == finalLine && (startChoose == endChoose)) {
                            chooseStartRow = chooseStartLine  = -1;
                            startChoose = endChoose = null;
                            for (Schedule sch : schedules.values()) {
                                sch.setChoose(false);
                            }
                            refresh();
                            return;
                        }
                        // Walks the map in insertion order. Marking starts at the start course, or
                        // at the first entry when the end lies in a later week index, and stops
                        // after the end course.
                        boolean chooseStart = false;
                        int index = 0;
                        if (endChoose != null) {
                            if (startChoose.getWeekIndex() < endChoose.getWeekIndex())
                                chooseStart = true;
                            for (Schedule sch : schedules.values()) {
                                if (sch.getId() == startChoose.getId()) {
                                    sch.setChoose(true);
                                    chooseStart = true;
                                }
                                if (sch.getId() == endChoose.getId()) {
                                    sch.setChoose(true);
                                    break;
                                }
                                if (chooseStart) {
                                    sch.setChoose(true);
                                }
                                index++;
                            }
                        }

                        // Only the tapped course is passed here, not the marked range.
                        callback.onScheduleSelected(finalLine, finalRow, cheduleList);
                    } else {
                        // Outside choose mode, the list holds the map entry for each period the
                        // course spans, starting at the tapped period.
                        ArrayList<Schedule> cheduleList = new ArrayList<>();
                        int count = schedule.getEndDayIndex() - schedule.getStartDayIndex() + 1;

                        for (int offset = 0; offset < count; offset++) {
                            cheduleList.add(schedules
                                    .get(finalRow + "," + (finalLine + offset)));
                        }
                        callback.onScheduleSelected(finalLine, finalRow, cheduleList);
                    }
                }
                LogUtils.logDebug(finalLine + "," + finalRow);
                // A second tap on the pressed cell reports it with a null list. A tap on another
                // empty cell moves the pressed mark there, and a tap on a course clears it; both
                // of these cases redraw the grid.
                if (finalLine == pressedLine && finalRow == pressedRow) {
                    if (callback != null)
                        callback.onScheduleSelected(finalLine, finalRow, null);
                } else {
                    if (schedules.get(finalRow + "," + finalLine) == null) {
                        pressedRow = finalRow;
                        pressedLine = finalLine;
                        refresh();
                    } else {
                        pressedLine = pressedRow = -1;
                        refresh();
                    }
                }
            });
            addView(userLayout,lp);
            // When the column is full at 12 periods of height, the next cell starts at the top of
            // the next column.
            if(spaceTop >= cellHeight * 12){
                spaceTop = 0;
                spaceLeft += cellWidth;
            }
            // Skips the periods that a multi-period course already covers. line advances by span,
            // and i += span - 1 keeps the 84-slot count in step. For example, a 3-period course at
            // period 2 makes the next cell period 5.
            line += span;
            i += span -1;
            if(line >= 12){
                line = 0;
                row ++;
            }
        }
    }

    /**
     * 设置每周课程信息
     * @param week
     * @param scheduleList
     */
    public void setWeekSchedules(int week, List<Schedule> scheduleList) {

        currentWeek = week;
        // The map is reused and cleared, so entries from the previous week never remain. A later
        // schedule with the same key replaces an earlier one.
        if (schedules == null) {
            schedules = new LinkedHashMap<>();
        } else {
            schedules.clear();
        }
        for (Schedule schedule : scheduleList) {
            // Subtracting 1 puts a getWeek() of 1 into column 0, matching the column index that
            // drawCells uses in its lookups.
            schedules.put((schedule.getWeek() -1 ) + "," + schedule.getDayIndex(), schedule);
        }
        // Re-marks a range that spans several week indexes after the shown week changes. In the
        // start's week, courses are marked from the start course to the end of the map; in a week
        // strictly between start and end, every course is marked.
        if (chooseMode) {
            boolean chooseStart = false;
            if (endChoose != null && startChoose.getWeekIndex() < endChoose.getWeekIndex()) {
                if (startChoose.getWeekIndex() == currentWeek) {
                    for (Schedule sch : schedules.values()) {
                        if (sch.getId() == startChoose.getId()) {
                            sch.setChoose(true);
                            chooseStart = true;
                        }

                        if (chooseStart) {
                            sch.setChoose(true);
                        }
                    }
                } else if (startChoose.getWeekIndex() < currentWeek &&  currentWeek < endChoose.getWeekIndex()) {
                    for (Schedule sch : schedules.values()) {
                        sch.setChoose(true);
                    }
                }
            }

        }
        refresh();
    }

    /**
     * Receives taps. While it is null, course taps are ignored, but the pressed mark still
     * changes.
     */
    private ScheduleSelectionListener callback = null;

    public void setmCallback(ScheduleSelectionListener mCallback) {
        this.callback = mCallback;
    }

    /**
     * 课程表点击回调
     */
    public interface ScheduleSelectionListener{
        /**
         * line is the period and week is the column of the tapped cell; scheduleList is null when
         * the pressed empty cell is tapped again.
         */
        void onScheduleSelected(int line, int week, ArrayList<Schedule> scheduleList);
    }

    /**
     * 清空选择位置
     */
    public void clearPressed(){
        // Does not redraw, so the add icon stays until the next refresh, such as the next tap or
        // setWeekSchedules.
        pressedLine = pressedRow = -1;
    }
}
