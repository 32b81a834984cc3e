/*
 * Shows one course's attendance records in a child list fragment and lets attendance managers
 * change a record's check-in status. The filter values go from newInstance into the argument
 * bundle, and readArguments copies them into fields before the list is built, so every request
 * sees them. Refresh and load-more both call loadAttendRecords, which replaces or appends rows. A
 * tap opens the shared modify dialog, whose choice goes to submitCheckin, and success reloads the
 * list.
 */
package com.veltetix.biqin.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendRecord;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.ui.adapter.CoursesDetailAdapter;
import com.veltetix.biqin.ui.fragment.base.BaseFragment;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.widget.dialog.CheckinModifyDialog;

import java.util.List;

public class HistoricalCoursesDetailFragment extends BaseFragment {

    private CommonListFragment listFragment = null;
    private int type = 0;
    private CheckinModifyDialog modifyDialog = null;
    private int courseId = 0;
    private boolean totalFlag = false;
    private int teacherId = 0;
    private int classId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_courses_detail;
    }

    @Override
    protected void initView() {

        // Must run before initListFragment, because the paging callbacks read type, courseId,
        // teacherId, classId and totalFlag, which stay 0 and false without the bundle.
        readArguments(getArguments());
        initListFragment();
    }

    @Override
    protected void initData() {

    }

    /**
     * The bundle keys used here must match the ones readArguments reads, or those fields fall back
     * to 0 and false.
     */
    public static HistoricalCoursesDetailFragment newInstance(int type, int courseId, int classId, int teacherId, boolean totalFlag) {

        HistoricalCoursesDetailFragment fragment = new HistoricalCoursesDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("params_type", type);
        bundle.putInt("params_course_id", courseId);
        bundle.putInt("params_class_id", classId);
        bundle.putInt("params_teacher_id", teacherId);
        bundle.putBoolean("params_total_flag", totalFlag);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void readArguments(Bundle b) {

        // A null bundle leaves every field at its initial value, and a missing key also yields 0
        // or false, which is what Bundle.getInt and getBoolean return by default.
        if (b != null) {
            this.type = b.getInt("params_type");
            this.courseId = b.getInt("params_course_id");
            this.totalFlag = b.getBoolean("params_total_flag");
            this.classId = b.getInt("params_class_id");
            this.teacherId = b.getInt("params_teacher_id");
        }
    }

    private void initListFragment() {

        listFragment = CommonListFragment.newInstance(CoursesDetailAdapter.class, new LinearLayoutManager(getContext()), (adapter, view, position) -> {

            // Only attendance managers get the dialog; for other users a tap does nothing. The
            // item is cast to AttendRecord, so the adapter's data must hold that type.
            if (AppSession.getUserInfo().isAttendManager()) {
                showModifyDialog(((AttendRecord)listFragment.getItem(position)).getId());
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
        // loadAttendRecords passes neither page nor pagesize to the request, so load-more is
        // turned off here and only refreshes fetch records.
        listFragment.disableLoadMore();
        replaceChildFragment(R.id.fl_layout, listFragment);
    }


    private void showModifyDialog(int id) {
        if (modifyDialog == null) {
            modifyDialog = CheckinModifyDialog.newInstance();
        }
        // The callback is set on every show so that it uses the record that was just clicked
        modifyDialog.setCallback(status -> {
            submitCheckin(id, status);
            modifyDialog.dismiss();
        });

        modifyDialog.show(getChildFragmentManager(), CheckinModifyDialog.class.getName());
    }

    private void loadAttendRecords(final boolean isClean, int page, int pagesize) {

        // The query sends type plus two, so a type of 0 goes out as 2, along with the course,
        // teacher and class ids. isClean is true for a refresh and false for load-more.
        ServiceRegistry.getInstance().getCharts().getAttendRecords(this.type + 2, this.courseId, this.teacherId, this.classId, new BaseObserver<BaseBean<List<AttendRecord>>>(getContext()) {
            @Override
            protected void handleSuccess(final BaseBean<List<AttendRecord>> baseBean) {

                // On a refresh the adapter first receives totalFlag, and the old rows are cleared
                // before the new ones are added. Load-more only appends.
                if (isClean) {
                    ((CoursesDetailAdapter)listFragment.getAdapter()).setTotalFlag(totalFlag);
                    listFragment.clearData();
                }

                listFragment.addData(baseBean.getData());
                listFragment.completeRefresh();
            }


            @Override
            protected void handleBusinessError(final BaseBean<List<AttendRecord>> baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
                // The refresh is ended on a business error as well, so the list does not stay in
                // its loading state.
                listFragment.completeRefresh();
            }
        });
    }

    /**
     * Loads the records again from the first page.
     */
    public void refreshList() {

        listFragment.reload();
    }

    private void submitCheckin(int id, int status) {

        // The dialog callback dismisses the dialog before this reply arrives. Only success reloads
        // the list, so after a business error the rows keep their old status and only the server
        // message is toasted.
        ServiceRegistry.getInstance().getCharts().modifyAttendStatus(id, status, new BaseObserver<BaseBean<List<AttendRecord>>>(getContext()) {
            @Override
            protected void handleSuccess(final BaseBean<List<AttendRecord>> baseBean) {

                ToastUtils.showShortToastRes(R.string.common_submit_success);
                // After a successful change the list is loaded again.
                refreshList();
            }


            @Override
            protected void handleBusinessError(final BaseBean<List<AttendRecord>> baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }

}
