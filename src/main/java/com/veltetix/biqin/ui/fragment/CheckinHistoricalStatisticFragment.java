/*
 * Shows historical attendance statistics in three parts: a rate line chart, a pie chart of
 * attendance states, and a ranked list of check-in records, each filled from one
 * `getAttendHistory` endpoint. The `action` argument picks which part a request refreshes, and
 * `renderHistory` updates only the parts that match it. The first full request (action 1) also
 * builds the department, attendance-type and check-in-type popups, so popup clicks do nothing
 * until it succeeds. Filter fields hold the current selections and are shared by chart requests,
 * list item clicks and the `Bundle` passed to detail activities. Which parts are shown depends on
 * the session user's roles.
 */
package com.veltetix.biqin.ui.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.veltetix.biqin.util.DateUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendHistory;
import com.veltetix.biqin.bean.entity.AttendTeacherDataDepartments;
import com.veltetix.biqin.bean.entity.AttendTeacherDataToday;
import com.veltetix.biqin.bean.entity.BasePop;
import com.veltetix.biqin.bean.entity.DataPie;
import com.veltetix.biqin.bean.entity.Pie;
import com.veltetix.biqin.bean.entity.User;
import com.veltetix.biqin.ui.activity.HistoricalAllCheckinActivity;
import com.veltetix.biqin.ui.activity.HistoricalCheckinActivity;
import com.veltetix.biqin.ui.activity.HistoricalCheckinDepartmentActivity;
import com.veltetix.biqin.ui.activity.HistoricalCheckinTeacherActivity;
import com.veltetix.biqin.ui.activity.HistoricalCheckinUncallActivity;
import com.veltetix.biqin.ui.activity.HistoricalCoursesCheckinActivity;
import com.veltetix.biqin.ui.activity.MyClassDetailActivity;
import com.veltetix.biqin.ui.adapter.CheckinRateAdapter;
import com.veltetix.biqin.ui.fragment.base.BaseFragment;
import com.veltetix.biqin.widget.SelectPopup;
import com.veltetix.biqin.widget.chart.LineChartLayout;
import com.veltetix.biqin.widget.chart.PieChartView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

/**
 * 考勤统计-历史
 *
 */
public class CheckinHistoricalStatisticFragment extends BaseFragment {

    /**
     * 出勤率
     */
    @BindView(R.id.lcv_rate)
    LineChartLayout lcvRate;
    /**
     * 签到
     */
    @BindView(R.id.tv_checkin)
    TextView tvCheckin;
    /**
     * 迟到率
     */
    @BindView(R.id.rb_late)
    RadioButton rbLate;
    /**
     * 缺勤率
     */
    @BindView(R.id.rb_absenteeism)
    RadioButton rbAbsenteeism;
    /**
     * 早退率
     */
    @BindView(R.id.rb_early)
    RadioButton rbEarly;
    /**
     * 请假率
     */
    @BindView(R.id.rb_leave)
    RadioButton rbLeave;
    /**
     * 出勤率
     */
    @BindView(R.id.rb_attendance)
    RadioButton rbAttendance;
    /**
     * 出勤率类型
     */
    @BindView(R.id.rg_rate_type)
    RadioGroup rgRateType;
    /**
     * 时间维度
     */
    @BindView(R.id.rg_nearly)
    RadioGroup rgNearly;
    /**
     * 圆环图
     */
    @BindView(R.id.pcv_data)
    PieChartView pcvData;
    /**
     * 缺课
     */
    @BindView(R.id.tv_truant)
    TextView tvTruant;
    /**
     * 迟到
     */
    @BindView(R.id.tv_late)
    TextView tvLate;
    /**
     * 早退
     */
    @BindView(R.id.tv_early)
    TextView tvEarly;
    /**
     * 请假
     */
    @BindView(R.id.tv_leave)
    TextView tvLeave;
    /**
     * 正常
     */
    @BindView(R.id.tv_normal)
    TextView tvNormal;
    /**
     * 课代表未点名
     */
    @BindView(R.id.tv_class_leader_uncall)
    TextView tvClassLeaderUncall;
    /**
     * 老师未点名
     */
    @BindView(R.id.tv_teacher_uncall)
    TextView tvTeacherUncall;
    /**
     * 列表抬头
     */
    @BindView(R.id.tv_checkin_title)
    TextView tvCheckinTitle;
    /**
     * 列表抬头类型
     */
    @BindView(R.id.tv_checkin_section)
    TextView tvCheckinSection;
    /**
     * 排序
     */
    @BindView(R.id.tv_checkin_sort)
    ImageView tvCheckinSort;
    /**
     * 查看全部
     */
    @BindView(R.id.tv_checkin_view_all)
    TextView tvCheckinViewAll;
    /**
     * 状态
     */
    @BindView(R.id.tv_checkin_status)
    TextView tvCheckinStatus;
    /**
     * 列表数据
     */
    @BindView(R.id.rv_checkin)
    RecyclerView rvCheckin;
    /**
     * 刷新控件
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * 刷新控件
     */
    @BindView(R.id.classicsHeader)
    ClassicsHeader classicsHeader;
    /**
     * 圆环图
     */
    @BindView(R.id.ll_pie_char)
    LinearLayout llPieChar;
    /**
     * 折线图
     */
    @BindView(R.id.ll_line_char)
    LinearLayout llLineChar;
    /**
     * 出勤率列表
     */
    @BindView(R.id.ll_attendance)
    LinearLayout llAttendance;
    /**
     * 背景
     */
    @BindView(R.id.v_bg)
    View vBg;
    /**
     * 开始日期
     */
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    /**
     * 结束日期
     */
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    /**
     * 近7天
     */
    @BindView(R.id.rb_nearly_7)
    RadioButton rbNearly7;
    /**
     * 近30天
     */
    @BindView(R.id.rb_nearly_30)
    RadioButton rbNearly30;
    /**
     * 点名日
     */
    @BindView(R.id.tv_realtime_section)
    TextView tvRealtimeSection;
    /**
     * 选择部门
     */
    @BindView(R.id.tv_realtime_title)
    TextView tvRealtimeTitle;
    /**
     * 更新时间
     */
    @BindView(R.id.tv_statistics_time)
    TextView tvStatisticsTime;

