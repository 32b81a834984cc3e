/*
 * Shows one class's attendance for a given week and day as a three-column student grid, split
 * across six status tabs. readArguments stores the request values packed by newInstance, and
 * loadAttendance fetches the details. showDetails keeps the response in details, refills the
 * shared students list, rebuilds the tabs with their counts and posts an AttendanceEvent. Tapping
 * a student opens a status dialog; a choice submits the new status, and on success the details are
 * reloaded and a HomeEvent is posted. The adapter and the tab listener both work on the same
 * students list, so it is cleared and refilled in place rather than replaced.
 */
package com.veltetix.biqin.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendDetails;
import com.veltetix.biqin.bean.entity.AttendStudent;
import com.veltetix.biqin.bean.event.AttendanceEvent;
import com.veltetix.biqin.bean.event.HomeEvent;
import com.veltetix.biqin.bean.request.StudentRequest;
import com.veltetix.biqin.ui.adapter.AttendanceAdapter;
import com.veltetix.biqin.ui.fragment.base.BaseFragment;
import com.veltetix.biqin.util.ListUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.widget.dialog.ListDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤
 */
public class AttendanceFragment extends BaseFragment {

    @BindView(R.id.rv_student)
    RecyclerView rvStudent;
    @BindView(R.id.tl_type)
    TabLayout tlType;

    /**
     * Single list instance handed to the adapter; showDetails and the tab listener clear and
     * refill it, so the adapter sees the change after notifyDataSetChanged.
     */
    private List<AttendStudent> students = null;
    private AttendanceAdapter adapter = null;
    /**
     * Last response; the tab listener reads its six groups, so it must be set before the listener
     * is attached.
     */
    private AttendDetails details = null;
    private ListDialog statusDialog = null; // 状态操作弹窗

