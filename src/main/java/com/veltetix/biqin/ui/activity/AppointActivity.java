/*
 * One activity serves two levels, chosen by the params_class_id extra. Without it, the screen
 * lists classes, and a tapped row opens a new instance with that class's id and name. With it, the
 * screen lists the class's students, sorted for grouping, and a tapped row opens a permission
 * dialog. Submitting the dialog sends all five flags for that student and refreshes the list. Both
 * lists load in one request with load more turned off, and the class list also reloads in
 * onRestart.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendStudent;
import com.veltetix.biqin.bean.entity.Grade;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.AppointAdapter;
import com.veltetix.biqin.ui.adapter.AppointChooseAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.widget.TitleView;
import com.veltetix.biqin.widget.dialog.GivePermissionDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 班委任命：不带 params_class_id 时列出全校班级及其班委；点击班级再次打开本页面，
 * 列出该班学生，点击学生为其设置管理权限（考勤、通知、审批、课程、测验）
 */
public class AppointActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;

    private CommonListFragment listFragment = null;
    private GivePermissionDialog permissionDialog = null;

    /**
     * -1 表示班级列表，否则为该班级的学生列表
     */
    private int classId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appoint;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setTitleAndLeftClick("班委任命", v -> finish());
        initTitle(titleView);
        // -1 selects the class list; tapping a class with id 12, say, starts a new AppointActivity
        // with params_class_id 12, which shows that class's students.
        classId = getIntent().getIntExtra("params_class_id", -1);
        if (classId == -1) {
            initClassList();
        } else {
            initStudentList();
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从学生列表返回时刷新各班的班委
        if (classId == -1 && listFragment != null) {
            // Only the class level refreshes here; the student level reloads after each successful
            // permission change instead.
            listFragment.startRefresh();
        }
    }

    /**
     * 班级列表
     */
    private void initClassList() {
        listFragment = CommonListFragment.newInstance(AppointAdapter.class, new LinearLayoutManager(this),
                (BaseQuickAdapter adapter, View view, int position) -> {
                    // The cast to Grade matches the Grade list that loadClasses hands to the
                    // fragment.
                    Grade grade = (Grade) adapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putInt("params_class_id", grade.getId());
                    bundle.putString("params_title", grade.getName());
                    launchActivity(AppointActivity.class, bundle);
                },
                new CommonListFragment.PagingListener() {
                    @Override
                    public void onPageRefresh(int page, int pagesize) {
                        loadClasses();
                    }

                    @Override
                    public void onPageLoadMore(int page, int pagesize) {
                        listFragment.completeRefresh();
                    }
                });
        // All classes arrive in one response, so load more is off and onPageLoadMore only ends the
        // loading state.
        listFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, listFragment);
    }

    private void loadClasses() {
        ServiceRegistry.getInstance().getRecords().getAllClasses(new BaseObserver<BaseBean<List<Grade>>>(this) {
            @Override
            protected void handleSuccess(BaseBean<List<Grade>> baseBean) {
                listFragment.clearData();
                // clearData followed by addData replaces the rows with the full list from the
                // server.
                listFragment.addData(baseBean.getData());
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<Grade>> baseBean) {
                // On a business error the message from getD is shown and the previous rows remain.
                ToastUtils.showShortToast(baseBean.getD());
                listFragment.completeRefresh();
            }
        });
    }

    /**
     * 班级学生列表
     */
    private void initStudentList() {
        listFragment = CommonListFragment.newInstance(AppointChooseAdapter.class, new LinearLayoutManager(this),
                (BaseQuickAdapter adapter, View view, int position) -> {
                    showPermissionDialog((AttendStudent) adapter.getData().get(position));
                },
                new CommonListFragment.PagingListener() {
                    @Override
                    public void onPageRefresh(int page, int pagesize) {
                        loadStudents();
                    }

                    @Override
                    public void onPageLoadMore(int page, int pagesize) {
                        listFragment.completeRefresh();
                    }
                });
        listFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, listFragment);
    }

    private void loadStudents() {
        ServiceRegistry.getInstance().getRecords().getClassStudents(classId, new BaseObserver<BaseBean<List<AttendStudent>>>(this) {
            @Override
            protected void handleSuccess(BaseBean<List<AttendStudent>> baseBean) {
                // AppointChooseAdapter 按拼音首字母分组，数据须先按拼音排序
                List<AttendStudent> students = new ArrayList<>(baseBean.getData());
                // Sorting a copy leaves the response list untouched; Collections.sort uses
                // AttendStudent's own compareTo, so that class has to stay Comparable.
                Collections.sort(students);
                listFragment.clearData();
                listFragment.addData(students);
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<AttendStudent>> baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
                listFragment.completeRefresh();
            }
        });
    }

    private void showPermissionDialog(AttendStudent student) {
        // The dialog is built once and reused; setPermissions and setListener run on every call,
        // so it always shows and submits for the student just tapped.
        if (permissionDialog == null) {
            permissionDialog = GivePermissionDialog.newInstance();
        }
        // A box is checked only when its flag equals 1; any other value shows it unchecked.
        permissionDialog.setPermissions(student.getIsAttendManager() == 1, student.getIsNotificationManager() == 1,
                student.getIsLeaveManager() == 1, student.getIsScheduleManager() == 1, student.getIsTestManager() == 1);
        // 选中的权限以 "[1, 3]" 的形式返回：1 考勤、2 通知、3 审批、4 课程、5 测验
        permissionDialog.setListener(destList -> submitPermissions(student.getId(),
                destList.contains("1"), destList.contains("2"), destList.contains("3"),
                destList.contains("4"), destList.contains("5")));
        // With a result of "[1, 3]", contains finds "1" and "3", so attend and leave go true and
        // notification, schedule and test go false.
        permissionDialog.showInActivity(this);
    }

    private void submitPermissions(int studentId, boolean isAttendManager, boolean isNotificationManager,
                                   boolean isLeaveManager, boolean isScheduleManager, boolean isTestManager) {
        // All five flags are sent together, with the unchecked ones as false.
        ServiceRegistry.getInstance().getRecords().updateStudentPermissions(classId, studentId, isAttendManager,
                isNotificationManager, isLeaveManager, isScheduleManager, isTestManager, new BaseObserver<BaseBean>(this) {
                    @Override
                    protected void handleSuccess(BaseBean baseBean) {
                        ToastUtils.showShortToastRes(R.string.setting_success);
                        // Reloading the student list makes the rows, and the next dialog opened
                        // from them, reflect the new roles.
                        listFragment.startRefresh();
                    }

                    @Override
                    protected void handleBusinessError(BaseBean baseBean) {
                        // On failure only a message appears; the list is not refreshed, so rows
                        // keep their earlier flags.
                        ToastUtils.showShortToast(baseBean.getD());
                    }
                });
    }
}