    /**
     * 当前数据的Bundle
     */
    private Bundle paramBundle = null;
    /**
     * 签到状态数据
     */
    private List<AttendTeacherDataToday> teacherDataList = null;
    /**
     * 签到状态
     */
    private CheckinRateAdapter rateAdapter = null;
    /**
     * true:升序
     */
    private boolean sortAscending = true;
    /**
     * 出勤率类型
     */
    private int attendanceType = 1;
    /**
     * 【1:出勤率。2:缺课率。3:迟到率。4:早退率。5:请假率】
     */
    private int rateType = 1;
    /**
     * 部门ID
     */
    private int departmentId = -1;
    /**
     * 考勤历史类型
     */
    private int historyType = 3;
    /**
     * 时间类型【1:默认。2:近7天。3:近30天。4:自选】
     */
    private int timeType = 1;
    /**
     * 签到状态类型
     */
    private List<BasePop> checkinTypes = null;
    /**
     * 部门选择框
     */
    private SelectPopup departmentPopup = null;
    /**
     * 出勤率类型选择框
     */
    private SelectPopup attendanceTypePopup = null;
    /**
     * 签到状态类型选择框
     */
    private SelectPopup checkinTypePopup = null;
    /**
     * 开始日期选择器
     */
    private DatePickerDialog startDatePicker = null;
    /**
     * 结束日期选择器
     */
    private DatePickerDialog endDatePicker = null;
    /**
     * 开始日期
     */
    private String startDate = null;
    /**
     * 结束日期
     */
    private String endDate = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_checkin_historical_statistic;
    }

    @Override
    protected void initView() {
        // Maps each rate radio button to a rate code: attendance 1, absenteeism 2, late 3, early
        // leave 4, leave 5. It then requests only the line chart (action 2), keeping the current
        // department and attendance type. Pie, date, history and order arguments are sent as -1 or
        // empty. For example, checking the late button sets `rateType` to 3 and re-requests the
        // line chart for the same department. An unknown id leaves `rateType` unchanged but still
        // issues the request.
        rgRateType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_absenteeism:
                    rateType = 2;
                    break;
                case R.id.rb_attendance:
                    rateType = 1;
                    break;
                case R.id.rb_early:
                    rateType = 4;
                    break;
                case R.id.rb_late:
                    rateType = 3;
                    break;
                case R.id.rb_leave:
                    rateType = 5;
                    break;
                default:
                    break;
            }
            // 出勤率类型更改后重新请求折线图数据
            requestHistory(2, departmentId, attendanceType, rateType, -1, "", "", -1, -1);
        });

        // Handles the last-7-days and last-30-days buttons. It stores the computed range in
        // `startDate`/`endDate` for later use, but the pie request itself sends only the time type
        // and leaves the date strings empty.
        rgNearly.setOnCheckedChangeListener((group, checkedId) -> {
            // 判断是否是当前用户选中的选项
            if (checkedId <= 0) {
                // `clearCheck()` in `refreshData` reports -1 here, so a refresh does not trigger a
                // pie request through this listener.
                return;
            }
            RadioButton rbChild = group.findViewById(checkedId);
            // Ignores checks the user did not make with a touch, such as `setChecked(false)` from
            // the date pickers. Only a real tap sends a new request.
            if (!rbChild.isPressed()) {
                return;
            }

            // 用于计算近N天的开始日期
            Calendar calendar = Calendar.getInstance();
            // The end date is today. The same calendar is then moved back, so both bounds come
            // from one instant.
            endDate = DateUtils.formatTime(calendar.getTime().getTime(), "yyyy-MM-dd");
            // 切换时间类型
            switch (checkedId) {
                case R.id.rb_nearly_7:
                    // 近7天
                    timeType = 2;
                    // Moving back 7 days from today gives a start date seven calendar days
                    // earlier, so the stored range has eight dates with today included.
                    calendar.add(Calendar.DATE, -7);
                    break;
                case R.id.rb_nearly_30:
                    // 近30天
                    timeType = 3;
                    calendar.add(Calendar.DATE, -30);
                    break;
                default:
                    break;
            }
            // If neither known id matched, the calendar was not moved, and the start equals
            // today's date.
            startDate = DateUtils.formatTime(calendar.getTime().getTime(), "yyyy-MM-dd");
            // 请求饼图数据
            requestHistory(3, -1, -1, -1, timeType, "", "", -1, -1);
        });

        // The header label is chosen in priority order: attendance manager first, then class
        // manager, then course fallback. This check reads `AppConfig.currentUser`, while the
        // visibility checks below read the session user.
        if (AppConfig.currentUser.isAttendManager()) {
            // 设置数据对象-部门显示
            ViewUtils.setTextRes(tvRealtimeTitle, R.string.checkin_historical_all_college);
        } else if (AppConfig.currentUser.isClassManager()) {
            // 设置数据对象-班级管理
            ViewUtils.setTextRes(tvRealtimeTitle, R.string.checkin_historical_all_class);
        } else {
            // 设置数据对象-课程
            ViewUtils.setTextRes(tvRealtimeTitle, R.string.checkin_historical_all_course);
        }
        // Pull-to-refresh resets the filters and reloads everything through `refreshData`.
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshData());

        // 隐藏控件
        User user = AppSession.getUserInfo();
        // All three sections start hidden and are shown per role. A user with none of the three
        // roles sees no chart and no list.
        llLineChar.setVisibility(View.GONE);
        llPieChar.setVisibility(View.GONE);
        llAttendance.setVisibility(View.GONE);

        // 当前用户学院管理，显示统计图
        if (user.isAttendManager()) {
            llPieChar.setVisibility(View.VISIBLE);
        }
        // 当前用户学院、班级、课程，显示折线图
        if (user.isAttendManager() || user.isClassManager() || user.isCourseTeacher()) {
            llLineChar.setVisibility(View.VISIBLE);
            llAttendance.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Restores the defaults that `initData` starts with: history type 3, no time range and
        // placeholder date labels. The `startDate` and `endDate` fields keep their values.
        historyType = 3;
        rgNearly.clearCheck();
        timeType = 1;
        ViewUtils.setTextRes(tvStartTime, R.string.please_choose_start_date2);
        ViewUtils.setTextRes(tvEndTime, R.string.please_choose_end_date2);
        ViewUtils.setTextRes(tvRealtimeSection, R.string.checkin_historical_checkin_day);
        // `checkinTypes` stays null until the first action-1 response has built the check-in
        // popup. After that, a refresh falls back to the first check-in type instead of 3.
        if (checkinTypes != null && checkinTypes.size() > 0) {
            historyType = checkinTypes.get(0).getId();
            ViewUtils.setText(tvCheckinSection, checkinTypes.get(0).getName());
            ViewUtils.setText(tvCheckin, checkinTypes.get(0).getName());
        }
        // Always asks for ascending order (1), whatever `sortAscending` and the sort icon
        // currently show.
        requestHistory(1, -1, -1, -1, -1, "", "", historyType, 1);
        // Ends the refresh animation right away, without waiting for the request dispatched above
        // to answer.
        refreshLayout.finishRefresh();
    }

    @Override
    protected void initData() {
        // `paramBundle` is created here and reused by every click handler and list item. Each
        // handler calls `clear()` before filling it, so keys from an earlier navigation do not
        // carry over.
        paramBundle = new Bundle();
        // First load: action 1 fetches line chart, pie, list and popup options together, using the
        // default history type 3 and ascending order.
        requestHistory(1, -1, -1, -1, -1, "", "", historyType, 1);
    }

    public static CheckinHistoricalStatisticFragment newInstance() {
        // The arguments bundle is empty, and no code in this fragment reads it.
        CheckinHistoricalStatisticFragment fragment = new CheckinHistoricalStatisticFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.tv_checkin_section, R.id.tv_class_leader_uncall, R.id.tv_teacher_uncall, R.id.tv_early,
            R.id.tv_leave, R.id.tv_late, R.id.tv_checkin_sort, R.id.tv_truant, R.id.tv_checkin_view_all,
            R.id.tv_realtime_section, R.id.tv_realtime_title, R.id.tv_end_time, R.id.tv_start_time,
            R.id.tv_class_retroactive})
    void click(View view) {
        // Each detail target gets a fresh set of keys in `paramBundle`. `putDateRangeParams` then
        // adds or replaces the date range and title according to `timeType`.
        switch (view.getId()) {
            case R.id.tv_checkin_section:
                // This popup stays null until an action-1 response arrives, so an early tap does
                // nothing.
                if (checkinTypePopup != null) {
                    checkinTypePopup.showAsDropDown(tvCheckinSection);
                }
                break;
            case R.id.tv_class_leader_uncall:
                // 课代表未点名
                paramBundle.clear();
                // Type 0 here and type 1 in the teacher case below select the two not-called lists
                // on the same activity.
                paramBundle.putInt("params_type", 0);
                paramBundle.putInt("params_timetype", timeType);
                // With time type 1 (default), no range or title is added, and the target receives
                // only the type and the time type.
                putDateRangeParams();
                openActivity(HistoricalCheckinUncallActivity.class, paramBundle);
                break;
            case R.id.tv_teacher_uncall:
                // 老师未点名
                paramBundle.clear();
                paramBundle.putInt("params_type", 1);
                paramBundle.putInt("params_timetype", timeType);
                putDateRangeParams();
                openActivity(HistoricalCheckinUncallActivity.class, paramBundle);
                break;
            case R.id.tv_truant:
                // 缺课详细
                paramBundle.clear();
                paramBundle.putInt("params_type", 0);
                paramBundle.putInt("params_timetype", timeType);
                // The fields are put first. For time types 2 and 3, `putDateRangeParams` replaces
                // both dates and the title. For type 4 it replaces only the title. For type 1 the
                // yesterday title stays and the dates may be null.
                paramBundle.putString("params_starttime", startDate);
                paramBundle.putString("params_endtime", endDate);
                paramBundle.putString("params_title", buildYesterdayTitle());
                putDateRangeParams();
                openActivity(HistoricalCheckinActivity.class, paramBundle);
                break;
            case R.id.tv_early:
                // 早退详细
                paramBundle.clear();
                paramBundle.putInt("params_type", 2);
                paramBundle.putInt("params_timetype", timeType);
                paramBundle.putString("params_starttime", startDate);
                paramBundle.putString("params_endtime", endDate);
                paramBundle.putString("params_title", buildYesterdayTitle());
                putDateRangeParams();
                openActivity(HistoricalCheckinActivity.class, paramBundle);
                break;
            case R.id.tv_late:
                // 迟到详细
                paramBundle.clear();
                paramBundle.putInt("params_type", 1);
                paramBundle.putInt("params_timetype", timeType);
                paramBundle.putString("params_starttime", startDate);
                paramBundle.putString("params_endtime", endDate);
                paramBundle.putString("params_title", buildYesterdayTitle());
                putDateRangeParams();
                openActivity(HistoricalCheckinActivity.class, paramBundle);
                break;
            case R.id.tv_class_retroactive:
                // 补签
                paramBundle.clear();
                // Opens the same not-called activity with type 0, as the class-leader case does,
                // but also passes the stored start and end dates.
                paramBundle.putInt("params_type", 0);
                paramBundle.putInt("params_timetype", timeType);
                paramBundle.putString("params_starttime", startDate);
                paramBundle.putString("params_endtime", endDate);
                putDateRangeParams();
                openActivity(HistoricalCheckinUncallActivity.class, paramBundle);
                break;
            case R.id.tv_leave:
                // 请假详细
                paramBundle.clear();
                paramBundle.putInt("params_type", 3);
                paramBundle.putInt("params_timetype", timeType);
                paramBundle.putString("params_starttime", startDate);
                paramBundle.putString("params_endtime", endDate);
                paramBundle.putString("params_title", buildYesterdayTitle());
                putDateRangeParams();
                openActivity(HistoricalCheckinActivity.class, paramBundle);
                break;
            case R.id.tv_checkin_view_all:
                // 考勤历史查询
                paramBundle.clear();
                // Builds the yesterday title inline without changing the default time zone, unlike
                // `buildYesterdayTitle`. The time type is passed under `params_time_type`, not
                // `params_timetype`.
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, -1);
                paramBundle.putString("params_title", String.format(getString(R.string.data_history_time_tip), DateUtils.formatTime(cal.getTime().getTime(), getString(R.string.data_realtime_date_day))));
                paramBundle.putInt("params_history_type", historyType);
                paramBundle.putInt("params_time_type", timeType);
                openActivity(HistoricalAllCheckinActivity.class, paramBundle);
                break;
            case R.id.tv_checkin_sort:
                // 改变排序类型
                sortAscending = !sortAscending;
                tvCheckinSort.setImageResource(sortAscending ? R.drawable.icon_sort_up : R.drawable.icon_sort_down);
                // 改变数据
                if (teacherDataList != null) {
                    // `rateAdapter` is created together with `teacherDataList` in `renderHistory`,
                    // so it is non-null whenever the list is.
                    Collections.reverse(teacherDataList);
                    rateAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_realtime_section:
                // 点名日(前一天)
                if (attendanceTypePopup != null) {
                    attendanceTypePopup.showAsDropDown(tvRealtimeSection);
                }
                break;
            case R.id.tv_realtime_title:
                // 部门选择
                if (departmentPopup != null) {
                    departmentPopup.showAsDropDown(tvRealtimeTitle);
                }
                break;
            case R.id.tv_start_time:
                // 开始时间
                if (startDatePicker == null) {
                    //获取当前时间
                    final Calendar ca = Calendar.getInstance();
                    // The picker is built once and cached. It opens on today's date the first
                    // time, and on the last picked date after that.
                    int mYear = ca.get(Calendar.YEAR);
                    int mMonth = ca.get(Calendar.MONTH);
                    int mDay = ca.get(Calendar.DAY_OF_MONTH);
                    // The `DatePicker` month is zero-based, hence `+ 1`. For example, month 2 and
                    // day 5 give "year-3-5", which `convertTime` pads to "year-03-05". A request
                    // goes out only when an end date already exists. After choosing a 7- or 30-day
                    // range, `endDate` already holds today, so one start pick is enough.
                    startDatePicker = new DatePickerDialog(getContext(), (view1, year, month, dayOfMonth) -> {
                        // 选择日期后返回
                        startDate = DateUtils.convertTime(year + "-" + (month + 1) + "-" + dayOfMonth, "yyyy-M-d", "yyyy-MM-dd");
                        ViewUtils.setText(tvStartTime, startDate);
                        // 判断是否已经选择了结束日期，如果已经选择，则直接请求
                        if (StringUtils.isNotEmpty(endDate)) {
                            // Time type 4 (custom) is set only when both bounds exist. Otherwise
                            // `timeType` keeps its earlier value, even though the radio buttons
                            // are cleared below.
                            timeType = 4;
                            requestHistory(3, -1, -1, -1, timeType, startDate, endDate, -1, -1);
                        }
                        // 清空近N天的选择
                        rbNearly7.setChecked(false);
                        rbNearly30.setChecked(false);
                    }, mYear, mMonth, mDay);

                    // 设置开始日期和结束日期
                    startDatePicker.getDatePicker().setMinDate(DateUtils.parseTimeMillis(AppConfig.setting.getTerm().getStartDate() + " 00:00:00", "yyyy-MM-dd HH:mm:ss"));
                    // The allowed range runs from midnight of the configured term start date to
                    // the moment the picker is first built. Because the dialog is cached, that
                    // maximum does not move forward later.
                    startDatePicker.getDatePicker().setMaxDate(Calendar.getInstance().getTime().getTime());
                }

                // 打开日期选择框
                startDatePicker.show();
                break;
            case R.id.tv_end_time:
                // 结束时间
                if (endDatePicker == null) {
                    //获取当前时间
                    final Calendar ca = Calendar.getInstance();
                    // The end picker mirrors the start picker: it is built once, uses the same
                    // term-start minimum and build-time maximum, and requests a custom range when
                    // a start date exists.
                    int mYear = ca.get(Calendar.YEAR);
                    int mMonth = ca.get(Calendar.MONTH);
                    int mDay = ca.get(Calendar.DAY_OF_MONTH);
                    // 选择日期监听
                    endDatePicker = new DatePickerDialog(getContext(), (view1, year, month, dayOfMonth) -> {
                        // 选择日期后返回
                        endDate = DateUtils.convertTime(year + "-" + (month + 1) + "-" + dayOfMonth, "yyyy-M-d", "yyyy-MM-dd");
                        ViewUtils.setText(tvEndTime, endDate);
                        // 判断开始时间
                        if (StringUtils.isNotEmpty(startDate)) {
                            // Both bounds are now known, so the pie is re-requested as a custom
                            // range with the stored strings.
                            timeType = 4;
                            requestHistory(3, -1, -1, -1, timeType, startDate, endDate, -1, -1);
                        }
                        // 清空近N天的选择
                        rbNearly7.setChecked(false);
                        rbNearly30.setChecked(false);
                    }, mYear, mMonth, mDay);
                    // 设置最小和最大值
                    endDatePicker.getDatePicker().setMinDate(DateUtils.parseTimeMillis(AppConfig.setting.getTerm().getStartDate() + " 00:00:00", "yyyy-MM-dd HH:mm:ss"));
                    endDatePicker.getDatePicker().setMaxDate(Calendar.getInstance().getTime().getTime());
                }
                // 弹出选择框
                endDatePicker.show();
                break;
            default:
                break;
        }
    }

    /**
     * 填充时间范围参数
     */
    private void putDateRangeParams() {
        // 近7天、近30天时计算开始时间和结束时间
        if (timeType == 2 || timeType == 3) {
            // For 7 or 30 days, detail pages get a range that ends yesterday, not today. For
            // example, if today is day D, the 7-day range is D-8 to D-1 and the 30-day range is
            // D-31 to D-1. This is one day earlier than the `startDate`/`endDate` set by the radio
            // listener.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);
            String endTime = DateUtils.formatTime(calendar.getTime().getTime(), "yyyy-MM-dd");
            paramBundle.putString("params_endtime", endTime);
            if (timeType == 2) {
                calendar.add(Calendar.DATE, -7);
            } else {
                calendar.add(Calendar.DATE, -30);
            }
            String startTime = DateUtils.formatTime(calendar.getTime().getTime(), "yyyy-MM-dd");
            paramBundle.putString("params_starttime", startTime);
            // The title joins the two dates with the localized "to" string, for example "start to
            // end".
            paramBundle.putString("params_title", startTime + getString(R.string.to) + endTime);
        }
        if (timeType == 4) {
            // A custom range reuses the user-picked fields. These already sit in the bundle
            // wherever the caller put them, so only the title is added here.
            paramBundle.putString("params_title", startDate + getString(R.string.to) + endDate);
        }
    }

    /**
     * 请求历史签到
     *
     * @param action
     *            【1:全部、2:出勤率、3:扇形、4:签到状态】
     * @param departmentId
     *            部门ID
     * @param attendanceType
     *            出勤率类型
     * @param rateType
     *            类型【1:出勤率。2:缺课率。3:迟到率。4:早退率。5:请假率】
     * @param pieType
     *            时间类型【2:近7天。3:近30天。4:自选】
     * @param startDate
     *            开始日期
     * @param endDate
     *            结束日期
     * @param historyType
     *            历史类型
     * @param orderType
     *            【1:升序、2:降序】
     */
    private void requestHistory(int action, int departmentId, int attendanceType, int rateType, int pieType, String startDate, String endDate, int historyType, int orderType) {
        // The parameters shadow the same-named fields, so the request uses exactly the values
        // passed in. `renderHistory` later reads the fields as they stand when the response
        // arrives. A business error shows the message from `getD()` as a toast and changes no
        // view.
        ServiceRegistry.getInstance().getDataService().getAttendHistory(action, departmentId, attendanceType, rateType, pieType, startDate, endDate, historyType, orderType, new BaseObserver<BaseBean<AttendHistory>>(getContext()) {
            @Override
            protected void handleSuccess(BaseBean<AttendHistory> baseBean) {
                renderHistory(action, baseBean.getData(), baseBean.getT());
            }

            @Override
            protected void handleBusinessError(BaseBean<AttendHistory> baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }

    /**
     * Uses `action` as a mask: 1 refreshes every part, while 2, 3 and 4 refresh the line chart,
     * the pie or the list alone. Only action 1 also builds the popups.
     */
    private void renderHistory(int action, AttendHistory data, String time) {
        if (action == 1 || action == 2) {
            // The chart is drawn with the current `attendanceType` field, not the value sent with
            // this request.
            lcvRate.setData(data.getCharts(), attendanceType);
        }

        if (action == 1 || action == 3) {
            DataPie pie = data.getPie();
            // A missing pie skips only the pie part. For action 1 the list below and the popups
            // are still updated.
            if(null != pie){
                // 设置饼图数据
                List<Pie> pieList = new ArrayList<>();
                // The five slices follow a fixed order and color: truancy, late, early leave,
                // leave, normal. The labels below use the same order. The ring's center shows the
                // overall attendance value.
                pieList.add(new Pie(pie.getRatioTruancy(), R.color.color_F59999));
                pieList.add(new Pie(pie.getRatioLate(), R.color.color_FFB424));
                pieList.add(new Pie(pie.getRatioLeaveEarly(), R.color.color_8C9BF4));
                pieList.add(new Pie(pie.getRatioLeave(), R.color.color_63D7C7));
                pieList.add(new Pie(pie.getRatioNormal(), R.color.color_97C555));
                pcvData.setData(pieList, ViewUtils.formatAttendanceDecimal(pie.getAttendance()));
                pcvData.setBgColor(getResources().getColor(R.color.color_white));

                // 设置类型
                ViewUtils.setText(tvTruant, String.format(getString(R.string.data_pie_truancy), pie.getStatTruancy(), ViewUtils.formatAttendanceDecimal(pie.getRatioTruancy())));
                ViewUtils.setText(tvLate, String.format(getString(R.string.data_pie_late), pie.getStatLate(), ViewUtils.formatAttendanceDecimal(pie.getRatioLate())));
                ViewUtils.setText(tvEarly, String.format(getString(R.string.data_pie_early), pie.getStatLeaveEarly(), ViewUtils.formatAttendanceDecimal(pie.getRatioLeaveEarly())));
                ViewUtils.setText(tvLeave, String.format(getString(R.string.data_pie_leave), pie.getStatLeave(), ViewUtils.formatAttendanceDecimal(pie.getRatioLeave())));
                ViewUtils.setText(tvNormal, String.format(getString(R.string.data_pie_normal), pie.getStatNormal(), ViewUtils.formatAttendanceDecimal(pie.getRatioNormal())));

                // 未点名
                ViewUtils.setText(tvClassLeaderUncall, String.format(getString(R.string.data_pie_student_uncall), pie.getStatStudentUnattendance()));
                ViewUtils.setText(tvTeacherUncall, String.format(getString(R.string.data_pie_teacher_uncall), pie.getStatTeacherUnattendance()));

                // 时间
                ViewUtils.setText(tvStatisticsTime, String.format(getString(R.string.data_history_pie_time_tip), "00:00"));
            }
        }

        if (action == 1 || action == 4) {
            // The list and adapter are created together on the first list response and kept
            // afterwards. Later responses replace the contents of the same list, so the adapter
            // keeps its data reference.
            if (teacherDataList == null) {
                teacherDataList = new ArrayList<>();
                rateAdapter = new CheckinRateAdapter(teacherDataList);
                // The item click reads the `historyType` field when the tap happens, so the target
                // page depends on the check-in type currently selected.
                rateAdapter.setOnItemClickListener((adapter, view, position) -> {
                    AttendTeacherDataToday attendTeacherDataToday = rateAdapter.getData().get(position);
                    paramBundle.clear();
                    // Each history type opens a different detail page. A value not listed here
                    // opens nothing, because the bundle has only been cleared.
                    switch (historyType) {
                        case 6:
                            // 课程
                            paramBundle.putString("params_title", buildYesterdayTitle());
                            paramBundle.putInt("params_timetype", timeType);
                            paramBundle.putInt("params_role", 0);
                            // 老师页面读 role、时间和老师 id；history type 20 与 course type 1 是
                            // HistoricalAllCheckinActivity 的参数（其课程列表经“查看全部”进入）
                            paramBundle.putInt("params_history_type", 20);
                            paramBundle.putInt("params_teacher_id", attendTeacherDataToday.getId());
                            paramBundle.putInt("params_course_type", 1);
                            // 该老师课程的旷课、迟到、早退、请假明细（role 0 按课程显示）
                            paramBundle.putString("params_starttime", startDate);
                            paramBundle.putString("params_endtime", endDate);
                            putDateRangeParams();
                            openActivity(HistoricalCheckinTeacherActivity.class, paramBundle);
                            break;
                        case 5:
                            // Type 5 passes the row id as both the manager id and the teacher id,
                            // with role 1.
                            paramBundle.putString("params_title", buildYesterdayTitle());
                            paramBundle.putInt("params_timetype", timeType);
                            paramBundle.putInt("params_role", 1);
                            paramBundle.putInt("params_manager_id", attendTeacherDataToday.getId());
                            paramBundle.putInt("params_history_type", 1);
                            paramBundle.putInt("params_teacher_id", attendTeacherDataToday.getId());
                            // 该辅导员班级的旷课、迟到、早退、请假明细（role 1 按年级显示）
                            paramBundle.putString("params_starttime", startDate);
                            paramBundle.putString("params_endtime", endDate);
                            putDateRangeParams();
                            openActivity(HistoricalCheckinTeacherActivity.class, paramBundle);
                            break;
                        case 4:
                            // 班级详情
                            paramBundle.putString("params_title", attendTeacherDataToday.getName());
                            paramBundle.putInt("params_class_id", attendTeacherDataToday.getId());
                            paramBundle.putBoolean("params_sort_flag", true);
                            paramBundle.putBoolean("params_is_my_class", true);
                            openActivity(MyClassDetailActivity.class, paramBundle);
                            break;
                        case 3:
                            // 学院
                            paramBundle.putString("params_title", buildYesterdayTitle());
                            // 院系页面读 params_department；history type 7 与 params_department_id 是
                            // HistoricalAllCheckinActivity 的参数（其班级列表经“查看全部”进入）
                            paramBundle.putInt("params_department", attendTeacherDataToday.getId());
                            paramBundle.putInt("params_history_type", 7);
                            paramBundle.putInt("params_department_id", attendTeacherDataToday.getId());
                            // 该院系的旷课、迟到、早退、请假明细，院系 id 在 params_department 下
                            openActivity(HistoricalCheckinDepartmentActivity.class, paramBundle);
                            break;
                        case 2:
                            // 自己负责的课
                            paramBundle.putString("params_title", attendTeacherDataToday.getName());
                            paramBundle.putInt("params_id", attendTeacherDataToday.getId());
                            paramBundle.putBoolean("params_is_my_class", true);
                            openActivity(HistoricalCoursesCheckinActivity.class, paramBundle);
                            break;
                        case 1:
                            // 我的班级
                            paramBundle.putBoolean("params_is_my_class", true);
                            paramBundle.putString("params_title", attendTeacherDataToday.getName());
                            paramBundle.putInt("params_class_id", attendTeacherDataToday.getId());
                            paramBundle.putBoolean("params_sort_flag", true);
                            paramBundle.putBoolean("params_is_my_class", true);
                            openActivity(MyClassDetailActivity.class, paramBundle);
                            break;
                    }
                });
                rvCheckin.setLayoutManager(new LinearLayoutManager(getContext()));
                rvCheckin.setAdapter(rateAdapter);
            } else {
                // The list is cleared and refilled in place. New rows come in server order, and
                // the local `sortAscending` flip is not applied to them.
                teacherDataList.clear();
            }
            teacherDataList.addAll(data.getHistorys());
            rateAdapter.notifyDataSetChanged();
        }

        // The popups are built only from a full response, so they exist only after the first
        // action-1 request has succeeded. Until then the click handlers do nothing.
        if (action == 1) {
            // Popups are built only for users who can see the line chart or list, the same roles
            // that `initView` checks.
            User user = AppSession.getUserInfo();
            if (user.isAttendManager() || user.isClassManager() || user.isCourseTeacher()) {
                showDepartmentPopup(data.getOptions());
                showAttendanceTypePopup();
                showCheckinTypePopup();
            }
        }

    }

    /**
     * 构建昨天的日期
     */
    private String buildYesterdayTitle() {
        // This sets the default time zone of the whole process to GMT+8, not just for this call.
        // Every later `Calendar.getInstance()` in the app uses that zone too.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        Date date = cal.getTime();
        // The title is yesterday's date, placed into the history time template with the day
        // format.
        return String.format(getString(R.string.data_history_time_tip), DateUtils.formatTime(date.getTime(), getString(R.string.data_realtime_date_day)));
    }

    /**
     * 显示部门选择框
     */
    private void showDepartmentPopup(List<AttendTeacherDataDepartments> options) {
        // The popup and its callback are created once. Each later action-1 response only replaces
        // its items with the latest options.
        if (departmentPopup == null) {
            departmentPopup = new SelectPopup<>(getContext());
            departmentPopup.setCallback(new SelectPopup.SelectCallback() {
                @Override
                public void start() {
                    vBg.setVisibility(View.VISIBLE);
                }

                @Override
                public void dismiss() {
                    vBg.setVisibility(View.GONE);
                }

                @Override
                public void onSelect(Object o) {
                    // A department choice keeps the current attendance type and rate type and
                    // refreshes only the line chart (action 2). The header then shows the chosen
                    // name.
                    BasePop basePop = (BasePop) o;
                    // 选择部门
                    departmentId = basePop.getId();
                    // 请求数据
                    requestHistory(2, departmentId, attendanceType, rateType, -1, "", "", -1, -1);
                    // 更改标题
                    ViewUtils.setText(tvRealtimeTitle, basePop.getName());
                }
            });
            // Only the department popup sets a custom background drawable. The other two popups
            // use the default.
            departmentPopup.setBackgroundRes(R.drawable.icon_attendance_pop_bg_left);
        }
        // Runs on every action-1 response, so the department list follows the latest server
        // options.
        departmentPopup.setItems(options);
    }

    /**
     * 显示出勤率类型选择框
     */
    private void showAttendanceTypePopup() {
        if (attendanceTypePopup == null) {
            // 初始化
            String[] types = getResources().getStringArray(R.array.data_attendance_type);
            List<BasePop> list = new ArrayList<>();
            // Ids are the 1-based positions in the string array. The first entry therefore has id
            // 1, which matches the initial `attendanceType` of 1. The third entry, for example,
            // sends 3.
            for (int i = 0; i < types.length; i++) {
                list.add(new BasePop(i + 1, types[i]));
            }
            attendanceTypePopup = new SelectPopup<>(getContext());
            attendanceTypePopup.setCallback(new SelectPopup.SelectCallback() {
                @Override
                public void start() {
                    vBg.setVisibility(View.VISIBLE);
                }

                @Override
                public void dismiss() {
                    vBg.setVisibility(View.GONE);
                }

                @Override
                public void onSelect(Object o) {
                    BasePop basePop = (BasePop) o;
                    // 选择出勤率类型
                    attendanceType = basePop.getId();
                    // 请求数据
                    requestHistory(2, departmentId, attendanceType, rateType, -1, "", "", -1, -1);
                    // 更改标题
                    ViewUtils.setText(tvRealtimeSection, basePop.getName());
                }
            });
            // Items are set only once, at creation, because they come from a fixed resource array.
            attendanceTypePopup.setItems(list);
        }
    }

    /**
     * 显示签到状态类型
     */
    private void showCheckinTypePopup() {
        if (checkinTypePopup == null) {
            // 初始化
            List<String> typesList = new ArrayList<>();
            List<Integer> idsList = new ArrayList<>();
            // The lists for all of the user's roles are appended in order: attendance manager,
            // class manager, course teacher. A user with several roles sees every group. Each id
            // array must be at least as long as its matching name array, because it is indexed by
            // the name loop.
            if (AppConfig.currentUser.isAttendManager()) {
                String[] types = getResources().getStringArray(R.array.data_realtiime_attendance);
                int[] ids = getResources().getIntArray(R.array.data_realtiime_attendance_id);
                for (int i = 0; i < types.length; i++) {
                    typesList.add(types[i]);
                    idsList.add(ids[i]);
                }
            }
            if (AppConfig.currentUser.isClassManager()) {
                String[] types = getResources().getStringArray(R.array.data_realtiime_attendance_manager);
                int[] ids = getResources().getIntArray(R.array.data_realtiime_attendance_manager_id);
                for (int i = 0; i < types.length; i++) {
                    typesList.add(types[i]);
                    idsList.add(ids[i]);
                }
            }
            if (AppConfig.currentUser.isCourseTeacher()) {
                String[] types = getResources().getStringArray(R.array.data_realtiime_attendance_teacher);
                int[] ids = getResources().getIntArray(R.array.data_realtiime_attendance_teacher_id);
                for (int i = 0; i < types.length; i++) {
                    typesList.add(types[i]);
                    idsList.add(ids[i]);
                }
            }
            // This list is also used by `refreshData` to restore the first type after a
            // pull-to-refresh.
            checkinTypes = new ArrayList<>();
            for (int i = 0; i < typesList.size(); i++) {
                checkinTypes.add(new BasePop(idsList.get(i), typesList.get(i)));
            }

            checkinTypePopup = new SelectPopup<>(getContext());
            // 设置第一项
            ViewUtils.setText(tvCheckin, checkinTypes.get(0).getName());
            ViewUtils.setText(tvCheckinSection, checkinTypes.get(0).getName());
            historyType = checkinTypes.get(0).getId();
            // 设置选择回调
            checkinTypePopup.setCallback(new SelectPopup.SelectCallback() {
                @Override
                public void start() {
                    vBg.setVisibility(View.VISIBLE);
                }

                @Override
                public void dismiss() {
                    vBg.setVisibility(View.GONE);
                }

                @Override
                public void onSelect(Object o) {
                    // Choosing a type reloads only the list (action 4). The order sent is 1 when
                    // `sortAscending` is set and 2 otherwise. Both labels then show the chosen
                    // name.
                    BasePop basePop = (BasePop) o;
                    // 设置类型
                    historyType = basePop.getId();
                    // 请求数据
                    requestHistory(4, -1, -1, -1, -1, "", "", historyType, sortAscending ? 1 : 2);
                    // 更改标题
                    ViewUtils.setText(tvCheckinSection, basePop.getName());
                    ViewUtils.setText(tvCheckin, basePop.getName());
                }
            });
            // Items are set once. The role-based list does not change for the life of this
            // fragment.
            checkinTypePopup.setItems(checkinTypes);
        }
    }
}