    /**
     * Position of the tab on screen; it survives reloads, so after a status change showDetails
     * reselects the same tab instead of jumping back to the first one.
     */
    private int tabIndex = 0;
    /**
     * The -1 defaults are kept only when no bundle was supplied; they are sent to the request
     * unchanged.
     */
    private int weekIndex = -1;
    private int week = -1;
    private int dayIndex = -1;
    private int classId = -1;
    /**
     * Sent in the AttendanceEvent so receivers can tell which instance posted it.
     */
    private int typeIndex = 0; // fragment索引
    /**
     * Set when the dialog opens and read by submitStatus when the choice arrives.
     */
    private AttendStudent selectedStudent = null;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance;
    }

    @Override
    protected void initView()  {
        readArguments(getArguments());
        ViewUtils.styleTabLayout(tlType);
    }

    @Override
    protected void initData() {
        loadAttendance();
    }

    /**
     * Keys written here must match the ones readArguments reads; index becomes typeIndex.
     */
    public static AttendanceFragment newInstance(int index,
                                                 int weekIndex, int week,
                                                 int dayIndex, int classId) {
        AttendanceFragment fragment = new AttendanceFragment();
        Bundle args = new Bundle();
        args.putInt("params_weekindex", weekIndex);
        args.putInt("params_week", week);
        args.putInt("params_dayindex", dayIndex);
        args.putInt("params_classid", classId);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    public void readArguments(Bundle bundle) {
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so a bundle lacking these keys gives 0
            // rather than the -1 defaults.
            weekIndex = bundle.getInt("params_weekindex");
            week = bundle.getInt("params_week");
            dayIndex = bundle.getInt("params_dayindex");
            classId = bundle.getInt("params_classid");
            typeIndex = bundle.getInt("index");
        }
    }


    /**
     * 请求考勤数据
     */
    private void loadAttendance() {
        // The fourth argument is always -1; the other values come from the arguments. Success
        // hands the data to showDetails, and a business error shows getD as a toast.
        ServiceRegistry.getInstance().getCharts().getAttendDetails(weekIndex, week, dayIndex, -1, classId, new BaseObserver<BaseBean<AttendDetails>>(getContext()) {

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

    /**
     * 显示考勤详情
     * @param data 考勤数据
     */
    private void showDetails(AttendDetails data) {
        details = data;
        if (students == null) {
            students = new ArrayList<>();
        } else {
            // Cleared rather than reassigned, so the list object the tab listener and click
            // handler use stays the same.
            students.clear();
        }
        // Needed for the first tab: addTab below selects tab 0 while no listener is attached, and
        // select() on it then counts as a reselect, so onTabSelected never runs and this waiting
        // list is what shows.
        students.addAll(data.getWaits()); // 默认显示待上课列表
        adapter = new AttendanceAdapter(students);
        // The position is resolved against students, so a tap picks from whichever group the
        // current tab shows.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            showStatusDialog(students.get(position));
        });
        rvStudent.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvStudent.setAdapter(adapter);

        tlType.removeAllTabs();
        // Detaching the listener before the tabs are re-added keeps the automatic selection of the
        // first added tab from firing onTabSelected mid-rebuild.
        tlType.removeOnTabSelectedListener(tabSelectedListener);
        // Each title formats its group's size into the string resource. The order of these six
        // tabs must match the cases in the listener; for example, position 3 is lates.
        tlType.addTab(tlType.newTab().setText(String.format(getString(R.string.attendance_type_wait), ListUtils.getListSize(details.getWaits()))));
        tlType.addTab(tlType.newTab().setText(String.format(getString(R.string.attendance_type_normals), ListUtils.getListSize(details.getNormals()))));
        tlType.addTab(tlType.newTab().setText(String.format(getString(R.string.attendance_type_truancys), ListUtils.getListSize(details.getTruancys()))));
        tlType.addTab(tlType.newTab().setText(String.format(getString(R.string.attendance_type_lates), ListUtils.getListSize(details.getLates()))));
        tlType.addTab(tlType.newTab().setText(String.format(getString(R.string.attendance_type_leave_earlys), ListUtils.getListSize(details.getLeaveEarlys()))));
        tlType.addTab(tlType.newTab().setText(String.format(getString(R.string.attendance_type_leaves), ListUtils.getListSize(details.getLeaves()))));
        tlType.addOnTabSelectedListener(tabSelectedListener);
        // For tabIndex 2, this fires onTabSelected, which replaces the waiting list with the
        // truancy group.
        tlType.getTabAt(tabIndex).select();
        // Posted on every load, including the reload after a status change, so receivers get fresh
        // details.
        RxBus.getInstance().post(new AttendanceEvent(1, typeIndex, details));
    }

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            students.clear();
            tabIndex = tab.getPosition();
            // Maps tab position to group; any position outside 0–5 leaves the list empty.
            switch (tab.getPosition()) {
                case 0:
                    students.addAll(details.getWaits());
                    break;
                case 1:
                    students.addAll(details.getNormals());
                    break;
                case 2:
                    students.addAll(details.getTruancys());
                    break;
                case 3:
                    students.addAll(details.getLates());
                    break;
                case 4:
                    students.addAll(details.getLeaveEarlys());
                    break;
                case 5:
                    students.addAll(details.getLeaves());
                    break;
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };


    /**
     * 显示状态操作弹窗
     */
    private void showStatusDialog(AttendStudent attendStudent) {
        selectedStudent = attendStudent;
        // The dialog is built once and reused, but its callback is set again on each open.
        if (statusDialog == null) {
            statusDialog = new ListDialog(getContext(), "", getResources().getStringArray(R.array.attendance_status));
        }
        statusDialog.setCallback((position, item) -> {
            // Only the first four items submit, with status = position + 1 (position 0 sends 1,
            // position 3 sends 4). Other items just close the dialog.
            if (position == 0 || position == 1 || position == 2 || position == 3) {
                submitStatus(position + 1);
            }
            statusDialog.dismiss();
        });
        statusDialog.show();
    }

    /**
     * 更改状态
     * @param status 状态
     */
    private void submitStatus(int status) {
        // A one-element request for selectedStudent; this local list shadows the students field.
        List<StudentRequest> students = new ArrayList<>();
        students.add(new StudentRequest(selectedStudent.getId(), status, selectedStudent.getScheduleId()));
        ServiceRegistry.getInstance().getCharts().updateAttendStatus(students, new BaseObserver<BaseBean>(getContext()) {
            @Override
            protected void handleSuccess(BaseBean baseBean) {
                // Reloading refreshes the grid and tab counts, keeping the current tab through
                // tabIndex.
                loadAttendance();
                RxBus.getInstance().post(new HomeEvent(2));
            }

            @Override
            protected void handleBusinessError(BaseBean baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }

}
