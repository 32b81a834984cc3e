/*
 * Shows a teacher's attendance statistics for the current day in four panels that are shown or
 * hidden by role: a realtime summary, the classes in session, the courses in session and a ranked
 * check-in list. Every panel is fed by one request, loadAttendData, whose action code (1 for all
 * panels, 2 to 5 for a single one) tells handleResult which renderers to run when the response
 * arrives. A full load (action 1) stores attendData, the title, the week values and the current
 * sections, and builds the section, department and check-in popups. After that, a pick in one of
 * those popups re-requests only its own panel. Card and row taps reuse one shared Bundle, cleared
 * before each use, to open detail screens.
 */
package com.veltetix.biqin.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendTeacherClass;
import com.veltetix.biqin.bean.entity.AttendTeacherData;
import com.veltetix.biqin.bean.entity.AttendTeacherDataCourse;
import com.veltetix.biqin.bean.entity.AttendTeacherDataDepartments;
import com.veltetix.biqin.bean.entity.AttendTeacherDataInfo;
import com.veltetix.biqin.bean.entity.AttendTeacherDataToday;
import com.veltetix.biqin.bean.entity.BasePop;
import com.veltetix.biqin.bean.entity.MyCourses;
import com.veltetix.biqin.bean.entity.User;
import com.veltetix.biqin.ui.activity.CheckinUnusualActivity;
import com.veltetix.biqin.ui.activity.ClassNameActivity;
import com.veltetix.biqin.ui.activity.ClassNameDetailActivity;
import com.veltetix.biqin.ui.activity.CourseMultiClassActivity;
import com.veltetix.biqin.ui.activity.TodayCheckinActivity;
import com.veltetix.biqin.ui.activity.TodayCheckinDetailActivity;
import com.veltetix.biqin.ui.activity.WithTheClassActivity;
import com.veltetix.biqin.ui.adapter.CheckinClassAdapter;
import com.veltetix.biqin.ui.adapter.CheckinCoursesAdapter;
import com.veltetix.biqin.ui.adapter.CheckinRateAdapter;
import com.veltetix.biqin.ui.fragment.base.BaseFragment;
import com.veltetix.biqin.util.DateUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.widget.SelectPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CheckinRealtimeStatisticFragment extends BaseFragment {
    /**
     * Dimming overlay made visible by each popup callback's start() and hidden again by its
     * dismiss().
     */
    @BindView(R.id.v_bg)
    View vBg;
    @BindView(R.id.classicsHeader)
    ClassicsHeader classicsHeader;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_realtime)
    LinearLayout llRealtime;
    @BindView(R.id.cl_class_name)
    ConstraintLayout clClassName;
    @BindView(R.id.cl_checkin_unusual)
    ConstraintLayout clCheckinUnusual;
    @BindView(R.id.tv_realtime_title)
    TextView tvRealtimeTitle;
    @BindView(R.id.tv_realtime_date)
    TextView tvRealtimeDate;
    @BindView(R.id.tv_realtime_section)
    TextView tvRealtimeSection;
    @BindView(R.id.tv_realtime_type)
    TextView tvRealtimeType;
    @BindView(R.id.tv_realtime_sould_be_to)
    TextView tvRealtimeSouldBeTo;
    @BindView(R.id.tv_realtime_sould_be_to_people)
    TextView tvRealtimeSouldBeToPeople;
    @BindView(R.id.tv_realtime_attendance)
    TextView tvRealtimeAttendance;
    @BindView(R.id.tv_realtime_attendance_people)
    TextView tvRealtimeAttendancePeople;
    @BindView(R.id.tv_realtime_attendance_rate)
    TextView tvRealtimeAttendanceRate;
    @BindView(R.id.tv_realtime_attendance_rate_title)
    TextView tvRealtimeAttendanceRateTitle;
    @BindView(R.id.tv_realtime_class_for_class)
    TextView tvRealtimeClassForClass;
    @BindView(R.id.tv_realtime_class_for_class_title)
    TextView tvRealtimeClassForClassTitle;
    @BindView(R.id.tv_realtime_class_not_call)
    TextView tvRealtimeClassNotCall;
    @BindView(R.id.tv_realtime_class_not_call_title)
    TextView tvRealtimeClassNotCallTitle;
    @BindView(R.id.tv_realtime_teacher_not_call)
    TextView tvRealtimeTeacherNotCall;
    @BindView(R.id.tv_realtime_teacher_not_call_title)
    TextView tvRealtimeTeacherNotCallTitle;
    @BindView(R.id.tv_realtime_truant_people)
    TextView tvRealtimeTruantPeople;
    @BindView(R.id.tv_realtime_truant_people_title)
    TextView tvRealtimeTruantPeopleTitle;
    @BindView(R.id.tv_realtime_leave_people)
    TextView tvRealtimeLeavePeople;
    @BindView(R.id.tv_realtime_leave_people_title)
    TextView tvRealtimeLeavePeopleTitle;
    @BindView(R.id.tv_realtime_late_people)
    TextView tvRealtimeLatePeople;
    @BindView(R.id.tv_realtime_late_people_title)
    TextView tvRealtimeLatePeopleTitle;
    @BindView(R.id.tv_realtime_early_people)
    TextView tvRealtimeEarlyPeople;
    @BindView(R.id.tv_realtime_early_people_title)
    TextView tvRealtimeEarlyPeopleTitle;
    @BindView(R.id.ll_course)
    LinearLayout llCourse;
    @BindView(R.id.tv_courses_title)
    TextView tvCoursesTitle;
    @BindView(R.id.tv_courses_section)
    TextView tvCoursesSection;
    @BindView(R.id.rv_courses_class)
    RecyclerView rvCoursesClass;
    @BindView(R.id.tv_courses_courses_status)
    TextView tvCoursesCoursesStatus;
    @BindView(R.id.tv_courses_courses)
    TextView tvCoursesCourses;
    @BindView(R.id.ll_class)
    LinearLayout llClass;
    @BindView(R.id.tv_class_title)
    TextView tvClassTitle;
    @BindView(R.id.tv_class_section)
    TextView tvClassSection;
    @BindView(R.id.tv_class_view_all)
    TextView tvClassViewAll;
    @BindView(R.id.tv_class_status)
    TextView tvClassStatus;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.rv_class)
    RecyclerView rvClass;
    @BindView(R.id.ll_attendance)
    LinearLayout llAttendance;
    @BindView(R.id.tv_checkin_title)
    TextView tvCheckinTitle;
    @BindView(R.id.tv_checkin_section)
    TextView tvCheckinSection;
    @BindView(R.id.tv_checkin_view_all)
    TextView tvCheckinViewAll;
    @BindView(R.id.tv_checkin_status)
    TextView tvCheckinStatus;
    @BindView(R.id.tv_checkin)
    TextView tvCheckin;
    /**
     * An ImageView despite its prefix; its icon follows sortDescending and each tap flips the
     * current order of the check-in list.
     */
    @BindView(R.id.tv_checkin_sort)
    ImageView tvCheckinSort;
    @BindView(R.id.rv_checkin)
    RecyclerView rvCheckin;

    /**
     * Backing list for classAdapter; renderClasses creates it on its first call and afterwards
     * clears and refills this same instance, because the adapter keeps a reference to it.
     */
    private List<AttendTeacherClass> classList = null;
    private CheckinClassAdapter classAdapter = null;

    /**
     * Same pattern as classList, for courseAdapter: created once by renderCourses, then cleared
     * and refilled in place.
     */
    private List<AttendTeacherDataCourse> courseList = null;
    private CheckinCoursesAdapter courseAdapter = null;

    /**
     * Same pattern, for rateAdapter: created once by renderToday, then cleared and refilled in
     * place; the sort tap also reverses it in place.
     */
    private List<AttendTeacherDataToday> todayList = null;
    private CheckinRateAdapter rateAdapter = null;

    /**
     * Built the first time an action 1 response carries departments; until then a tap on the
     * department filter does nothing.
     */
    private SelectPopup departmentPopup = null;
    /**
     * One popup shared by the three section pickers; showSectionPopup swaps its callback before
     * each display.
     */
    private SelectPopup sectionPopup = null;

    private int realtimeSection = 1; // 实时统计的节次
    private int classSection = 1; // 上课班的节次
    private int coursesSection = 1; // 上课课程的节次
    private int maxSection = 1; // 当前可显示的最大节次
    private int weekIndex = -1; // 当前周次
    private int week = -1; // 星期
    private int departmentId = 0; // 当前筛选的部门Id
    /**
     * Replaced only by a full load, or set by whichever response arrives first; supplies the date,
     * weekday and day index used in every title.
     */
    private AttendTeacherData attendData = null;
    /**
     * Set on each action 1 result from the date, weekday name and day index; passed as the title
     * to ClassNameDetailActivity.
     */
    private String title = null;

    /**
     * One reusable Bundle created in initData; every navigation path clears it first so keys from
     * an earlier screen are not carried over.
     */
    private Bundle bundle = null;
    private boolean sortDescending = true; // 签到排序是否是倒序

    private SelectPopup checkinPopup = null;
    /**
     * Id of the chosen check-in statistic; stays 3 until a pick in checkinPopup; it picks the
     * branch taken by check-in row taps and is sent to TodayCheckinActivity.
     */
    private int historyType = 3; // 签到统计类型


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_checkin_realtime_statistic;
    }

    /**
     * Shows the realtime panel for attendance managers, going by AppConfig.currentUser; pulling to
     * refresh reruns the full action 1 load.
     */
    @Override
    protected void initView() {
        llRealtime.setVisibility(View.GONE);
        if (AppConfig.currentUser.isAttendManager()) {
            llRealtime.setVisibility(View.VISIBLE);
        }

        // 设置刷新功能
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData());
    }

    /**
     * finishRefresh runs right after the request is sent, so the refresh header closes without
     * waiting for the response, which handleResult processes later in the observer callback.
     */
    private void loadData() {
        // 加载考勤数据
        loadAttendData(1, -1, -1, -1, -1);
        refreshLayout.finishRefresh();
    }

    @Override
    protected void initData() {
        List<MyCourses> list = new ArrayList<>();
        list.add(new MyCourses());
        list.add(new MyCourses());
        list.add(new MyCourses());

        // Must be set before any tap handler runs, since every navigation path calls
        // bundle.clear() on it.
        bundle = new Bundle();

        // 加载考勤数据
        loadAttendData(1, -1, -1, -1, -1);

        // 默认都不展示
        llRealtime.setVisibility(View.GONE);
        llCourse.setVisibility(View.GONE);
        llClass.setVisibility(View.GONE);
        llAttendance.setVisibility(View.GONE);

        // Panels start hidden and are then shown by role, going by the session user. A user with
        // several roles sees every matching panel, and any one of the three roles also shows the
        // check-in panel.
        User user = AppSession.getUserInfo();
        if (user.isAttendManager()) {
            llRealtime.setVisibility(View.VISIBLE);
            llAttendance.setVisibility(View.VISIBLE);
        }
        if (user.isCourseTeacher()) {
            llCourse.setVisibility(View.VISIBLE);
            llAttendance.setVisibility(View.VISIBLE);
        }
        if (user.isClassManager()) {
            llClass.setVisibility(View.VISIBLE);
            llAttendance.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the fragment with an empty arguments Bundle.
     */
    public static CheckinRealtimeStatisticFragment newInstance() {
        CheckinRealtimeStatisticFragment fragment = new CheckinRealtimeStatisticFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Every navigation case here reads attendData, so those taps depend on a load having filled
     * it; the section taps also need sectionPopup, which exists only after an action 1 result.
     */
    @OnClick({R.id.cl_checkin_unusual, R.id.cl_class_name, R.id.tv_realtime_section, R.id.tv_class_section, R.id.tv_courses_section,
            R.id.tv_realtime_type, R.id.tv_class_view_all, R.id.tv_checkin_view_all, R.id.tv_checkin_section, R.id.tv_checkin_sort})
    void click(View view) {
        switch (view.getId()) {
            case R.id.cl_checkin_unusual: { // 签到异常
                // The title combines the date reformatted by DateUtils, the weekday name looked up
                // in AppConfig.weekNames by attendData.getWeek(), and realtimeSection.
                bundle.clear();
                bundle.putString("params_title", String.format(getString(R.string.data_realtime_date),
                        DateUtils.convertTime(attendData.getDate(), "yyyy-MM-dd", getString(R.string.data_realtime_date_day)),
                        AppConfig.weekNames[attendData.getWeek()], realtimeSection));
                bundle.putInt("params_section", realtimeSection);
                openActivity(CheckinUnusualActivity.class, bundle);
                break;
            }
            case R.id.cl_class_name: { // 班级名单
                bundle.clear();
                bundle.putString("params_title", String.format(getString(R.string.data_realtime_date),
                        DateUtils.convertTime(attendData.getDate(), "yyyy-MM-dd", getString(R.string.data_realtime_date_day)),
                        AppConfig.weekNames[attendData.getWeek()], realtimeSection));
                bundle.putInt("params_section", realtimeSection);
                // Besides the section, the class list screen gets weekIndex and week, both set by
                // the last action 1 result.
                bundle.putInt("params_week_index", weekIndex);
                bundle.putInt("params_week", week);
                openActivity(ClassNameActivity.class, bundle);
                break;
            }
            case R.id.tv_realtime_section: { // 实时统计节次
                // Codes 2, 3 and 4 match the handleResult branches, so a pick refreshes only the
                // panel whose section was tapped.
                showSectionPopup(2);
                break;
            }
            case R.id.tv_class_section: { // 上课班节次
                showSectionPopup(3);
                break;
            }
            case R.id.tv_courses_section: { // 上课课节次节次
                showSectionPopup(4);
                break;
            }
            case R.id.tv_realtime_type: { // 选择部门
                if (departmentPopup != null) {
                    departmentPopup.showAsDropDown(tvRealtimeType);
                }
                break;
            }
            case R.id.tv_class_view_all: { // 上课班的查看更多
                bundle.clear();
                bundle.putString("params_title", String.format(getString(R.string.data_realtime_date),
                        DateUtils.convertTime(attendData.getDate(), "yyyy-MM-dd", getString(R.string.data_realtime_date_day)),
                        AppConfig.weekNames[attendData.getWeek()], realtimeSection));
                // Sends classSection as the selected section and the loaded day index as
                // params_max_section.
                bundle.putInt("params_section", classSection);
                bundle.putInt("params_max_section", attendData.getDayIndex());
                openActivity(WithTheClassActivity.class, bundle);
                break;
            }
            case R.id.tv_checkin_view_all: { // 今日签到查看更多
                bundle.clear();
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -1);
                // The title is the reformatted date followed by a space and the weekday name;
                // historyType passes on the statistic currently chosen in checkinPopup.
                bundle.putString("params_title", DateUtils.convertTime(attendData.getDate(),
                        "yyyy-MM-dd HH:mm:ss", getString(R.string.data_realtime_date_day))  + " " + AppConfig.weekNames[attendData.getWeek()]);

                bundle.putInt("params_history_type", historyType);
                openActivity(TodayCheckinActivity.class, bundle);
                break;
            }
            case R.id.tv_checkin_section: { // 选择签到排序类型
                // Null when the user has none of the three roles, or before the first action 1
                // result.
                if (checkinPopup != null) {
                    checkinPopup.showAsDropDown(tvCheckinSection);
                }
                break;
            }
            case R.id.tv_checkin_sort: { // 签到排序
                // Reorders locally instead of requesting again: a list [A, B, C] becomes [C, B,
                // A], and a second tap restores it. sortDescending true shows icon_sort_up.
                sortDescending = !sortDescending;
                tvCheckinSort.setImageResource(sortDescending ? R.drawable.icon_sort_up : R.drawable.icon_sort_down);
                if (todayList != null) {
                    Collections.reverse(todayList);
                    rateAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * 加载考情数据
     * @param action 操作类型
     * @param dayIndex 第几节
     * @param departmentId 部门id
     * @param type 排序类型
     */
    private void loadAttendData(int action, int dayIndex, int departmentId, int type, int orderType) {
        // The observer captures action and type and hands them to handleResult, which picks the
        // panels to render from them. Callers pass -1 for values they do not set. orderType is not
        // in the Javadoc: the check-in popup sends 1 when sortDescending is true and 2 otherwise,
        // and every other caller sends -1. A business error shows the response's getD() text as a
        // short toast.
        ServiceRegistry.getInstance().getDataService().loadTeacherAttendData(action, dayIndex, departmentId, type, orderType, new BaseObserver<BaseBean<AttendTeacherData>>(getContext()) {
            @Override
            protected void handleSuccess(BaseBean<AttendTeacherData> baseBean) {
                handleResult(action, baseBean, type);
            }

            @Override
            protected void handleBusinessError(BaseBean<AttendTeacherData> baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }

    private void handleResult(int action, BaseBean<AttendTeacherData> baseBean, int type) {
        // Partial reloads do not overwrite attendData. For example, an action 2 reload for one
        // department leaves in place the date, week and day index that every title and tap handler
        // reads.
        if (action == 1 || attendData == null) {
            attendData = baseBean.getData();
        }

        // Dispatch by action: 1 runs all four renderers; 2 runs only renderInfo, 3 only
        // renderClasses, 4 only renderCourses and 5 only renderToday.
        if (action == 1 || action == 2) {
            // 设置考勤实时统计数据
            renderInfo(baseBean.getData());
        }

        if (action == 1 || action == 3) {
            // 设置上课班数据
            renderClasses(baseBean.getData());
        }

        if (action == 1 || action == 4) {
            // 设置上课课数据
            renderCourses(baseBean.getData());
        }

        if (action == 1 || action == 5) {
            // Tags each check-in row with the type used for this request; an action 1 load passes
            // -1 here.
            if (baseBean.getData().getTodays() != null) {
                for (AttendTeacherDataToday today : baseBean.getData().getTodays()) {
                    today.setHistoryType(type);
                }
            }

            // 设置今日签到数据
            renderToday(baseBean.getData());
        }

        if (action == 1) {
            // Same date and weekday format as the tap titles, but ending with the loaded day index
            // rather than a chosen section.
            title = String.format(getString(R.string.data_realtime_date),
                    DateUtils.convertTime(attendData.getDate(), "yyyy-MM-dd", getString(R.string.data_realtime_date_day)),
                    AppConfig.weekNames[attendData.getWeek()], attendData.getDayIndex());
            // 设置标题时间
            ViewUtils.setText(tvRealtimeDate, title);

            // 设置部门数据
            List<AttendTeacherDataDepartments> departments = attendData.getDepartments();
            if (departments != null) {
                // Puts an "all" entry with id 0 in front, so departments [X, Y] become [All, X,
                // Y]; id 0 is also departmentId's starting value. This changes the list held by
                // attendData.
                departments.add(0, new AttendTeacherDataDepartments(0, getString(R.string.all)));
                setupDepartments(departments);
            }

            // Each full load resets every section to the loaded day index. For example, with a day
            // index of 3, realtimeSection, classSection and coursesSection all become 3, and the
            // section popup then lists sections 0 to 3.
            maxSection = attendData.getDayIndex();
            classSection = maxSection;
            coursesSection = maxSection;
            realtimeSection = maxSection;
            week = attendData.getWeek();
            // The teaching week comes from the device's current date, while week comes from the
            // response.
            weekIndex = DateUtils.getTeachingWeek(new Date());

            // 设置节次显示
            ViewUtils.setText(tvRealtimeSection, String.format(getString(R.string.checkin_menu_section), realtimeSection));
            ViewUtils.setText(tvClassSection, String.format(getString(R.string.checkin_menu_section), classSection));
            ViewUtils.setText(tvCoursesSection, String.format(getString(R.string.checkin_menu_section), coursesSection));

            // 设置节次选择的弹窗
            setupSectionPopup();

            // Built only for users holding a role; setupCheckinPopup itself does nothing once the
            // popup exists.
            User user = AppSession.getUserInfo();
            if (user.isAttendManager() || user.isCourseTeacher() || user.isClassManager()) {
                // 设置签到排序选择的弹窗
                setupCheckinPopup();
            }
        }
    }

    /**
     * 设置今日签到数据
     */
    private void renderToday(AttendTeacherData data) {
        // The first call creates the list, the adapter, its tap listener and the layout manager;
        // later calls only clear the list and refill it.
        if (todayList == null) {
            todayList = new ArrayList<>();

            rateAdapter = new CheckinRateAdapter(todayList);
            rateAdapter.setOnItemClickListener((adapter, view, position) -> {
                AttendTeacherDataToday today = (AttendTeacherDataToday) adapter.getData().get(position);
                bundle.clear();
                bundle.putString("params_title", DateUtils.convertTime(attendData.getDate(), "yyyy-MM-dd",
                        getString(R.string.data_realtime_date_day))  + " " + AppConfig.weekNames[attendData.getWeek()]);
                // Every row tap sets the title, time type and row id. historyType 3 opens the
                // department level (level 2, history type 7); 5 and 6 open the teacher level with
                // history types 1 and 2; any other value opens TodayCheckinDetailActivity with
                // just those three keys.
                bundle.putInt("params_time_type", historyType);
                bundle.putInt("params_id", today.getId());

                switch (historyType) {
                    case 3:
                        bundle.putString("params_title", DateUtils.convertTime(attendData.getDate(), "yyyy-MM-dd",
                                getString(R.string.data_realtime_date_day))  + " " + AppConfig.weekNames[attendData.getWeek()]);
                        bundle.putInt("params_level", 2);
                        bundle.putInt("params_department_id", today.getId());
                        bundle.putInt("params_history_type", 7);
                        openActivity(TodayCheckinActivity.class, bundle);
                        break;
                    case 5:
                        bundle.putInt("params_level", 2);
                        bundle.putInt("params_teacher_id", today.getId());
                        bundle.putInt("params_history_type", 1);
                        openActivity(TodayCheckinActivity.class, bundle);
                        break;
                    case 6:
                        bundle.putInt("params_level", 2);
                        bundle.putInt("params_teacher_id", today.getId());
                        bundle.putInt("params_history_type", 2);
                        openActivity(TodayCheckinActivity.class, bundle);
                        break;
                    default:
                        openActivity(TodayCheckinDetailActivity.class, bundle);
                        break;
                }
            });
            rvCheckin.setLayoutManager(new LinearLayoutManager(getContext()));
            rvCheckin.setAdapter(rateAdapter);
        } else {
            todayList.clear();
        }
        if (data.getTodays() != null) {
            todayList.addAll(data.getTodays());
            // The response order is reversed on every load, whatever sortDescending holds: rows
            // [A, B, C] from the server are shown as [C, B, A].
            Collections.reverse(todayList);
        }
        rateAdapter.notifyDataSetChanged();
    }

    /**
     * 设置上课课数据
     */
    private void renderCourses(AttendTeacherData data) {
        // Same lazy setup as renderToday: the adapter, listener and layout manager are made once,
        // and later calls refill the same list.
        if (courseList == null) {
            courseList = new ArrayList<>();

            courseAdapter = new CheckinCoursesAdapter(courseList);
            courseAdapter.setOnItemClickListener((adapter, view, position) -> {
                AttendTeacherDataCourse course = (AttendTeacherDataCourse) adapter.getData().get(position);
                // 状态为1时不跳转
                if (course.getStatus() != 1) {
                    bundle.clear();
                    // A course whose statClass is 1 opens the single-class detail by schedule id,
                    // using the shared title. Any other course opens the multi-class screen by
                    // course id, with a title that ends in coursesSection.
                    if (course.getStatClass() == 1) {
                        bundle.putString("params_title", title);
                        bundle.putInt("params_schedule_id", course.getScheduleId());
                        bundle.putInt("params_section", coursesSection);
                        bundle.putInt("params_week_index", weekIndex);
                        bundle.putInt("params_week", week);
                        openActivity(ClassNameDetailActivity.class, bundle);
                    } else {
                        bundle.putString("params_title", String.format(getString(R.string.data_realtime_date),
                                DateUtils.convertTime(attendData.getDate(), "yyyy-MM-dd", getString(R.string.data_realtime_date_day)),
                                AppConfig.weekNames[attendData.getWeek()], coursesSection));
                        bundle.putInt("params_course_id", course.getId());
                        bundle.putInt("params_section", coursesSection);
                        bundle.putInt("params_week_index", weekIndex);
                        bundle.putInt("params_week", week);
                        openActivity(CourseMultiClassActivity.class, bundle);
                    }
                }
            });
            rvCoursesClass.setLayoutManager(new LinearLayoutManager(getContext()));
            rvCoursesClass.setAdapter(courseAdapter);
        } else {
            courseList.clear();
        }
        if (data.getCourses() != null) {
            courseList.addAll(data.getCourses());
        }
        courseAdapter.notifyDataSetChanged();
    }

    /**
     * 设置上课班数据
     */
    private void renderClasses(AttendTeacherData data) {
        // Same lazy setup and in-place refill as renderCourses; a tap on any class whose status is
        // not 1 opens the class detail by schedule id.
        if (classList == null) {
            classList = new ArrayList<>();

            classAdapter = new CheckinClassAdapter(classList);
            classAdapter.setOnItemClickListener((adapter, view, position) -> {
                AttendTeacherClass classes = (AttendTeacherClass) adapter.getData().get(position);
                // 状态为1时不跳转，否则跳转到班级打卡详情页
                if (classes.getStatus() != 1) {
                    bundle.clear();
                    bundle.putString("params_title", title);
                    bundle.putInt("params_schedule_id", classes.getScheduleId());
                    bundle.putInt("params_section", classSection);
                    bundle.putInt("params_week_index", weekIndex);
                    bundle.putInt("params_week", week);
                    openActivity(ClassNameDetailActivity.class, bundle);
                }
            });
            rvClass.setLayoutManager(new LinearLayoutManager(getContext()));
            rvClass.setAdapter(classAdapter);
        } else {
            classList.clear();
        }
        if (data.getClasses() != null) {
            classList.addAll(data.getClasses());
        }
        classAdapter.notifyDataSetChanged();
    }

    /**
     * 设置实时统计考勤的数据
     */
    private void renderInfo(AttendTeacherData data) {
        // With no info block, the method returns early and the counters keep the values from the
        // previous load.
        AttendTeacherDataInfo info = data.getInfo();
        if (info == null) {
            return;
        }

        // Counts are turned into text by concatenating them with an empty string; the attendance
        // rate goes through ViewUtils.formatAttendance instead.
        ViewUtils.setText(tvRealtimeSouldBeToPeople, "" + info.getStatStudent());
        ViewUtils.setText(tvRealtimeAttendancePeople, "" + info.getStatArrive());
        ViewUtils.setText(tvRealtimeAttendanceRate, ViewUtils.formatAttendance(info.getAttendance()));

        ViewUtils.setText(tvRealtimeClassForClass, "" + info.getStatClass());
        ViewUtils.setText(tvRealtimeClassNotCall, "" + info.getStatStudentUnattendance());
        ViewUtils.setText(tvRealtimeTeacherNotCall, "" + info.getStatTeacherUnattendance());

        ViewUtils.setText(tvRealtimeTruantPeople, "" + info.getStatTruancy());
        ViewUtils.setText(tvRealtimeLeavePeople, "" + info.getStatLeave());
        ViewUtils.setText(tvRealtimeLatePeople, "" + info.getStatLate());
        ViewUtils.setText(tvRealtimeEarlyPeople, "" + info.getStatLeaveEarly());
    }

    /**
     * 设置部门筛选的弹窗选择列表
     */
    private void setupDepartments(List<AttendTeacherDataDepartments> departments) {
        // The popup and its callbacks are built once; the items are replaced on every action 1
        // result.
        if (departmentPopup == null) {
            departmentPopup = new SelectPopup(getContext());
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
                public void onSelect(Object text) {
                    BasePop departments = (BasePop) text;
                    // Stored so that later realtime section picks keep the chosen department
                    // filter. The pick reloads only the realtime panel (action 2) at the current
                    // realtimeSection.
                    departmentId = departments.getId();

                    // 加载数据
                    loadAttendData(2, realtimeSection, departments.getId(), -1, -1);
                    ViewUtils.setText(tvRealtimeType, departments.getName());
                }
            });
            departmentPopup.setBackgroundRes(R.drawable.icon_attendance_pop_bg_left);
        }
        departmentPopup.setItems(departments);
    }

    /**
     * 设置节次的弹窗选择列表
     */
    private void setupSectionPopup() {
        // The items run from 0 to maxSection inclusive, and each item's id is the section number.
        // For example, a maxSection of 3 gives four items with ids 0 to 3.
        if (sectionPopup == null) {
            sectionPopup = new SelectPopup(getContext());
        }
        List<BasePop> sections = new ArrayList<>();
        for (int i = 0; i <= maxSection; i++) {
            sections.add(new BasePop(i, String.format(getString(R.string.checkin_menu_section), i)));
        }
        sectionPopup.setItems(sections);
    }

    /**
     * 显示节次选择的弹窗
     * @param action 操作的类型，如：上课班、上课课程、实时统计
     */
    private void showSectionPopup(int action) {
        // 设置节次选择的回调
        sectionPopup.setCallback(new SelectPopup.SelectCallback() {
            @Override
            public void start() {
                vBg.setVisibility(View.VISIBLE);
            }

            @Override
            public void dismiss() {
                vBg.setVisibility(View.GONE);
            }

            @Override
            public void onSelect(Object text) {
                BasePop basePop = (BasePop) text;
                // Only the realtime pick carries departmentId; class and course picks send -1 for
                // the department.
                switch (action) { // 2：实时统计 3：上课班 4：上课课程 5：签到
                    case 2: // 更新节次
                        // The id of the chosen item becomes the section, and the item's label
                        // replaces the anchor text.
                        realtimeSection = basePop.getId();
                        ViewUtils.setText(tvRealtimeSection, basePop.getName());

                        // 加载选择的节次数据
                        loadAttendData(action, realtimeSection, departmentId, -1, -1);
                        break;
                    case 3: // 更新上课班
                        classSection = basePop.getId();
                        ViewUtils.setText(tvClassSection, basePop.getName());

                        // 加载选择的节次数据
                        loadAttendData(action, classSection, -1, -1, -1);
                        break;
                    case 4: // 更新上课课
                        coursesSection = basePop.getId();
                        ViewUtils.setText(tvCoursesSection, basePop.getName());

                        // 加载选择的节次数据
                        loadAttendData(action, coursesSection, -1, -1, -1);
                        break;
                    case 5: // 更新签到节次
                        maxSection = basePop.getId();
                        ViewUtils.setText(tvCheckinSection, basePop.getName());

                        // 加载选择的节次数据
                        loadAttendData(action, maxSection, -1, 1, -1);
                        break;
                    default:
                        break;
                }
            }
        });

        // The popup is anchored under the text view of the section being changed; any other action
        // falls back to the realtime section view.
        TextView textView = tvRealtimeSection;
        switch (action) {
            case 2: {
                textView = tvRealtimeSection;
                break;
            }
            case 3: {
                textView = tvClassSection;
                break;
            }
            case 4: {
                textView = tvCoursesSection;
                break;
            }
            case 5: {
                textView = tvCheckinSection;
                break;
            }
            default:
                break;
        }

        // 展示弹窗
        sectionPopup.showAsDropDown(textView);
    }

    /**
     * 设置签到选择的弹窗
     */
    private void setupCheckinPopup() {
        // Built once. Label and id arrays are appended role by role, in this order: attendance
        // manager, class manager, course teacher. Each pair is read with the same index, so every
        // id array needs at least as many entries as its label array.
        if (checkinPopup == null) {
            List<String> checkinStringList = new ArrayList<>();
            List<Integer> checkinIntegerList = new ArrayList<>();

            if (AppConfig.currentUser.isAttendManager()) { // 是考勤管理员
                String[] checkinString = getResources().getStringArray(R.array.data_realtiime_attendance);
                int[] checkinInteger = getResources().getIntArray(R.array.data_realtiime_attendance_id);
                for (int i = 0; i < checkinString.length; i++) {
                    checkinStringList.add(checkinString[i]);
                    checkinIntegerList.add(checkinInteger[i]);
                }
            }

            if (AppConfig.currentUser.isClassManager()) { // 是辅导员
                String[] checkinString = getResources().getStringArray(R.array.data_realtiime_attendance_manager);
                int[] checkinInteger = getResources().getIntArray(R.array.data_realtiime_attendance_manager_id);
                for (int i = 0; i < checkinString.length; i++) {
                    checkinStringList.add(checkinString[i]);
                    checkinIntegerList.add(checkinInteger[i]);
                }
            }

            if (AppConfig.currentUser.isCourseTeacher()) { // 是任课老师
                String[] checkinString = getResources().getStringArray(R.array.data_realtiime_attendance_teacher);
                int[] checkinInteger = getResources().getIntArray(R.array.data_realtiime_attendance_teacher_id);
                for (int i = 0; i < checkinString.length; i++) {
                    checkinStringList.add(checkinString[i]);
                    checkinIntegerList.add(checkinInteger[i]);
                }
            }
            // With no matching role, the method returns and checkinPopup stays null, so the next
            // action 1 result tries again.
            if (checkinStringList.size() == 0) {
                return;
            }

            String[] checkinString = new String[checkinStringList.size()];
            int[] checkinInteger = new int[checkinIntegerList.size()];
            for (int i = 0; i < checkinStringList.size(); i++) {
                checkinString[i] = checkinStringList.get(i);
                checkinInteger[i] = checkinIntegerList.get(i);
            }

            // 设置签到的标题文字项
            ViewUtils.setText(tvCheckinSection, checkinString[0]);
            ViewUtils.setText(tvCheckin, checkinString[0]);

            List<BasePop> checkins = new ArrayList<>();
            for (int i = 0; i < checkinString.length; i++) {
                // Pairs each label with the id at the same position, so the label at index 2 gets
                // the id at index 2.
                checkins.add(new BasePop(checkinInteger[i], checkinString[i]));
            }

            checkinPopup = new SelectPopup(getContext());
            checkinPopup.setCallback(new SelectPopup.SelectCallback() {
                @Override
                public void start() {
                    vBg.setVisibility(View.VISIBLE);
                }

                @Override
                public void dismiss() {
                    vBg.setVisibility(View.GONE);
                }

                @Override
                public void onSelect(Object text) {
                    BasePop basePop = (BasePop) text;
                    // historyType changes before the request, so row taps use the new type at
                    // once. The reload is action 5 and refreshes only the check-in list, with
                    // orderType 1 when sortDescending is true and 2 otherwise.
                    historyType = basePop.getId();

                    // 加载数据
                    loadAttendData(5, -1, -1, historyType, sortDescending ? 1 : 2);
                    ViewUtils.setText(tvCheckinSection, basePop.getName());
                    ViewUtils.setText(tvCheckin, basePop.getName());
                }
            });
            checkinPopup.setItems(checkins);
        }
    }
}
