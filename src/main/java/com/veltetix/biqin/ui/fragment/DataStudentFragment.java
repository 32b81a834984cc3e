/*
 * Shows a student's attendance statistics: counts per status, a pie chart and, for the default
 * query, course-hour totals, class rank and a warning. The filter lives in queryType, startDate
 * and endDate; the radio buttons, the two date pickers and pull-to-refresh each change it and then
 * call loadStatistics, which sends all three to the data service and hands the reply to
 * showStatistics. initData makes the first request with the default filter. A text link shown only
 * to attendance managers opens MyClassDetailActivity, and the cl_student card opens
 * MyCoursesActivity.
 */
package com.veltetix.biqin.ui.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendStudentData;
import com.veltetix.biqin.bean.entity.Pie;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.ui.activity.MyClassDetailActivity;
import com.veltetix.biqin.ui.activity.MyCoursesActivity;
import com.veltetix.biqin.ui.fragment.base.BaseFragment;
import com.veltetix.biqin.util.DateUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.widget.chart.PieChartView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DataStudentFragment extends BaseFragment {

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.rb_nearly_7)
    RadioButton rbNearly7;
    @BindView(R.id.rb_nearly_30)
    RadioButton rbNearly30;
    @BindView(R.id.pcv_data)
    PieChartView pcvData;
    @BindView(R.id.tv_statistics_time)
    TextView tvStatisticsTime;
    @BindView(R.id.tv_normal)
    TextView tvNormal;
    @BindView(R.id.tv_unusual)
    TextView tvUnusual;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_total_hour)
    TextView tvTotalHour;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_surplus)
    TextView tvSurplus;
    @BindView(R.id.tv_sort_in_class)
    TextView tvSortInClass;
    @BindView(R.id.tv_truant)
    TextView tvTruant;
    @BindView(R.id.tv_late)
    TextView tvLate;
    @BindView(R.id.tv_early)
    TextView tvEarly;
    @BindView(R.id.tv_leave)
    TextView tvLeave;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.rg_nearly)
    RadioGroup rgNearly;
    @BindView(R.id.classicsHeader)
    ClassicsHeader classicsHeader;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_broser_class)
    TextView tvBroserClass;

    // 查询类型：1 默认，2 近7天，3 近30天，4 自定义日期区间
    private int queryType = 1;

    /**
     * Created on the first tap of their label and reused afterwards.
     */
    private DatePickerDialog startDatePicker = null;
    private DatePickerDialog endDatePicker = null;
    /**
     * Dates as yyyy-MM-dd strings, null until picked. Only resetFilter clears them, so a later 7-
     * or 30-day query still sends them with the new type.
     */
    private String startDate = null;
    private String endDate = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_student;
    }

    @Override
    protected void initView() {
        // Pull-to-refresh does not repeat the current filter; it resets every filter to the
        // default and loads that.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            resetFilter();
        });
        rgNearly.setOnCheckedChangeListener((group, checkedId) -> {
            // A cleared group reports -1, so only real button ids are handled.
            if (checkedId > 0) {
                View radioButton = group.findViewById(checkedId);
                // A user tap leaves the button pressed while the change is reported; the
                // programmatic setChecked(false) calls in resetFilter and the date callbacks do
                // not, so they change the buttons without starting a load.
                if (radioButton.isPressed()) {
                    switch (checkedId) {
                        case R.id.rb_nearly_7:
                            queryType = 2;
                            loadStatistics();
                            break;
                        case R.id.rb_nearly_30:
                            queryType = 3;
                            loadStatistics();
                            break;
                    }
                }
            }
        });
        // Without user info the link keeps the visibility set in the layout.
        if (AppSession.getUserInfo() != null) {
            tvBroserClass.setVisibility(AppSession.getUserInfo().isAttendManager() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 重置筛选条件
     */
    private void resetFilter() {
        // Back to the default query: both dates cleared, both radio buttons unchecked and the date
        // labels reset to their prompts, followed by one load.
        queryType = 1;
        startDate = null;
        endDate = null;
        rbNearly7.setChecked(false);
        rbNearly30.setChecked(false);
        ViewUtils.setTextRes(tvStartTime, R.string.please_choose_start_date2);
        ViewUtils.setTextRes(tvEndTime, R.string.please_choose_end_date2);
        loadStatistics();
        // The refresh indicator stops right after the request is sent, not when the reply arrives.
        refreshLayout.finishRefresh();
    }

    @Override
    protected void initData() {
        Bundle bundle = new Bundle();
        loadStatistics();
    }

    public static DataStudentFragment newInstance() {
        DataStudentFragment fragment = new DataStudentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The view bound to tv_broser_class is shown only to attendance managers. Its branch reads the
     * class from AppConfig.currentUser.
     */
    @OnClick({R.id.tv_end_time, R.id.tv_start_time, R.id.tv_broser_class, R.id.cl_student})
    void click(View v) {
        switch (v.getId()) {
            case R.id.tv_broser_class:
                Bundle bundle = new Bundle();
                bundle.putString("params_title", AppConfig.currentUser.getClassName());
                bundle.putInt("params_class_id", AppConfig.currentUser.getClassId());
                bundle.putBoolean("params_open_schedule_without_classid", false);
                openActivity(MyClassDetailActivity.class, bundle);
                break;
            case R.id.cl_student:
                Bundle bundle1 = new Bundle();
                // The course list gets only a title; no class id is passed.
                bundle1.putString("params_title", getString(R.string.my_attdance_data));
                openActivity(MyCoursesActivity.class, bundle1);
                break;
            case R.id.tv_end_time:
                if (endDatePicker == null) {
                    // The picker starts at today's date.
                    Calendar ca = Calendar.getInstance();
                    int mYear = ca.get(Calendar.YEAR);
                    int mMonth = ca.get(Calendar.MONTH);
                    int mDay = ca.get(Calendar.DAY_OF_MONTH);
                    endDatePicker = new DatePickerDialog(getContext(), (DatePickerDialog.OnDateSetListener) (view, year, month, dayOfMonth) -> {
                        // DatePicker months are zero-based, hence month + 1; the string is
                        // reparsed with yyyy-M-d and written as yyyy-MM-dd, so month index 2 and
                        // day 5 come out as -03-05.
                        endDate = DateUtils.convertTime(year + "-" + (month + 1) + "-" + dayOfMonth, "yyyy-M-d", "yyyy-MM-dd");
                        ViewUtils.setText(tvEndTime, endDate);
                        // A custom-range query, type 4, is sent only once both dates are set;
                        // picking one end alone just updates its label.
                        if (StringUtils.isNotEmpty(startDate)) {
                            queryType = 4;
                            loadStatistics();
                        }
                        // Picking a date clears the 7- and 30-day buttons even when no request was
                        // sent.
                        rbNearly7.setChecked(false);
                        rbNearly30.setChecked(false);
                    }, mYear, mMonth, mDay);
                }
                endDatePicker.show();
                break;
            case R.id.tv_start_time:
                if (startDatePicker == null) {
                    Calendar ca = Calendar.getInstance();
                    int mYear = ca.get(Calendar.YEAR);
                    int mMonth = ca.get(Calendar.MONTH);
                    int mDay = ca.get(Calendar.DAY_OF_MONTH);
                    startDatePicker = new DatePickerDialog(getContext(), (DatePickerDialog.OnDateSetListener) (view, year, month, dayOfMonth) -> {
                        startDate = DateUtils.convertTime(year + "-" + (month + 1) + "-" + dayOfMonth, "yyyy-M-d", "yyyy-MM-dd");
                        ViewUtils.setText(tvStartTime, startDate);
                        // Mirrors the end picker: a load starts only if the end date is already
                        // set.
                        if (StringUtils.isNotEmpty(endDate)) {
                            queryType = 4;
                            loadStatistics();
                        }
                        rbNearly7.setChecked(false);
                        rbNearly30.setChecked(false);
                    }, mYear, mMonth, mDay);
                }
                startDatePicker.show();
                break;
        }
    }

    /**
     * 获取考勤统计
     */
    private void loadStatistics() {
        ServiceRegistry.getInstance().getDataService().getStudentStatistics(queryType, startDate, endDate,
                new BaseObserver<BaseBean<AttendStudentData>>(getContext()) {
                    @Override
                    protected void handleSuccess(BaseBean<AttendStudentData> t) {
                        showStatistics(t.getData(), t.getT());
                    }

                    @Override
                    protected void handleBusinessError(BaseBean<AttendStudentData> t) {
                        ToastUtils.showShortToast(t.getD());
                    }
                });
    }

    /**
     * 展示统计数据
     */
    private void showStatistics(AttendStudentData data, String time) {
        // A reply with no data leaves the previous figures on screen.
        if (data == null) {
            return;
        }
        // Totals, rank and warning are filled only for the default query; the range queries update
        // just the per-status counts and the chart, leaving the totals from the last default load.
        if (queryType == 1) {
            ViewUtils.setText(tvTotalHour, String.format(getString(R.string.data_student_total), data.getStat().getSection()));
            ViewUtils.setText(tvFinish, String.format(getString(R.string.data_student_finish), data.getStat().getFinish()));
            ViewUtils.setText(tvSurplus, String.format(getString(R.string.data_student_surplus), data.getStat().getSurplus()));
            // A null rank is shown as "--" instead of being formatted into the string.
            ViewUtils.setText(tvSortInClass, data.getStat().getRank() == null ? "--"
                    : String.format(getString(R.string.data_student_sort), data.getStat().getRank()));
            ViewUtils.setText(tvTip, data.getWarning());
        }
        ViewUtils.setText(tvNormal, String.format(getString(R.string.data_student_normal_attendance), data.getSearch().getNormal()));
        ViewUtils.setText(tvUnusual, String.format(getString(R.string.data_student_unusual_attendance), data.getSearch().getAbnormal()));
        ViewUtils.setText(tvTruant, String.format(getString(R.string.data_student_truancy), data.getSearch().getTruancy()));
        ViewUtils.setText(tvLate, String.format(getString(R.string.data_student_late), data.getSearch().getLate()));
        ViewUtils.setText(tvEarly, String.format(getString(R.string.data_student_early), data.getSearch().getLeaveEarly()));
        ViewUtils.setText(tvLeave, String.format(getString(R.string.data_student_leave), data.getSearch().getLeave()));
        ViewUtils.setText(tvStatisticsTime, String.format(getString(R.string.data_history_pie_time_tip), "00:00"));

        // The total covers the five statuses that become pie slices; the abnormal count shown in
        // tvUnusual is not part of it.
        int total = data.getSearch().getTruancy()
                + data.getSearch().getLate()
                + data.getSearch().getLeaveEarly()
                + data.getSearch().getLeave()
                + data.getSearch().getNormal();
        List<Pie> pieList = new ArrayList<>();
        // Each slice is its share in whole percent by integer division: truancy 1, late 2, early
        // 0, leave 1 and normal 16 give a total of 20 and slices 5, 10, 0, 5 and 80. Truncation
        // can leave the sum under 100; three counts of 1 give 33 each.
        if (total > 0) {
            pieList.add(new Pie(data.getSearch().getTruancy() * 100 / total, R.color.color_F59999));
            pieList.add(new Pie(data.getSearch().getLate() * 100 / total, R.color.color_FFB424));
            pieList.add(new Pie(data.getSearch().getLeaveEarly() * 100 / total, R.color.color_8C9BF4));
            pieList.add(new Pie(data.getSearch().getLeave() * 100 / total, R.color.color_63D7C7));
            pieList.add(new Pie(data.getSearch().getNormal() * 100 / total, R.color.color_97C555));
            pcvData.setData(pieList, ViewUtils.formatAttendanceDecimal(data.getSearch().getAttendance()));
        } else {
            // With no records the chart gets an empty slice list and shows 100 as the attendance
            // figure instead of the server's value.
            pcvData.setData(pieList, ViewUtils.formatAttendanceDecimal(100f));
        }
    }

}
