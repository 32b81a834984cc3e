/*
 * Assembles the full schedule screen from an inflated layout: a column of 12 period labels, a row
 * of 7 day headers with dates, and a ClassScheduleChildView holding the courses. The period column
 * and the course area scroll vertically together, and the header row and the course area scroll
 * horizontally together. One shared listener keeps each pair in step. Most public methods forward
 * to the child view. setSchedules sets the week on each schedule before handing the list over, and
 * updateWeekTitles rebuilds the headers for another week.
 */
package com.veltetix.biqin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.Schedule;

import java.util.List;
import java.util.Map;

/**
 * 班课表
 */
public class ClassScheduleView extends FrameLayout {

    /**
     * initViews replaces these defaults from dimension resources. The cell sizes use the same
     * resources as the child views, so the labels line up with the cells.
     */
    private int lineWidth = 1;
    private int cellHeight = 60;
    private int cellWidth = 100;
    private String[] weekTitles = null;

    private ObservableScrollView lineTitleScroll;
    private FrameLayout lineTitleFrame;
    private ObservableScrollView courseScroll;

    private RadioGroup rowTitleGroup;
    private ObservableHorizontalScrollView courseHScroll;
    private ObservableHorizontalScrollView rowTitleHScroll;

    private ClassScheduleChildView childView;

    public ClassScheduleView(Context context) {
        super(context);
        initViews();
    }

    public ClassScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ClassScheduleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setEdit(boolean edit) {
        childView.setEdit(edit);
    }

    public void setChooseModel(boolean chooseModel) {
        childView.setChooseModel(chooseModel);
    }

