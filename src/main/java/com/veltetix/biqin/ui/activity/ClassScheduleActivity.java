/*
 * Shows one class's timetable for a single teaching week. The user can switch weeks and tap a cell
 * to edit or view a course. initData reads the intent extras, subscribes to schedule events and
 * decides whether the guide overlay appears. initListener computes the current teaching week,
 * builds one selectable entry per term week and loads the current week. loadSchedule is the one
 * path for changing weeks: it records selectedWeek, updates the title and the week strip, then
 * requests that week's schedules. currentWeek is assigned once, while selectedWeek follows the
 * user's choice.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.ChooseWeek;
import com.veltetix.biqin.bean.entity.Schedule;
import com.veltetix.biqin.bean.entity.User;
import com.veltetix.biqin.bean.event.ClassScheduleEvent;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.ClassScheduleChooseWeekAdapter;
import com.veltetix.biqin.util.DateUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.widget.ClassScheduleView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClassScheduleActivity extends BaseActivity {

    @BindView(R.id.csv_class)
    ClassScheduleView csvClass;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_week)
    RecyclerView rvWeek;
    @BindView(R.id.rl_enter)
    RelativeLayout rlEnter;
    @BindView(R.id.rl_layout)
    RelativeLayout rlLayout;
    @BindView(R.id.iv_left)
    ImageView ivLeft;

    /**
     * Teaching week that contains today, set from DateUtils in initListener; it is 1-based, since
     * week w sits at weekList position w - 1.
     */
    private int currentWeek = 0;
    /**
     * Week currently displayed; loadSchedule's response handler compares against it to drop
     * answers for weeks the user has since left.
     */
    private int selectedWeek = 0;
    private ClassScheduleChooseWeekAdapter weekAdapter = null;
    /**
     * One entry per term week; position p holds week p + 1, and at most one entry is marked as
     * chosen.
     */
    private List<ChooseWeek> weekList = null;
    /**
     * Class id from the intent (default 0); it is sent with every schedule request and forwarded
     * to the course screens.
     */
    private int classId = 0;
    /**
     * When true, cells open EditCourseActivity and the right-hand text is shown; when false, cells
     * open ViewCourseActivity.
     */
    private boolean isEdit = true;
    /**
     * When false, edit mode refuses cells whose first schedule has type 1, and the guide overlay
     * may be shown to non-students.
     */
    private boolean isRequired = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_schedule;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Missing extras fall back to class 0, edit mode on and required on.
        classId = getIntent().getIntExtra("params_class_id", 0);
        isEdit = getIntent().getBooleanExtra("params_is_edit", true);
        isRequired = getIntent().getBooleanExtra("params_is_required", true);
        getIntent().getBooleanExtra("params_show_enter", false);

        // Event type 3 reloads the current teaching week, so the view returns to today's week even
        // if another week was displayed.
        addDisposable(RxBus.getInstance().toObservable(ClassScheduleEvent.class)
                .subscribe(classScheduleEvent -> {
                    if (classScheduleEvent.getType() == 3) {
                        reloadCurrentWeek();
                    }
                }));

        // Decide whether the schedule guide overlay is shown
        boolean showEnter = false;
        // State 0 evaluates the rule once and then moves to 2, which matches neither branch, so
        // later opens in the same process hide the overlay. State 1 always shows it. Students
        // qualify when getHasSchedule() is 2; other users qualify when isRequired is false.
        if (AppConfig.scheduleGuideState == 0) {
            User user = AppSession.getUserInfo();
            if (user.isStudent()) {
                if (user.getHasSchedule() == 2) {
                    showEnter = true;
                }
            } else {
                if (!isRequired) {
                    showEnter = true;
                }
            }
            AppConfig.scheduleGuideState = 2;
        } else if (AppConfig.scheduleGuideState == 1) {
            showEnter = true;
        }
        rlEnter.setVisibility(showEnter ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the view's space, so the title bar layout does not
        // shift between modes.
        tvRight.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void initListener() {
        currentWeek = DateUtils.getTeachingWeek(new Date());
        selectedWeek = currentWeek;
        ViewUtils.setText(tvTitle, String.format(getString(R.string.the_week), currentWeek));
        csvClass.setEdit(isEdit);
        // The callback receives the cell's line, its row and that cell's schedules, or null for an
        // empty cell. In edit mode an empty cell opens the editor. An occupied cell is skipped
        // when it is optional with first type 1, or when the user is a schedule manager and the
        // first type is 2. In view mode empty cells are ignored.
        csvClass.setCallback((line, row, list) -> {
            if (isEdit) {
                if (!isRequired) {
                    if (list != null && ((Schedule) list.get(0)).getType() == 1) {
                        return;
                    }
                }
                Bundle bundle = new Bundle();
                if (AppSession.getUserInfo().isScheduleManager()) {
                    if (list != null && ((Schedule) list.get(0)).getType() == 2) {
                        return;
                    }
                }
                // Row is 0-based here and converted to 1-based, so row 0 becomes weekIndex 1. The
                // editor gets currentWeek, not the week being displayed.
                bundle.putInt("weekIndex", row + 1);
                bundle.putInt("params_class_id", classId);
                bundle.putBoolean("params_is_required", isRequired);
                bundle.putInt("params_startday_index", line);
                bundle.putInt("params_endday_index", line);
                bundle.putInt("params_weekindex", currentWeek);
                if (list != null) {
                    // An occupied cell passes its first schedule's start day index as the section;
                    // an empty cell falls back to line.
                    bundle.putInt("section", ((Schedule) list.get(0)).getStartDayIndex());
                } else {
                    bundle.putInt("section", line);
                }
                launchActivity(EditCourseActivity.class, bundle);
            } else {
                if (list == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("weekIndex", row + 1);
                bundle.putInt("params_class_id", classId);
                bundle.putBoolean("params_is_required", isRequired);
                bundle.putInt("params_startday_index", line);
                bundle.putInt("params_endday_index", line);
                bundle.putInt("params_weekindex", currentWeek);
                if (list != null) {
                    bundle.putInt("section", ((Schedule) list.get(0)).getStartDayIndex());
                    // The view screen also receives the rule id of the first schedule in the cell.
                    bundle.putInt("ruleId", ((Schedule) list.get(0)).getRuleId());
                } else {
                    bundle.putInt("section", line);
                }
                launchActivity(ViewCourseActivity.class, bundle);
            }
        });

        // The term's week count sets the strip length; for example, 20 gives weeks 1 to 20 at
        // positions 0 to 19, and 0 gives an empty strip.
        int totalWeek = AppConfig.setting.getTerm().getStatWeek();
        weekList = new ArrayList<>();
        for (int week = 1; week <= totalWeek; week++) {
            weekList.add(new ChooseWeek(week));
        }
        weekAdapter = new ClassScheduleChooseWeekAdapter(weekList);
        // Tapping position p marks only that entry and loads week p + 1.
        weekAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (ChooseWeek week : weekList) {
                week.setChoose(false);
            }
            weekList.get(position).setChoose(true);
            weekAdapter.notifyDataSetChanged();
            loadSchedule(position + 1);
        });
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(RecyclerView.HORIZONTAL);
        rvWeek.setLayoutManager(llm);
        rvWeek.setAdapter(weekAdapter);
        // Highlights and scrolls to the current week; for example, week 5 selects position 4.
        selectWeek(selectedWeek - 1);

        loadSchedule(currentWeek);
    }

    private void reloadCurrentWeek() {
        loadSchedule(currentWeek);
    }

    /**
     * Clears every flag, marks only the given zero-based position, redraws the whole strip and
     * scrolls it into view.
     */
    private void selectWeek(int position) {
        for (ChooseWeek week : weekList) {
            week.setChoose(false);
        }
        weekList.get(position).setChoose(true);
        weekAdapter.notifyDataSetChanged();
        rvWeek.scrollToPosition(position);
    }

    /**
     * selectedWeek is set before the request is sent. For example, if week 3 is requested and the
     * user then picks week 4, the late week-3 response sees week 3 != selectedWeek 4 and is
     * dropped.
     */
    private void loadSchedule(int week) {
        selectedWeek = week;
        refreshTitle();
        selectWeek(selectedWeek - 1);
        // Returning to the current week hides the strip; for any other week its visibility is left
        // unchanged.
        if (selectedWeek == currentWeek) {
            rvWeek.setVisibility(View.GONE);
        }

        ServiceRegistry.getInstance().getRecords().getClassSchedule(week, classId, new BaseObserver<BaseBean<List<Schedule>>>(this) {
            @Override
            protected void handleSuccess(BaseBean<List<Schedule>> baseBean) {
                // A response for a week that is no longer selected is ignored.
                if (week != selectedWeek) {
                    return;
                }
                // The old selection is cleared before the new week's schedules are drawn, and the
                // column titles are then refreshed with both the current and the selected week.
                csvClass.clearSelection();
                csvClass.setSchedules(week, baseBean.getData());
                csvClass.updateWeekTitles(currentWeek, selectedWeek);
            }

            @Override
            protected void handleBusinessError(BaseBean<List<Schedule>> baseBean) {
                // A business error only toasts the server's message.
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }

    /**
     * The back icon and the right text both close the screen. ll_week shows the strip only while
     * the current week is displayed and otherwise hides it. The subtitle jumps back to the current
     * week. tv_enter dismisses the overlay, while rl_enter matches no case, so taps on it are
     * taken without effect.
     */
    @OnClick({R.id.iv_left, R.id.tv_right, R.id.ll_week, R.id.tv_sub_title, R.id.tv_enter, R.id.rl_enter})
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
            case R.id.tv_right:
                finish();
                break;

            case R.id.ll_week:
                if (currentWeek == selectedWeek) {
                    rvWeek.setVisibility(View.VISIBLE);
                } else {
                    rvWeek.setVisibility(View.GONE);
                }
                break;

            case R.id.tv_sub_title:
                loadSchedule(currentWeek);
                break;

            case R.id.tv_enter:
                rlEnter.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * When a week other than today's is displayed, the subtitle appears and the title switches
     * colour; the title text always shows selectedWeek.
     */
    private void refreshTitle() {
        if (currentWeek == selectedWeek) {
            tvSubTitle.setVisibility(View.GONE);
            tvTitle.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(getResources().getColor(R.color.color_85C226));
        }
        ViewUtils.setText(tvTitle, String.format(getString(R.string.the_week), selectedWeek));
    }
}
