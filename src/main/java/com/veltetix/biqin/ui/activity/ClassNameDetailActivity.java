/*
 * Shows attendance for one class session and lets staff change it. It reads the section, weekday,
 * week index and schedule id from the launching intent, fetches the session's attendance details,
 * and renders six student groups (truant, late, early leave, leave, normal, waiting), each with a
 * count label and a five-column grid. Tapping a student opens a dialog whose choice is sent as a
 * one-student status update. The title-bar action instead submits every student at once. Every
 * successful update reloads the details, so the groups are rebuilt from the server's answer after
 * any change.
 */
package com.veltetix.biqin.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendDetails;
import com.veltetix.biqin.bean.entity.AttendStudent;
import com.veltetix.biqin.bean.request.StudentRequest;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.CheckinAdapter;
import com.veltetix.biqin.ui.adapter.CheckinStudentAdapter;
import com.veltetix.biqin.util.DateUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.widget.TitleView;
import com.veltetix.biqin.widget.dialog.CheckinModifyDialog;
import com.veltetix.biqin.widget.dialog.CommonConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class ClassNameDetailActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_courses_name)
    TextView tvCoursesName;
    @BindView(R.id.v_line1)
    View vLine1;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.v_line2)
    View vLine2;
    @BindView(R.id.tv_class_room)
    TextView tvClassRoom;
    @BindView(R.id.tv_section)
    TextView tvSection;
    @BindView(R.id.tv_truant)
    TextView tvTruant;
    @BindView(R.id.rv_truant)
    RecyclerView rvTruant;
    @BindView(R.id.tv_late)
    TextView tvLate;
    @BindView(R.id.rv_late)
    RecyclerView rvLate;
    @BindView(R.id.tv_early)
    TextView tvEarly;
    @BindView(R.id.rv_early)
    RecyclerView rvEarly;
    @BindView(R.id.tv_leave)
    TextView tvLeave;
    @BindView(R.id.rv_leave)
    RecyclerView rvLeave;
    @BindView(R.id.tv_normal)
    TextView tvNormal;
    @BindView(R.id.rv_normal)
    RecyclerView rvNormal;
    @BindView(R.id.tv_wait)
    TextView tvWait;
    @BindView(R.id.rv_wait)
    RecyclerView rvWait;

    /**
     * Created on first use and reused; its callback is replaced on each show so that it acts on
     * the student last tapped.
     */
    private CheckinModifyDialog modifyDialog = null;

    /**
     * These query parameters for loadAttendDetails are all read from intent extras in initData and
     * default to 0 when an extra is missing; they must be set before the first load runs.
     */
    private int section = 0;
    private int week = 0;
    private int weekIndex = 0;
    private int scheduleId = 0;
    /**
     * Holds the last details received by renderDetails. submitRetroactive builds its request from
     * this, so until a load has succeeded it stays null and the submit does nothing.
     */
    private AttendDetails attendDetails = null;
    /**
     * Built on the first tap of the title action and reused on later taps.
     */
    private CommonConfirmDialog retroactiveDialog = null;

    /**
     * When true the screen is read-only: no title action is installed, and showModifyDialog
     * returns before showing anything.
     */
    private boolean hideSigninFlag = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_name_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        titleView.setLeftClick(v -> finish());
        //课节
        section = getIntent().getIntExtra("params_section", 0);
        //星期几
        week = getIntent().getIntExtra("params_week", 0);
        //第几周
        weekIndex = getIntent().getIntExtra("params_week_index", 0);
        //课表时间id
        scheduleId = getIntent().getIntExtra("params_schedule_id", 0);

        hideSigninFlag = getIntent().getBooleanExtra("signin_flag_hide", false);

        if (!hideSigninFlag) {
            // The right-hand title action exists only when sign-in changes are allowed; confirming
            // its dialog runs submitRetroactive, and cancelling does nothing.
            titleView.setRightTextClick(R.string.retroactive, v -> {
                if (retroactiveDialog == null) {
                    retroactiveDialog = CommonConfirmDialog.newInstance();
                    retroactiveDialog.setTitle(getString(R.string.all_sign_in));
                    retroactiveDialog.setContent(getString(R.string.attendance_dialog_tip));
                    retroactiveDialog.setListener((dialog, confirm) -> {
                        if (confirm) {
                            submitRetroactive();
                        }
                    });
                }
                retroactiveDialog.show(getSupportFragmentManager(), this.getClass().getName());
            });
        }
    }

    @Override
    public void initListener() {
        // Loads with the parameters already read in initData.
        loadAttendDetails();
    }

    /**
     * 显示修改考勤状态的dialog
     */
    private void showModifyDialog(AttendStudent attendStudent) {
        if (hideSigninFlag) {
            return;
        }

        if (modifyDialog == null) {
            modifyDialog = CheckinModifyDialog.newInstance();
        }
        // Set on every call rather than once, because the lambda captures attendStudent; a
        // callback kept from an earlier call would update the student tapped before.
        modifyDialog.setCallback(position -> {
            // Only choices 1 to 4 send a request, and each uses the choice directly as the status
            // code listed on updateStatus; any other position sends nothing, so status 5 is never
            // sent from here.
            if (position == 1 || position == 2 || position == 3 || position == 4) {
                updateStatus(attendStudent, position);
            }
        });
        modifyDialog.setName(attendStudent.getName());
        modifyDialog.show(getSupportFragmentManager(), CheckinModifyDialog.class.getName());
    }

    /**
     * 加载考勤详情
     */
    private void loadAttendDetails() {

        // The -1 argument is passed as is. On success the title is set and the data rendered; a
        // business error only shows the server's message and leaves the previous render in place.
        ServiceRegistry.getInstance().getCharts().getAttendDetails(weekIndex, week, section, scheduleId, -1,
                new BaseObserver<BaseBean<AttendDetails>>(this) {
                    @Override
                    protected void handleSuccess(BaseBean<AttendDetails> baseBean) {
                        // A week of 0 means no weekday was passed. The title is then left as is,
                        // because weekNames[week] would otherwise pick an entry with no day
                        // behind it.
                        if (week != 0) {
                            // The date is taken from the response's t value, converted from the
                            // yyyy-MM-dd HH:mm:ss pattern into the day format resource, then
                            // combined with the weekday name and the section number.
                            titleView.setTitle(String.format(getString(R.string.data_realtime_date),
                                    DateUtils.convertTime(baseBean.getT(), "yyyy-MM-dd HH:mm:ss", getString(R.string.data_realtime_date_day)),
                                    AppConfig.weekNames[week], section));
                        }

                        renderDetails(baseBean.getData());
                    }

                    @Override
                    protected void handleBusinessError(BaseBean<AttendDetails> baseBean) {
                        ToastUtils.showShortToast(baseBean.getD());
                    }
                });
    }

    /**
     * 渲染数据
     */
    private void renderDetails(AttendDetails data) {

        // A successful response without data leaves both the screen and attendDetails unchanged.
        if (data == null) {
            return;
        }

        // Kept for submitRetroactive; each render replaces it with the latest response.
        attendDetails = data;

        //班级
        ViewUtils.setText(tvClassName, data.getClassName());
        //课程
        ViewUtils.setText(tvCoursesName, data.getCourseName());
        //老师
        ViewUtils.setText(tvTeacherName, data.getTeacherName());
        //上课地点
        ViewUtils.setText(tvClassRoom, data.getClassroomName());
        //第几节
        ViewUtils.setText(tvSection, String.format(getString(R.string.checkin_menu_section), section));
        //旷课
        ViewUtils.setText(tvTruant, String.format(getString(R.string.class_detail_truancy), data.getTruancys().size()));
        // Every group follows the same pattern: a count label from the list size, a new adapter
        // over that list, and a five-column grid, so 12 truant students fill rows of 5, 5 and 2.
        // Adapters and layout managers are rebuilt on each reload rather than updated.
        CheckinAdapter truancysAdapter = new CheckinAdapter(data.getTruancys());
        // Inflated without a parent so the adapter can attach it later; its tip text names the
        // group that is empty.
        View truancyEmptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        ((TextView) truancyEmptyView.findViewById(R.id.tv_tip)).setText(R.string.checkin_status_truant_empty_tip);
        truancysAdapter.setEmptyView(truancyEmptyView);
        // The click looks up the student by position in the same list the adapter shows, so
        // position and list stay in step.
        truancysAdapter.setOnItemClickListener((adapter, view, position) -> showModifyDialog(data.getTruancys().get(position)));
        rvTruant.setLayoutManager(new GridLayoutManager(this, 5));
        rvTruant.setAdapter(truancysAdapter);

        //迟到
        ViewUtils.setText(tvLate, String.format(getString(R.string.class_detail_late), data.getLates().size()));
        CheckinAdapter lateAdapter = new CheckinAdapter(data.getLates());
        View lateEmptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        ((TextView) lateEmptyView.findViewById(R.id.tv_tip)).setText(R.string.checkin_status_late_empty_tip);
        lateAdapter.setEmptyView(lateEmptyView);
        lateAdapter.setOnItemClickListener((adapter, view, position) -> showModifyDialog(data.getLates().get(position)));
        rvLate.setLayoutManager(new GridLayoutManager(this, 5));
        rvLate.setAdapter(lateAdapter);

        //早退
        ViewUtils.setText(tvEarly, String.format(getString(R.string.class_detail_early), data.getLeaveEarlys().size()));
        CheckinAdapter earlyAdapter = new CheckinAdapter(data.getLeaveEarlys());
        earlyAdapter.setOnItemClickListener((adapter, view, position) -> showModifyDialog(data.getLeaveEarlys().get(position)));
        View earlyEmptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        ((TextView) earlyEmptyView.findViewById(R.id.tv_tip)).setText(R.string.checkin_status_early_empty_tip);
        earlyAdapter.setEmptyView(earlyEmptyView);
        rvEarly.setLayoutManager(new GridLayoutManager(this, 5));
        rvEarly.setAdapter(earlyAdapter);

        //请假
        ViewUtils.setText(tvLeave, String.format(getString(R.string.class_detail_leave), data.getLeaves().size()));
        CheckinAdapter leaveAdapter = new CheckinAdapter(data.getLeaves());
        leaveAdapter.setOnItemClickListener((adapter, view, position) -> showModifyDialog(data.getLeaves().get(position)));
        View leaveEmptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        ((TextView) leaveEmptyView.findViewById(R.id.tv_tip)).setText(R.string.checkin_status_leave_empty_tip);
        leaveAdapter.setEmptyView(leaveEmptyView);
        rvLeave.setLayoutManager(new GridLayoutManager(this, 5));
        rvLeave.setAdapter(leaveAdapter);

        //正常
        ViewUtils.setText(tvNormal, String.format(getString(R.string.class_detail_normal), data.getNormals().size()));
        // The normal and waiting groups use the student adapter and set no empty view, unlike the
        // four groups above.
        CheckinStudentAdapter normalAdapter = new CheckinStudentAdapter(data.getNormals());
        normalAdapter.setOnItemClickListener((adapter, view, position) -> showModifyDialog(data.getNormals().get(position)));

        rvNormal.setLayoutManager(new GridLayoutManager(this, 5));
        rvNormal.setAdapter(normalAdapter);

        //待打卡
        ViewUtils.setText(tvWait, String.format(getString(R.string.class_detail_wait), data.getWaits().size()));
        CheckinStudentAdapter waitAdapter = new CheckinStudentAdapter(data.getWaits());
        waitAdapter.setOnItemClickListener((adapter, view, position) -> showModifyDialog(data.getWaits().get(position)));

        rvWait.setLayoutManager(new GridLayoutManager(this, 5));
        rvWait.setAdapter(waitAdapter);

    }

    /**
     * 提交补签整堂课
     */
    private void submitRetroactive() {
        if (attendDetails == null) {
            return;
        }

        // Status codes per group match the list on updateStatus. For example, 3 waiting, 2 normal
        // and 1 late student give 6 entries: 5 with status 1 and 1 with status 3.
        List<StudentRequest> students = new ArrayList<>();
        // 待打卡的学生按正常考勤提交,其余学生保持当前状态
        collectStudents(students, attendDetails.getWaits(), 1);
        collectStudents(students, attendDetails.getNormals(), 1);
        collectStudents(students, attendDetails.getTruancys(), 2);
        collectStudents(students, attendDetails.getLates(), 3);
        collectStudents(students, attendDetails.getLeaveEarlys(), 4);
        collectStudents(students, attendDetails.getLeaves(), 5);

        // All students go in one request. On success a toast is shown and the details are
        // reloaded, so each student is regrouped by their new status.
        ServiceRegistry.getInstance().getCharts().updateAttendStatus(students, new BaseObserver<BaseBean>(this) {
            @Override
            protected void handleSuccess(BaseBean baseBean) {
                ToastUtils.showShortToastRes(R.string.common_submit_success);
                loadAttendDetails();
            }

            @Override
            protected void handleBusinessError(BaseBean baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }

    /**
     * Appends one request per student in list order, all with the same status and each with that
     * student's own schedule id; an empty list adds nothing.
     */
    private void collectStudents(List<StudentRequest> students, List<AttendStudent> attendStudents, int status) {

        for (AttendStudent attendStudent : attendStudents) {
            students.add(new StudentRequest(attendStudent.getId(), status, attendStudent.getScheduleId()));
        }
    }

    /**
     * Only the normal and waiting headers toggle their grids; this code leaves the other groups
     * always shown.
     */
    @OnClick({R.id.tv_normal, R.id.tv_wait})
    void click(View view) {
        Drawable drawable;

        switch (view.getId()) {
            case R.id.tv_wait:
                // The arrow points down while the grid is hidden and up while it is shown.
                if (rvWait.getVisibility() == View.VISIBLE) {
                    rvWait.setVisibility(View.GONE);
                    drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_down);
                } else {
                    rvWait.setVisibility(View.VISIBLE);
                    drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_up);
                }
                // setCompoundDrawables draws with the drawable's own bounds, so these must be set
                // first; without them the icon has zero size and does not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvWait.setCompoundDrawables(null, null, drawable, null);
                break;

            case R.id.tv_normal:
                if (rvNormal.getVisibility() == View.VISIBLE) {
                    rvNormal.setVisibility(View.GONE);
                    drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_down);
                } else {
                    rvNormal.setVisibility(View.VISIBLE);
                    drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_up);
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvNormal.setCompoundDrawables(null, null, drawable, null);
                break;

        }
    }

    /**
     * 修改考勤状态
     *
     * @param status 1: 正常 2: 旷课 3: 迟到 4: 早退 5: 请假
     */
    private void updateStatus(AttendStudent attendStudent, int status) {
        // A single-entry list sent through the same endpoint as the bulk submit.
        List<StudentRequest> students = new ArrayList<>();
        students.add(new StudentRequest(attendStudent.getId(), status, attendStudent.getScheduleId()));

        ServiceRegistry.getInstance().getCharts().updateAttendStatus(students, new BaseObserver<BaseBean>(this) {
            @Override
            protected void handleSuccess(BaseBean baseBean) {
                // No toast here; the reload alone shows the student moved into the new group.
                loadAttendDetails();
            }

            @Override
            protected void handleBusinessError(BaseBean baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }
}