    /**
     * 初始化视图
     */
    private void initViews() {

        // Inflating with this view as root attaches the layout here, so the findViewById calls
        // that follow find views inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_class_schedule, this);

        weekTitles = getResources().getStringArray(R.array.week_title);

        childView = (ClassScheduleChildView) findViewById(R.id.cscv_class);
        lineTitleScroll = (ObservableScrollView) findViewById(R.id.sv_line_title);
        lineTitleFrame = (FrameLayout) findViewById(R.id.fl_line_title);
        courseScroll = (ObservableScrollView) findViewById(R.id.sv_course);
        rowTitleGroup = (RadioGroup) findViewById(R.id.rg_row_title);
        courseHScroll = (ObservableHorizontalScrollView) findViewById(R.id.hsv_course);
        rowTitleHScroll = (ObservableHorizontalScrollView) findViewById(R.id.hsv_row_title);
        lineWidth = getResources().getDimensionPixelOffset(R.dimen.dimen_1px);
        cellHeight = getResources().getDimensionPixelOffset(R.dimen.classschedule_item_height);
        cellWidth = getResources().getDimensionPixelOffset(R.dimen.classschedule_item_width);

        int top = 0;
        // Each label sits cellHeight below the previous one. It is followed by a divider whose top
        // margin is top - lineWidth, so the divider covers the last pixels of that cell; with
        // cellHeight 80 and lineWidth 1, the first divider sits at y = 79.
        for (int i = 0; i < 12; i++) {
            TextView title = new TextView(getContext());
            title.setTextSize(14);
            title.setTextColor(getResources().getColor(R.color.color_333333));
            title.setText(String.valueOf(i));
            title.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, cellHeight);
            lp.setMargins(0, top, 0, 0);
            lineTitleFrame.addView(title, lp);

            top += cellHeight;
            View line = new View(getContext());
            line.setBackgroundColor(getResources().getColor(R.color.color_999999));
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, lineWidth);
            llp.setMargins(0, top - lineWidth, 0, 0);
            lineTitleFrame.addView(line, llp);
        }

        String[] dates = com.veltetix.biqin.util.DateUtils.getCurrentWeekDates();
        int weekIndex = com.veltetix.biqin.util.DateUtils.getTodayWeekIndex();
        for (int i = 0; i < 7; i++) {
            View ll = LayoutInflater.from(getContext()).inflate(R.layout.view_schedule_row_title, null);

            TextView tv_title = (TextView) ll.findViewById(R.id.tv_title);
            View v_line = (View) ll.findViewById(R.id.v_line);

            // weekTitles and dates are read at indexes 0 to 6, so each needs at least 7 entries.
            tv_title.setText(weekTitles[i] + "\n" + dates[i]);
            // getTodayWeekIndex is compared with i + 1, so it counts days from 1. The matching day
            // gets the highlight colour and its underline is shown.
            if (weekIndex == i + 1) {
                tv_title.setTextColor(getResources().getColor(R.color.color_85C226));
                v_line.setVisibility(VISIBLE);
            }
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(cellWidth, LayoutParams.MATCH_PARENT);
            rowTitleGroup.addView(ll, llp);
        }

        lineTitleScroll.setScrollViewListener(verticalScrollListener);
        courseScroll.setScrollViewListener(verticalScrollListener);
        courseHScroll.setScrollViewListener(horizontalScrollListener);
        rowTitleHScroll.setScrollViewListener(horizontalScrollListener);
    }

    /**
     * 切換周
     *
     * @param mCurrentWeek
     * @param mChooseWeek
     */
    public void updateWeekTitles(int mCurrentWeek, int mChooseWeek) {
        // weekTemp is the offset in weeks from the current week; for example, choosing week 5
        // while in week 3 gives 2.
        int weekTemp = mChooseWeek - mCurrentWeek;
        String[] dates = com.veltetix.biqin.util.DateUtils.getWeekDates(weekTemp);
        int weekIndex = com.veltetix.biqin.util.DateUtils.getTodayWeekIndex();

        // The headers are rebuilt from scratch, so the highlight from an earlier week does not
        // remain.
        rowTitleGroup.removeAllViews();

        for (int i = 0; i < 7; i++) {
            View ll = LayoutInflater.from(getContext()).inflate(R.layout.view_schedule_row_title, null);

            TextView tv_title = (TextView) ll.findViewById(R.id.tv_title);
            View v_line = (View) ll.findViewById(R.id.v_line);

            tv_title.setText(weekTitles[i] + "\n" + dates[i]);
            // Today is highlighted only when the chosen week is the current week.
            if (weekIndex == i + 1 && mCurrentWeek == mChooseWeek) {
                tv_title.setTextColor(getResources().getColor(R.color.color_85C226));
                v_line.setVisibility(VISIBLE);
            }
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(cellWidth, LayoutParams.MATCH_PARENT);
            rowTitleGroup.addView(ll, llp);
        }
    }

    /**
     * 设置课程
     *
     * @param week
     * @param scheduleList
     */
    public void setSchedules(int week, List<Schedule> scheduleList) {

        // The week index is set first because the child's choose mode compares getWeekIndex across
        // picks and weeks. This changes the caller's schedule objects.
        for (Schedule schedule : scheduleList) {
            schedule.setWeekIndex(week);
        }
        childView.setWeekSchedules(week, scheduleList);
    }

    /**
     * Scrolling either vertical view moves the other to the same position. scrollTo on a view
     * already at that position does not fire a scroll change, so the echo stops there.
     */
    private ScrollListener verticalScrollListener = new ScrollListener() {
        @Override
        public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

            if (scrollView == (ObservableScrollView) lineTitleScroll) {
                courseScroll.scrollTo(x, y);
            } else {
                lineTitleScroll.scrollTo(x, y);
            }
        }
    };

    /**
     * Keeps the header row and the course area at the same horizontal offset in the same way.
     */
    private HorizontalScrollListener horizontalScrollListener = new HorizontalScrollListener() {
        @Override
        public void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
            if (scrollView == (ObservableHorizontalScrollView) courseHScroll) {
                rowTitleHScroll.scrollTo(x, y);
            } else {
                courseHScroll.scrollTo(x, y);
            }
        }
    };

    public void setCallback(ClassScheduleChildView.ScheduleSelectionListener mCallback) {
        childView.setmCallback(mCallback);
    }

    public Map<Integer, Schedule> getChooseCourse() {
        return childView.getChooseCourse();
    }

    public Schedule getmStartChoose() {
        return childView.getmStartChoose();
    }

    public Schedule getmEndChoose() {
        return childView.getmEndChoose();
    }

    /**
     * 清空选择位置
     */
    public void clearSelection() {
        childView.clearPressed();
    }
}
