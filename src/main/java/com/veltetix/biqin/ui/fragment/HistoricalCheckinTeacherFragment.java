/*
 * Lists per-student attendance statistics filtered by status, a time range and manager and teacher
 * ids. newInstance packs these, plus type, role and timeType, into the arguments. initView stores
 * what it needs, sets the type column, and mounts a CommonListFragment in fl_layout whose refresh
 * and load-more both call loadData. Every successful load replaces the whole list.
 */
package com.veltetix.biqin.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendStudentStat;
import com.veltetix.biqin.ui.adapter.HistoricalCheckinTeacherAdapter;
import com.veltetix.biqin.ui.fragment.base.BaseFragment;
import com.veltetix.biqin.util.ToastUtils;

import java.util.List;

public class HistoricalCheckinTeacherFragment extends BaseFragment{
    private CommonListFragment listFragment = null;

    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_section)
    TextView tvSection;
    @BindView(R.id.tv_student)
    TextView tvStudent;
    @BindView(R.id.tv_type)
    TextView tvType;

    private int status = 0;
    private int role = 0;
    private String startTime, endTime;
    /**
     * Both start at -1, but newInstance always writes both keys, so the request sends whatever the
     * caller passed there.
     */
    private int managerId = -1, teacherId = -1;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_historical_checkin_teacher;
    }

    @Override
    protected void initView() {
        parseArguments(getArguments());
        // Role 0 labels the column with the course type string and any other role with grade. Role
        // 2 hides the column entirely.
        tvType.setText(role == 0 ? R.string.data_history_attendance_type_course : R.string.grade);
        tvType.setVisibility(role == 2 ? View.GONE : View.VISIBLE);

        initList();
    }

    @Override
    protected void initData() {

    }
    /**
     * 实例化
     */
    public static HistoricalCheckinTeacherFragment newInstance(int status, int type, int role, int timeType, String startTime, String endTime, int managerId, int teacherId) {
        HistoricalCheckinTeacherFragment fragment = new HistoricalCheckinTeacherFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("params_type", type);
        bundle.putInt("params_status", status);
        bundle.putInt("params_role", role);
        bundle.putInt("params_timetype", timeType);
        bundle.putString("params_starttime", startTime);
        bundle.putString("params_endtime", endTime);
        bundle.putInt("params_manager_id", managerId);
        bundle.putInt("params_teacher_id", teacherId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void parseArguments(Bundle bundle) {
        if (bundle != null) {
            status = bundle.getInt("params_status");
            int type = bundle.getInt("params_type");
            role = bundle.getInt("params_role");
            int timeType = bundle.getInt("params_timetype");
            startTime = bundle.getString("params_starttime");
            endTime = bundle.getString("params_endtime");
            managerId = bundle.getInt("params_manager_id");
            teacherId = bundle.getInt("params_teacher_id");
        }
    }

    private void initList() {
        // Row clicks do nothing, and unlike the sibling lists, load more is not disabled here.
        listFragment = CommonListFragment.newInstance(HistoricalCheckinTeacherAdapter.class, new LinearLayoutManager(getContext()), (adapter, view, position) -> {
        }, new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int page, int pagesize) {
                loadData(true, page, pagesize);
            }

            @Override
            public void onPageLoadMore(int page, int pagesize) {
                loadData(false, page, pagesize);
            }
        });

        replaceChildFragment(R.id.fl_layout, listFragment);
    }

    private void loadData(boolean isClean, int page, int pagesize) {
        // Status is shifted by two, so status 0 is sent as 2. isClean, page and pagesize do not
        // reach this request.
        ServiceRegistry.getInstance().getCharts().getStudentAttendStats(status + 2, startTime, endTime, managerId, teacherId,  new BaseObserver<BaseBean<List<AttendStudentStat>>>(getContext()) {
            @Override
            protected void handleSuccess(BaseBean<List<AttendStudentStat>> baseBean) {
                // Each stat gets the current role before it is shown.
                for (AttendStudentStat attendStudentStat : baseBean.getData()) {
                    attendStudentStat.setRole(role);
                }
                // The list is cleared on every success, so a load-more result replaces the rows
                // instead of adding to them.
                listFragment.clearData();
                listFragment.addData(baseBean.getData());
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<AttendStudentStat>> baseBean) {
                // A business error keeps the current rows, shows a toast and ends the loading
                // state.
                ToastUtils.showShortToast(baseBean.getD());
                listFragment.completeRefresh();
            }
        });


    }
}
