/*
 * Shows the signed-in user's profile header, attendance statistics panels chosen by the user's
 * roles, and menu entries that open other screens or check for an app update. initData fetches the
 * user from the server and stores it in AppSession and AppConfig.currentUser. updateUserInfo then
 * draws the header from that stored copy and asks the server for statistics, which loadStatistics
 * writes into the matching panel. The same redraw runs on pull-to-refresh and whenever the hidden
 * page is shown again, and a UserEvent of type 1 on RxBus starts a new fetch from the server.
 */
package com.veltetix.biqin.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.util.AppInfo;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.b.http.AppUpdater;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.User;
import com.veltetix.biqin.bean.event.UserEvent;
import com.veltetix.biqin.ui.activity.AboutUsActivity;
import com.veltetix.biqin.ui.activity.HelpActivity;
import com.veltetix.biqin.ui.activity.ModifyPasswordActivity;
import com.veltetix.biqin.ui.activity.PersonalInfoActivity;
import com.veltetix.biqin.ui.activity.SetPasswordActivity;
import com.veltetix.biqin.ui.fragment.base.BaseFragment;
import com.veltetix.biqin.util.imageutil.ImageLoader;
import com.veltetix.biqin.widget.MenuView;
import com.veltetix.biqin.widget.TitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class MineFragment extends BaseFragment {

    @BindView(R.id.titleView)
    TitleView titleView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.classicsHeader)
    ClassicsHeader classicsHeader;

    /**
     * Student panel; of the four non-student panels below, any combination can be shown at once,
     * but this one is only shown alone.
     */
    @BindView(R.id.ll_student)
    LinearLayout llStudent;

    @BindView(R.id.tv_student)
    TextView tvStudent;

    /**
     * In every panel the code writes the count with its unit into the views ending in _title; the
     * paired views without that suffix are not written to in this class.
     */
    @BindView(R.id.tv_student_truant)
    TextView tvStudentTruant;

    @BindView(R.id.tv_student_truant_title)
    TextView tvStudentTruantTitle;

    @BindView(R.id.tv_student_be_late)
    TextView tvStudentBeLate;

    @BindView(R.id.tv_student_be_late_title)
    TextView tvStudentBeLateTitle;

    @BindView(R.id.tv_student_early)
    TextView tvStudentEarly;

    @BindView(R.id.tv_student_early_title)
    TextView tvStudentEarlyTitle;

    @BindView(R.id.tv_student_leave)
    TextView tvStudentLeave;

    @BindView(R.id.tv_student_leave_title)
    TextView tvStudentLeaveTitle;

    /**
     * Course teacher panel; it reads getStatClass and getStatStudent, the same values the
     * instructor panel shows for class and student counts.
     */
    @BindView(R.id.ll_teacher)
    LinearLayout llTeacher;

    @BindView(R.id.tv_teacher)
    TextView tvTeacher;

    @BindView(R.id.tv_teacher_required)
    TextView tvTeacherRequired;

    @BindView(R.id.tv_teacher_required_title)
    TextView tvTeacherRequiredTitle;

    @BindView(R.id.tv_teacher_elective)
    TextView tvTeacherElective;

    @BindView(R.id.tv_teacher_elective_title)
    TextView tvTeacherElectiveTitle;

    @BindView(R.id.tv_teacher_grade)
    TextView tvTeacherGrade;

    @BindView(R.id.tv_teacher_grade_title)
    TextView tvTeacherGradeTitle;

    @BindView(R.id.tv_teacher_student)
    TextView tvTeacherStudent;

    @BindView(R.id.tv_teacher_student_title)
    TextView tvTeacherStudentTitle;

    /**
     * Class manager panel, filled from the class attendance rate and the class, student, attendant
     * and warning counts.
     */
    @BindView(R.id.ll_instructor)
    LinearLayout llInstructor;

    @BindView(R.id.tv_instructor)
    TextView tvInstructor;

    @BindView(R.id.tv_instructor_grade)
    TextView tvInstructorGrade;

    @BindView(R.id.tv_instructor_grade_title)
    TextView tvInstructorGradeTitle;

    @BindView(R.id.tv_instructor_student)
    TextView tvInstructorStudent;

    @BindView(R.id.tv_instructor_student_title)
    TextView tvInstructorStudentTitle;

    @BindView(R.id.tv_instructor_checkin)
    TextView tvInstructorCheckin;

    @BindView(R.id.tv_instructor_checkin_title)
    TextView tvInstructorCheckinTitle;

    @BindView(R.id.tv_instructor_warning)
    TextView tvInstructorWarning;

    @BindView(R.id.tv_instructor_warning_title)
    TextView tvInstructorWarningTitle;

    /**
     * Attendance manager panel, filled from the school-wide rate and the college, department,
     * class and student counts.
     */
    @BindView(R.id.ll_special)
    LinearLayout llSpecial;

    @BindView(R.id.tv_special)
    TextView tvSpecial;

    @BindView(R.id.tv_special_required)
    TextView tvSpecialRequired;

    @BindView(R.id.tv_special_required_title)
    TextView tvSpecialRequiredTitle;

    @BindView(R.id.tv_special_elective)
    TextView tvSpecialElective;

    @BindView(R.id.tv_special_elective_title)
    TextView tvSpecialElectiveTitle;

    @BindView(R.id.tv_special_grade)
    TextView tvSpecialGrade;

    @BindView(R.id.tv_special_grade_title)
    TextView tvSpecialGradeTitle;

    @BindView(R.id.tv_special_student)
    TextView tvSpecialStudent;

    @BindView(R.id.tv_special_student_title)
    TextView tvSpecialStudentTitle;

    @BindView(R.id.cl_user_info)
    ConstraintLayout clUserInfo;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_role)
    TextView tvRole;

    @BindView(R.id.mv_about)
    MenuView mvAbout;

    @BindView(R.id.mv_help)
    MenuView mvHelp;

    /**
     * initView sets its text to "v" plus the app's version name, so a version name of 2.1 shows as
     * v2.1.
     */
    @BindView(R.id.mv_version)
    MenuView mvVersion;

    @BindView(R.id.mv_change_password)
    MenuView mvChangePassword;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // With no user in the session this returns before the title, the pull-to-refresh listener
        // and the version text are set, so none of them is set up on this pass.
        if (AppSession.getUserInfo() == null) {
            return;
        }
        titleView.setTitle(AppSession.getUserInfo().getSchoolName());
        // The lambda parameter shadows the field of the same name; both point to the layout that
        // was pulled.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            updateUserInfo();
            // The refresh ends as soon as updateUserInfo returns, not when the statistics request
            // answers, so the spinner can stop before the panels change.
            refreshLayout.finishRefresh();
        });
        mvVersion.setText("v" + AppInfo.getVersionName(getContext()));
        // The colour and the size 12 are handed to MenuView.setContentStyle unchanged; how it
        // applies them is up to that widget.
        mvVersion.setContentStyle(R.color.color_666666, 12);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called when a hide or show transaction changes this fragment, so each time the page is
        // shown again its header and statistics are redrawn.
        if (!hidden) {
            updateUserInfo();
        }
    }

    private void updateUserInfo() {
        // Reads the stored session copy instead of asking the server, so it shows whatever
        // loadUserInfo saved last.
        User user = AppSession.getUserInfo();
        if (user != null) {
            ViewUtils.setText(tvName, user.getName());
            ViewUtils.setText(tvRole, user.getRoleName());
            ImageLoader.loadWithPlaceholder(getContext(), user.getImagePath(), ivLogo, R.drawable.default_avatar);
        }
        // The statistics are requested even when no user is stored, so the header may stay as it
        // was while the request still goes out.
        loadStatistics();
    }

    @Override
    protected void initData() {
        // The first fetch happens here, and its success handler stores the user that
        // updateUserInfo later reads.
        loadUserInfo();
        addDisposable(
                RxBus.getInstance().toObservable(UserEvent.class).subscribe(userEvent -> {
                    // Only events of type 1 cause a new fetch; every other type is ignored.
                    if (userEvent.getType() == 1) {
                        loadUserInfo();
                    }
                })
        );
    }

    /**
     * One handler serves all listed ids, and the switch sends each id to its screen or to the
     * update check.
     */
    @OnClick({
            R.id.cl_user_info,
            R.id.mv_change_password,
            R.id.mv_about,
            R.id.mv_update,
            R.id.mv_help,
    })
    void click(View view) {
        switch (view.getId()) {
            case R.id.cl_user_info:
                openActivity(PersonalInfoActivity.class);
                break;
            case R.id.mv_change_password:
                openActivity(ModifyPasswordActivity.class);
                break;
            case R.id.mv_about:
                openActivity(AboutUsActivity.class);
                break;
            case R.id.mv_help:
                openActivity(HelpActivity.class);
                break;
            case R.id.mv_update:
                checkUpdate();
                break;
            // Ids not named in a case do nothing.
            default:
                break;
        }
    }

    private void checkUpdate() {
        // The hosting activity is passed to the updater, which runs the whole update check itself.
        AppUpdater.getInstance().checkUpdate(getActivity());
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        ServiceRegistry.getInstance().getLessons().getUserInfo(new BaseObserver<BaseBean<User>>(getContext()) {
            @Override
            protected void handleSuccess(BaseBean<User> baseBean) {
                // Both stores get the same object, so code that reads either one sees this answer.
                AppSession.setUserInfo(baseBean.getData());
                AppConfig.currentUser = baseBean.getData();
                // A hidden page is brought up to date by onHiddenChanged when it is shown; a page
                // that is gone (its activity destroyed before the answer came) is left alone.
                if (isVisible()) {
                    updateUserInfo();
                }
                // A value of 2 opens the set-password screen, and since every successful fetch
                // repeats this check, a type-1 UserEvent can open it again.
                if (baseBean.getData().getHasPassword() == 2) {
                    openActivity(SetPasswordActivity.class);
                }
            }

            @Override
            protected void handleBusinessError(BaseBean<User> baseBean) {
                // A business error only shows a toast with the text from getD; the session keeps
                // the user it had before.
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }

    /**
     * 加载统计数据
     */
    private void loadStatistics() {
        // The answer has the same BaseBean<User> type as the profile fetch, and the role flags and
        // counts are read from its data.
        ServiceRegistry.getInstance().getLessons().fetchUserStatistics(new BaseObserver<BaseBean<User>>(getContext()) {
            @Override
            protected void handleSuccess(BaseBean<User> baseBean) {
                // An answer that comes after the page is gone has no panels left to fill.
                if (!isAdded()) {
                    return;
                }
                User user = baseBean.getData();
                // All four panels are hidden first, so a panel left from an earlier answer or role
                // disappears when the new user no longer has that role.
                llStudent.setVisibility(View.GONE);
                llInstructor.setVisibility(View.GONE);
                llTeacher.setVisibility(View.GONE);
                llSpecial.setVisibility(View.GONE);
                // A student gets only the student panel, whatever other role flags are set,
                // because the other checks are in the else branch.
                if (user.isStudent()) {
                    llStudent.setVisibility(View.VISIBLE);
                    // The rate text is the formatted attendance, a line break, then the label,
                    // giving two lines in one view.
                    ViewUtils.setText(tvStudent, ViewUtils.formatAttendance(user.getAttendance()) + "\n" + getString(R.string.attendance_rate));
                    // Each count is joined with its unit string, so a truancy count of 3 shows as
                    // 3 followed by the section unit.
                    ViewUtils.setText(tvStudentTruantTitle, user.getStatTruancy() + getString(R.string.section));
                    ViewUtils.setText(tvStudentBeLateTitle, user.getStatLate() + getString(R.string.section));
                    ViewUtils.setText(tvStudentEarlyTitle, user.getStatLeaveEarly() + getString(R.string.section));
                    ViewUtils.setText(tvStudentLeaveTitle, user.getStatLeave() + getString(R.string.section));
                } else {
                    // These three checks are separate ifs, so a user who is both class manager and
                    // course teacher sees both of those panels.
                    if (user.isAttendManager()) {
                        llSpecial.setVisibility(View.VISIBLE);
                        ViewUtils.setText(tvSpecial, ViewUtils.formatAttendance(user.getAttendance()) + "\n" + getString(R.string.school_attendance));
                        ViewUtils.setText(tvSpecialRequiredTitle, user.getStatCollege() + getString(R.string.personal_unit));
                        ViewUtils.setText(tvSpecialElectiveTitle, user.getStatDepartment() + getString(R.string.personal_unit));
                        ViewUtils.setText(tvSpecialGradeTitle, user.getStatAttendClass() + getString(R.string.personal_unit));
                        ViewUtils.setText(tvSpecialStudentTitle, user.getStatAttendStudent() + getString(R.string.personal_unit));
                    }
                    if (user.isClassManager()) {
                        llInstructor.setVisibility(View.VISIBLE);
                        ViewUtils.setText(tvInstructor, ViewUtils.formatAttendance(user.getClassAttendance()) + "\n" + getString(R.string.class_attendance));
                        ViewUtils.setText(tvInstructorGradeTitle, user.getStatClass() + getString(R.string.personal_unit));
                        ViewUtils.setText(tvInstructorStudentTitle, user.getStatStudent() + getString(R.string.personal_unit));
                        ViewUtils.setText(tvInstructorCheckinTitle, user.getStatAttendant() + getString(R.string.personal_unit));
                        ViewUtils.setText(tvInstructorWarningTitle, user.getStatWarning() + getString(R.string.personal_unit));
                    }
                    if (user.isCourseTeacher()) {
                        llTeacher.setVisibility(View.VISIBLE);
                        ViewUtils.setText(tvTeacher, ViewUtils.formatAttendance(user.getCourseAttendacne()) + "\n" + getString(R.string.course_attendance));
                        ViewUtils.setText(tvTeacherRequiredTitle, user.getStatCourse() + getString(R.string.course_unit));
                        ViewUtils.setText(tvTeacherElectiveTitle, user.getStatElective() + getString(R.string.course_unit));
                        ViewUtils.setText(tvTeacherGradeTitle, user.getStatClass() + getString(R.string.personal_unit));
                        ViewUtils.setText(tvTeacherStudentTitle, user.getStatStudent() + getString(R.string.personal_unit));
                    }
                }
            }

            @Override
            protected void handleBusinessError(BaseBean<User> baseBean) {
                // As in the profile fetch, a business error only shows a toast, and the panels
                // keep what they showed before.
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }

}
