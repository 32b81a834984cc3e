/*
 * Lets the user pick a start section and an optional end section on a weekly class schedule, then
 * hands them back as a leave request. Weeks are fetched on demand through getClassSchedule and
 * cached in weekSchedules, which initData must create before initListener calls loadWeek for the
 * current teaching week. The arrows move the shown week by one, and the subtitle jumps back to
 * today's week. Submit reads the choices from ClassScheduleView, builds a LeaveRequest, posts it
 * on RxBus inside a LeaveEvent of type 1 and closes the screen. A ClassScheduleEvent of type 4
 * clears the choices in later cached weeks.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.util.DateUtils;
import com.veltetix.biqin.util.JsonUtils;
import com.veltetix.biqin.util.LogUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.Schedule;
import com.veltetix.biqin.bean.entity.Time;
import com.veltetix.biqin.bean.event.ClassScheduleEvent;
import com.veltetix.biqin.bean.event.LeaveEvent;
import com.veltetix.biqin.bean.request.LeaveRequest;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.widget.ClassScheduleView;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 选择课程
 */
public class ChooseLeaveClassActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.ll_week)
    LinearLayout    llWeek;
    @BindView(R.id.iv_left)
    ImageView       ivLeft;
    @BindView(R.id.rl_layout)
    RelativeLayout  rlLayout;
    @BindView(R.id.csv_class)
    ClassScheduleView       csvClass;


    /**
     * today holds the teaching week of the date when the screen opened. currentWeek is the week
     * being shown, and it starts equal to today.
     */
    private int today = 0;
    private int currentWeek = 0;
    /**
     * Cache of fetched schedules keyed by teaching week; a TreeMap keeps week order,
     * which the clearing logic below walks.
     */
    private Map<Integer, List<Schedule>> weekSchedules = null;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_leave_class;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        weekSchedules = new TreeMap<Integer, List<Schedule>>();
        csvClass.setChooseModel(true);
        // This callback only logs the chosen schedules when they are not null. The choices
        // themselves are read from csvClass on submit.
        csvClass.setCallback((line, row, list) -> {
            if (list != null) {
                LogUtils.logDebug(JsonUtils.toJson(list));
            }
        });

        addDisposable(RxBus.getInstance().toObservable(ClassScheduleEvent.class).subscribe(classScheduleEvent -> {
            // Type 4 walks the cache in week order: once it meets the week whose first
            // schedule has the event's week index, every later week loses its choices.
            if (classScheduleEvent.getType() == 4) { //清除该周之后各周的选择
                // For example, suppose weeks 3 to 6 are cached and the event's week index matches
                // the first schedule of week 4. Weeks 3 and 4 keep their choices, while weeks 5
                // and 6 are cleared. If no week matches, nothing changes. Null or empty lists
                // never count as the matching week.
                int weekIndex = classScheduleEvent.getWeekIndex();
                boolean flag = false;
                List<Schedule> schedules;
                for (Integer integer : weekSchedules.keySet()) {
                    if (weekSchedules.containsKey(integer)) {
                        schedules = weekSchedules.get(integer);
                        if (schedules == null) {
                            continue;
                        }
                        if (flag) {
                            for (Schedule schedule : schedules) {
                                schedule.setChoose(false);
                            }
                        } else if (schedules.size() > 0) {
                            if (schedules.get(0).getWeekIndex() == weekIndex) {
                                flag = true;
                            }
                        }
                    }
                }
            }
        }));
    }

    @Override
    public void initListener() {
        // Both week fields start from the same teaching week, so the title opens with the subtitle
        // hidden.
        today = currentWeek = DateUtils.getTeachingWeek(new Date());
        loadWeek(today);
    }


    private void loadWeek(int week) {

        currentWeek = week;
        updateTitle();

        onWeekSelected(currentWeek - 1);
        // A cached week is shown without a request. A week whose fetch failed, or whose reply had
        // null data, has no non-null entry, so visiting it again fetches it again.
        if (weekSchedules.get(currentWeek) != null) {
            csvClass.setSchedules(currentWeek, weekSchedules.get(currentWeek));
            csvClass.updateWeekTitles(today, currentWeek);
        } else {
            ServiceRegistry.getInstance().getRecords().getClassSchedule(week, -1, new BaseObserver<BaseBean<List<Schedule>>>(this) {
                @Override
                protected void handleSuccess(BaseBean<List<Schedule>> response) {
                    // Stores under the requested week; the view is updated only if that week is
                    // still the one shown.
                    weekSchedules.put(week, response.getData());
                    // For example, pressing right twice from week 5 requests weeks 6 and 7. If
                    // week 6's reply arrives while week 7 is shown, week 6 is cached but not
                    // drawn.
                    if (week != currentWeek) {
                        return;
                    }
                    csvClass.setSchedules(currentWeek, response.getData());
                    csvClass.updateWeekTitles(today, currentWeek);

                }

                @Override
                protected void handleBusinessError(BaseBean<List<Schedule>> errorInfo) {
                    // Nothing is cached on error and the schedule view is not updated, although
                    // the title already shows the new week.
                    ToastUtils.showShortToast(errorInfo.getD());
                }
            });
        }
    }

    private void updateTitle() {
        // The subtitle, which returns to today's week when clicked, is visible only while another
        // week is shown; the title color also marks that state.
        if (today == currentWeek) {
            tvSubTitle.setVisibility(View.GONE);
            tvTitle.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(getResources().getColor(R.color.color_85C226));
        }
        ViewUtils.setText(tvTitle, String.format(getString(R.string.the_week), currentWeek));
    }



    private void onWeekSelected(int position) {

    }

    @OnClick({R.id.iv_left, R.id.iv_arrow_left, R.id.iv_arrow_right, R.id.tv_sub_title, R.id.tv_submit})
    void click(View view) {

        switch (view.getId()) {

            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_arrow_left:
                loadWeek(currentWeek - 1);
                break;
            case R.id.iv_arrow_right:
                loadWeek(currentWeek + 1);
                break;
            case R.id.tv_sub_title:
                loadWeek(today);
                break;
            case R.id.tv_submit:
                // The check below blocks submission while startTime's week index is 100 or
                // endTime's is -1. fillTime writes the chosen schedule's week index over each
                // Time, and leaves a Time unchanged when its schedule is null.
                Time startTime = new Time(100);
                Time endTime = new Time(-1);

                fillTime(startTime, csvClass.getmStartChoose(), true);
                // With no end choice, the start schedule is used for both ends. The end then takes
                // its getEndDayIndex, so a single chosen section still gives both a start and an
                // end day index.
                if (csvClass.getmEndChoose() != null) {
                    fillTime(endTime, csvClass.getmEndChoose(), false);
                } else {
                    fillTime(endTime, csvClass.getmStartChoose(), false);
                }
                if (startTime.getWeekIndex() == 100 || endTime.getWeekIndex() == -1) {
                    ToastUtils.showShortToastRes(R.string.please_choose_leave_section);
                    return;
                }

                LeaveRequest leaveRequest = new LeaveRequest();

                leaveRequest.setStart(startTime);
                leaveRequest.setEnd(endTime);
                LeaveEvent leaveEvent = new LeaveEvent(1);
                leaveEvent.setObject(leaveRequest);
                // The request leaves this screen only through this event, which is posted before
                // the screen finishes.
                RxBus.getInstance().post(leaveEvent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the week, week index and date from the schedule. isStart picks getDayIndex for the
     * start and getEndDayIndex for the end. A null schedule leaves the Time unchanged.
     */
    private void fillTime(Time startTime, Schedule schedule, boolean isStart) {
        if (schedule == null) return;

        startTime.setWeek(schedule.getWeek());
        startTime.setWeekIndex(schedule.getWeekIndex());
        startTime.setDate(schedule.getDate());
        if (isStart) {
            startTime.setDayIndex(schedule.getDayIndex());
        } else {
            startTime.setDayIndex(schedule.getEndDayIndex());
        }
    }
}
