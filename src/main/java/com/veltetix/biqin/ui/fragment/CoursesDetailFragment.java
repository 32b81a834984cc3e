/*
 * Shows one course's attendance records in a child list and lets the user change a record's
 * status. newInstance packs five values into the arguments, initView unpacks them with
 * readArguments and then builds the list, whose refresh and load-more callbacks both go through
 * loadAttendRecords. Tapping a row opens CheckinModifyDialog, the chosen status goes to
 * submitCheckin, and a successful change reloads the list through refreshList. The list callbacks
 * read type, courseId, studentId, totalFlag and isMyClass, so the arguments must be read before
 * initList.
 */
package com.veltetix.biqin.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendRecord;
import com.veltetix.biqin.ui.adapter.CoursesDetailAdapter;
import com.veltetix.biqin.ui.fragment.base.BaseFragment;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.widget.dialog.CheckinModifyDialog;

import java.util.List;

public class CoursesDetailFragment extends BaseFragment {

    private CommonListFragment listFragment = null;

    /**
     * Sent to the server as type + 2, and a value of 3 makes rows read-only.
     */
    private int type = 0;
    private CheckinModifyDialog checkinDialog = null;
    private int courseId = 0;
    private boolean totalFlag = false;
    private int studentId = -1;
    private boolean isMyClass = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_courses_detail;
    }

    @Override
    protected void initView() {
        readArguments(getArguments());
        initList();
    }

    @Override
    protected void initData() {

    }

    /**
     * The keys here must match those read in readArguments; -1 and false are also the fallbacks
     * there for the student id and the class flag.
     */
    public static CoursesDetailFragment newInstance(int type, int courseId, boolean totalFlag, int studentId, boolean isMyClass) {
        CoursesDetailFragment fragment = new CoursesDetailFragment();
        Bundle args = new Bundle();
        args.putInt("params_type", type);
        args.putInt("params_course_id", courseId);
        args.putBoolean("params_total_flag", totalFlag);
        args.putInt("params_student_id", studentId);
        args.putBoolean("params_is_my_class", isMyClass);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * A null Bundle leaves the fields at their initial values; a missing type or course id reads
     * as 0 through getInt's default.
     */
    public void readArguments(Bundle arguments) {
        if (arguments != null) {
            type = arguments.getInt("params_type");
            courseId = arguments.getInt("params_course_id");
            totalFlag = arguments.getBoolean("params_total_flag");
            studentId = arguments.getInt("params_student_id", -1);
            isMyClass = arguments.getBoolean("params_is_my_class", false);
        }
    }

    /**
     * 初始化考勤记录列表
     */
    private void initList() {
        listFragment = CommonListFragment.newInstance(CoursesDetailAdapter.class,
                new LinearLayoutManager(getContext()),
                (adapter, view, position) -> {
                    if (isMyClass) {
                        // A row opens the dialog only for the user's own class and only when type
                        // is not 3.
                        if (type != 3) {
                            AttendRecord attendRecord = (AttendRecord) listFragment.getItem(position);
                            showCheckinDialog(attendRecord.getId());
                        }
                    }

                }, new CommonListFragment.PagingListener() {
                    @Override
                    public void onPageRefresh(int page, int pagesize) {
                        loadAttendRecords(true, page, pagesize);
                    }

                    @Override
                    public void onPageLoadMore(int page, int pagesize) {
                        loadAttendRecords(false, page, pagesize);
                    }
                });
        // Load-more is switched off on the list; a refresh, which passes isClean as true, is the
        // path that drops old rows.
        listFragment.disableLoadMore();
        replaceChildFragment(R.id.fl_layout, listFragment);
    }

    /**
     * 弹出考勤更改弹窗
     *
     * @param id 考勤id
     */
    private void showCheckinDialog(int id) {
        if (checkinDialog == null) {
            checkinDialog = CheckinModifyDialog.newInstance();
        }
        // The callback is replaced on every show so it carries the id of the row just tapped;
        // without this the reused dialog would submit an earlier id. Its argument is the chosen
        // status and shadows the type field.
        checkinDialog.setCallback(type -> {
            submitCheckin(id, type);
            checkinDialog.dismiss();
        });
        checkinDialog.show(getChildFragmentManager(), CheckinModifyDialog.class.getName());
    }

    /**
     * 获取考勤数据
     *
     * @param isClean 是否清空之前的列表
     */
    private void loadAttendRecords(boolean isClean, int page, int pagesize) {
        // The server type is offset by two, so a fragment type of 1 goes out as 3; studentId may
        // be -1.
        ServiceRegistry.getInstance().getCharts().getAttendRecords(courseId,
                type + 2, studentId, page, pagesize,
                new BaseObserver<BaseBean<List<AttendRecord>>>(getContext()) {
                    @Override
                    protected void handleSuccess(BaseBean<List<AttendRecord>> t) {
                        // On a refresh the adapter gets totalFlag and old rows are dropped before
                        // the page is appended; the cast relies on the adapter class given in
                        // initList.
                        if (isClean) {
                            ((CoursesDetailAdapter) listFragment.getAdapter()).setTotalFlag(totalFlag);
                            listFragment.clearData();
                        }
                        listFragment.addData(t.getData());
                        // completeRefresh runs on success and on business error, so the indicator
                        // stops either way.
                        listFragment.completeRefresh();
                    }

                    @Override
                    protected void handleBusinessError(BaseBean<List<AttendRecord>> t) {
                        ToastUtils.showShortToast(t.getD());
                        listFragment.completeRefresh();
                    }
                });
    }


    /**
     * 刷新列表
     */
    public void refreshList() {
        // After a status change the records are loaded again from the first page.
        listFragment.reload();
    }

    /**
     * 更新某条考勤情况
     *
     * @param id       考勤id
     * @param abnormal 要改成的考勤状态
     */
    private void submitCheckin(int id, int abnormal) {
        ServiceRegistry.getInstance().getCharts().modifyAttendStatus(id, abnormal,
                new BaseObserver<BaseBean<List<AttendRecord>>>(getContext()) {
                    @Override
                    protected void handleSuccess(BaseBean<List<AttendRecord>> t) {
                        ToastUtils.showShortToastRes(R.string.common_submit_success);
                        // On success the list is loaded again through refreshList.
                        refreshList();
                    }

                    // A rejected change only shows the server message and leaves the list as it
                    // was.
                    @Override
                    protected void handleBusinessError(BaseBean<List<AttendRecord>> t) {
                        ToastUtils.showShortToast(t.getD());
                    }
                });
    }

}
