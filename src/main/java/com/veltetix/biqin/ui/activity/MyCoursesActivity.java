/*
 * Shows one student's attendance summary and course list, using the signed-in user when no student
 * id is passed. loadSummary fetches the summary on every onResume and showSummary writes it out.
 * loadCourses fetches the course list through the CommonListFragment refresh callback. Tapping a
 * course, or the student header for a total view, opens CoursesDetailActivity with the same
 * student id and isMyClass flag.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendCourse;
import com.veltetix.biqin.bean.entity.AttendSummary;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.MyCoursesAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.widget.TitleView;

import java.util.List;

public class MyCoursesActivity extends BaseActivity
{
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.fl_layout)
    FrameLayout flLayout;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_attendance)
    TextView tvAttendance;
    @BindView(R.id.tv_truant_count)
    TextView tvTruantCount;
    @BindView(R.id.tv_late_count)
    TextView tvLateCount;
    @BindView(R.id.tv_leave_count)
    TextView tvLeaveCount;
    @BindView(R.id.tv_early_count)
    TextView tvEarlyCount;
    @BindView(R.id.v_line)
    View vLine;

    private CommonListFragment listFragment = null;
    /**
     * -1 means no student was passed: the title stays as initTitle set it, and the signed-in
     * user's name is shown instead of studentName. The -1 is still sent to getStudentCourses and
     * getAttendSummary unchanged.
     */
    private int studentId = -1;
    /**
     * Set only when a student id was passed; otherwise it stays null and is never read, since each
     * use checks studentId first.
     */
    private String studentName;
    private boolean isMyClass = false;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_my_courses;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloads the summary every time the screen returns to the foreground, so the counts are
        // fresh after coming back from CoursesDetailActivity.
        loadSummary();
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        titleView.setLeftClick(v ->
        {
            finish();
        });
        initTitle(titleView);

        studentId = getIntent().getIntExtra("params_student_id", -1);
        if(studentId != -1)
        {
            titleView.setTitle(R.string.my_class_student_checkin_detail);
            studentName = getIntent().getStringExtra("params_student_name");
        }

        isMyClass = getIntent().getBooleanExtra("params_is_my_class", false);

        initList();
    }

    @Override
    public void initListener()
    {

    }

    private void initList()
    {
        listFragment = CommonListFragment.newInstance(MyCoursesAdapter.class, new LinearLayoutManager(this),  (adapter, view, position) ->
                {
                    Bundle bundle = new Bundle();
                    // Reads the tapped row from the adapter's data, passing its name as the next
                    // title and its id as the course id.
                    bundle.putString("params_title", ((AttendCourse)adapter.getData().get(position)).getName());
                    bundle.putInt("params_course_id", ((AttendCourse)adapter.getData().get(position)).getId());
                    bundle.putInt("params_student_id", studentId);
                    bundle.putBoolean("params_is_my_class", isMyClass);
                    launchActivity(CoursesDetailActivity.class, bundle);
                }
                ,
                new CommonListFragment.PagingListener()
                {
                    @Override
                    public void onPageRefresh(int pageIndex, int pageSize)
                    {
                        loadCourses();
                    }

                    @Override
                    public void onPageLoadMore(int pageIndex, int pageSize)
                    {
                        listFragment.completeRefresh();
                    }
                });
        listFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, listFragment);
    }

    /**
     * 加载课程
     */
    private void loadCourses()
    {
        ServiceRegistry.getInstance().getRecords().getStudentCourses(studentId, new BaseObserver<BaseBean<List<AttendCourse>>>(this)
        {
            @Override
            protected void handleSuccess(BaseBean<List<AttendCourse>> baseBean)
            {
                // Fills the fragment with the server list in the order it was received.
                listFragment.clearData();
                listFragment.addData(baseBean.getData());
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<AttendCourse>> baseBean)
            {
                ToastUtils.showShortToast(baseBean.getD());
                // Ends the refresh state on error as well, so the list stops loading.
                listFragment.completeRefresh();
            }
        });
    }

    /**
     * 加载总出勤
     */
    public void loadSummary()
    {
        ServiceRegistry.getInstance().getCharts().getAttendSummary(studentId, new BaseObserver<BaseBean<AttendSummary>>(this)
        {
            @Override
            protected void handleSuccess(BaseBean<AttendSummary> baseBean)
            {
                showSummary(baseBean.getData());
            }

            @Override
            protected void handleBusinessError(BaseBean<AttendSummary> baseBean)
            {
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }

    /**
     * 显示总出勤
     */
    private void showSummary(AttendSummary attendSummary)
    {
        // Each line is a format string resource filled with one summary value, so each format must
        // accept the type its getter returns.
        ViewUtils.setText(tvName, (studentId == -1 ? AppSession.getUserInfo().getName() : studentName) + getString(R.string.student2));
        ViewUtils.setText(tvAttendance, String.format(getString(R.string.my_courses_attendance), attendSummary.getAttendance()));
        ViewUtils.setText(tvTruantCount, String.format(getString(R.string.my_courses_stat_truancy), attendSummary.getStatTruancy()));
        ViewUtils.setText(tvLateCount, String.format(getString(R.string.my_courses_stat_late), attendSummary.getStatLate()));
        ViewUtils.setText(tvLeaveCount, String.format(getString(R.string.my_courses_stat_leave), attendSummary.getStatLeave()));
        ViewUtils.setText(tvEarlyCount, String.format(getString(R.string.my_courses_stat_leave_early), attendSummary.getStatLeaveEarly()));
    }

    @OnClick({R.id.cl_student})
    void click(View view)
    {
        if(view.getId() == R.id.cl_student)
        {
            Bundle bundle = new Bundle();
            bundle.putString("params_title", studentId == -1 ? AppSession.getUserInfo().getName() : studentName);
            // Course id -1 with params_total_flag true sets this launch apart from course taps,
            // which pass a real course id and no total flag; the title is the student's name.
            bundle.putInt("params_course_id", -1);
            bundle.putBoolean("params_total_flag", true);
            bundle.putInt("params_student_id", studentId);
            bundle.putBoolean("params_is_my_class", isMyClass);
            launchActivity(CoursesDetailActivity.class, bundle);
        }
    }
}
