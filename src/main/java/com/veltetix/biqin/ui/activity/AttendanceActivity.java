package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendDetails;
import com.veltetix.biqin.bean.entity.AttendStudent;
import com.veltetix.biqin.bean.event.AttendanceEvent;
import com.veltetix.biqin.bean.event.HomeEvent;
import com.veltetix.biqin.bean.request.StudentRequest;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.FragPagerAdapter;
import com.veltetix.biqin.ui.fragment.AttendanceFragment;
import com.veltetix.biqin.widget.TitleView;
import com.veltetix.biqin.widget.dialog.CommonConfirmDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one tab per section of the day and submits attendance for whichever section page is
 * currently selected, using the details each page reports over RxBus.
 */
public class AttendanceActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tl_type)
    TabLayout tlType;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private CommonConfirmDialog confirmDialog = null;
    private AttendDetails attendDetails = null;
    private int weekIndex = -1;
    private int week = -1;
    private int dayIndex = -1;
    private int classId = -1;
    /**
     * Keyed by page position (the index each AttendanceFragment was created with), holding that
     * page's latest AttendDetails; a page has no entry until its fragment posts a type-1 event.
     */
    private Map<Integer, AttendDetails> detailsByPage = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        weekIndex = getIntent().getIntExtra("params_weekindex", -1);
        week = getIntent().getIntExtra("params_week", -1);
        dayIndex = getIntent().getIntExtra("params_dayindex", -1);
        // Falls back to the field's own initial value, so a missing extra leaves classId at -1
        // like the other parameters.
        classId = getIntent().getIntExtra("params_classid", classId);
        addDisposable(RxBus.getInstance().toObservable(AttendanceEvent.class)
                .subscribe(attendanceEvent -> {
                    if (attendanceEvent.getType() == 1) {
                        // A later event for the same page replaces the earlier entry, so
                        // submission uses the most recent lists.
                        detailsByPage.put(attendanceEvent.getIndex(), attendanceEvent.getAttendDetails());
                        if (getCurrentWaits() != null) {
                            // The button reads as a plain confirm when the current page has no one
                            // waiting, otherwise as sign in all.
                            ViewUtils.setTextRes(tvSubmit, getCurrentWaits().size() == 0 ? R.string.home_list_attendance_confirm : R.string.all_sign_in);
                        }
                    }
                }));
    }

    /**
     * Returns null until the selected page has posted its details; callers that dereference the
     * result assume that has already happened.
     */
    private List<AttendStudent> getCurrentWaits() {
        if (!detailsByPage.containsKey(vpContent.getCurrentItem())) {
            return null;
        }
        return detailsByPage.get(vpContent.getCurrentItem()).getWaits();
    }

    @Override
    public void initListener() {
        loadAttendDetails();
    }

    private void setupTabs(int startSection, int endSection) {
        List<Fragment> mFragmentList = new ArrayList<>();
        List<String> mTitleList = new ArrayList<>();
        ViewUtils.styleTabLayout(tlType);
        tlType.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = startSection; i <= endSection; i++) {
            mTitleList.add(String.format(getString(R.string.checkin_menu_section), i));
            // The first argument is the zero-based page position, matching the key used in
            // detailsByPage; i is the section number. For sections 3 to 5 the pages get positions
            // 0, 1, 2.
            mFragmentList.add(AttendanceFragment.newInstance(i - startSection, weekIndex, week, i, classId));
        }
        FragPagerAdapter mFragPagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        vpContent.setAdapter(mFragPagerAdapter);
        tlType.setupWithViewPager(vpContent);
    }

    private void loadAttendDetails() {
        // The -1 argument asks for details not tied to a single section; the result only sets up
        // the tabs and the initial button text.
        ServiceRegistry.getInstance().getCharts().getAttendDetails(weekIndex, week, dayIndex, -1, classId, new BaseObserver<BaseBean<AttendDetails>>(this) {
            @Override
            protected void handleSuccess(BaseBean<AttendDetails> baseBean) {
                showDetails(baseBean.getData());
            }

            @Override
            protected void handleBusinessError(BaseBean<AttendDetails> baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }

    private void showDetails(AttendDetails data) {
        if (data != null) {
            this.attendDetails = data;
            // Tabs are built only after the details arrive, because the section range comes from
            // the server.
            setupTabs(data.getStartDayIndex(), data.getEndDayIndex());
            ViewUtils.setTextRes(tvSubmit, attendDetails.getWaits().size() == 0 ? R.string.home_list_attendance_confirm : R.string.all_sign_in);
        }
    }

    @OnClick({R.id.tv_submit})
    void click(View view) {
        if (view.getId() == R.id.tv_submit) {
            submitAttendance();
        }
    }

    private void submitAttendance() {
        // Nothing can be submitted until the selected page has posted its details.
        if (getCurrentWaits() == null) {
            return;
        }
        // With nobody waiting, submission goes straight through; otherwise the user must confirm
        // that waiting students will be marked.
        if (getCurrentWaits().size() == 0) {
            submitRequests();
        } else {
            if (confirmDialog == null) {
                confirmDialog = CommonConfirmDialog.newInstance();
            }
            // The listener is replaced on every click, so a reused dialog never holds a stale
            // callback.
            confirmDialog.setListener((dialog, confirm) -> {
                if (confirm) {
                    submitRequests();
                }
            });
            confirmDialog.setTitle(getString(getCurrentWaits().size() == 0 ? R.string.home_list_attendance_confirm : R.string.all_sign_in));
            confirmDialog.setContent(getString(R.string.attendance_dialog_tip));
            confirmDialog.show(getSupportFragmentManager(), getClass().getName());
        }
    }

    private void submitRequests() {
        List<StudentRequest> students = new ArrayList<>();
        // Waiting students are sent with status 1, the same status as normals, so confirming marks
        // them all present.
        addStudentRequests(students, getCurrentWaits(), 1);
        addStudentRequests(students, detailsByPage.get(vpContent.getCurrentItem()).getNormals(), 1);
        addStudentRequests(students, detailsByPage.get(vpContent.getCurrentItem()).getTruancys(), 2);
        addStudentRequests(students, detailsByPage.get(vpContent.getCurrentItem()).getLates(), 3);
        addStudentRequests(students, detailsByPage.get(vpContent.getCurrentItem()).getLeaveEarlys(), 4);
        addStudentRequests(students, detailsByPage.get(vpContent.getCurrentItem()).getLeaves(), 5);
        ServiceRegistry.getInstance().getCharts().updateAttendStatus(students, new BaseObserver<BaseBean>(this) {
            @Override
            protected void handleSuccess(BaseBean baseBean) {
                ToastUtils.showShortToastRes(R.string.common_submit_success);
                // Notifies the home screen before this activity closes.
                RxBus.getInstance().post(new HomeEvent(2));
                finish();
            }

            @Override
            protected void handleBusinessError(BaseBean baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }

    /**
     * Appends one request per student with the given status; all lists of the current page go into
     * a single submission.
     */
    private void addStudentRequests(List<StudentRequest> students, List<AttendStudent> waits, int status) {
        for (AttendStudent attendStudent : waits) {
            students.add(new StudentRequest(attendStudent.getId(), status, attendStudent.getScheduleId()));
        }
    }
}
