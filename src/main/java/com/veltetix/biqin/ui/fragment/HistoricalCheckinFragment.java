/*
 * Lists historical attendance records, using one of two requests depending on the role.
 * newInstance packs status, type, role, time range and a click flag into the arguments. initView
 * reads them, picks the header row and header text to show, then mounts a paged CommonListFragment
 * in fl_layout. Its refresh and load-more callbacks call loadData, which chooses the role-specific
 * request, tags each record with the role and fills the list. When the click flag is set, tapping
 * a row opens ClassNameDetailActivity for that record.
 */
package com.veltetix.biqin.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendDataRecord;
import com.veltetix.biqin.ui.activity.ClassNameDetailActivity;
import com.veltetix.biqin.ui.adapter.HistoricalCheckinAdapter;
import com.veltetix.biqin.ui.fragment.base.BaseFragment;
import com.veltetix.biqin.util.ToastUtils;

import java.util.List;

public class HistoricalCheckinFragment extends BaseFragment {
    private CommonListFragment listFragment = null;

    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_teacher_title)
    TextView tv_teacher_title;

    @BindView(R.id.ll_title2)
    LinearLayout llTitle2;

    @BindView(R.id.fl_layout)
    FrameLayout flLayout;

    private int status = 0;
    private int type = 0;
    private int role = 0;
    /**
     * The default of 1 holds only when there are no arguments. If a bundle exists but lacks the
     * key, getInt gives 0.
     */
    private int timeType = 1;
    private String startTime, endTime;
    private boolean clickFlag = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_historical_checkin;
    }

    @Override
    protected void initView() {
        parseArguments(getArguments());

        // Role 1 shows the first header and role 0 the second. Any other role, for example 2,
        // hides both.
        llTitle.setVisibility(role == 1 ? View.VISIBLE : View.GONE);
        llTitle2.setVisibility(role == 0 ? View.VISIBLE : View.GONE);

        if (role == 1) {
            // For role 1 the teacher column heading follows the status: status 0 shows the
            // instructor label, and any other status shows teacher2.
            if (status == 0) {
                tv_teacher_title.setText(R.string.instructor);
            } else {
                tv_teacher_title.setText(R.string.teacher2);
            }
        }

        initList();
    }

    @Override
    protected void initData() {

    }

    /**
     * 实例化
     */
    public static HistoricalCheckinFragment newInstance(int status, int type, int role, int timeType, String startTime, String endTime, boolean clickFlag) {
        HistoricalCheckinFragment fragment = new HistoricalCheckinFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("params_type", type);
        bundle.putInt("params_status", status);
        bundle.putInt("params_role", role);
        bundle.putInt("params_timetype", timeType);
        bundle.putString("params_starttime", startTime);
        bundle.putString("params_endtime", endTime);
        bundle.putBoolean("params_click_flag", clickFlag);

        fragment.setArguments(bundle);
        return fragment;
    }

    public void parseArguments(Bundle bundle) {
        if (bundle != null) {
            type = bundle.getInt("params_type");
            status = bundle.getInt("params_status");
            role = bundle.getInt("params_role");
            timeType = bundle.getInt("params_timetype");
            startTime = bundle.getString("params_starttime");
            endTime = bundle.getString("params_endtime");
            // The click flag defaults to false, so rows do nothing unless the caller turns it on.
            clickFlag = bundle.getBoolean("params_click_flag", false);
        }
    }

    private void initList() {
        listFragment = CommonListFragment.newInstance(HistoricalCheckinAdapter.class, new LinearLayoutManager(getContext()), (adapter, view, position) -> {
            // The cast holds because loadData adds only AttendDataRecord items. The student name,
            // schedule id and day index go to the detail screen under these three keys.
            if(clickFlag) {
                AttendDataRecord attendDataRecord = (AttendDataRecord) listFragment.getItem(position);
                Bundle mBundle = new Bundle();
                mBundle.putString("params_title", attendDataRecord.getStudentName());
                mBundle.putInt("params_schedule_id", attendDataRecord.getScheduleId());
                mBundle.putInt("params_section", attendDataRecord.getDayIndex());
                openActivity(ClassNameDetailActivity.class, mBundle);
            }
        }, new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int page, int pagesize) {
                loadData(true, page, pagesize);
            }

            @Override
            public void onPageLoadMore(int page, int pagesize) {
                loadData(false, page, pagesize);
            }
        }, 20);

        // The 20 passed above is this list's page size. Load more stays on only for role 1; other
        // roles refresh only, and each refresh clears the list first.
        if(role != 1) {
            listFragment.disableLoadMore();
        }


        replaceChildFragment(R.id.fl_layout, listFragment);
    }

    private void loadData(boolean isClean, int page, int pagesize) {
        if (role == 1) {
            // Role 1 sends a fixed 3 and status + 1 (status 0 becomes 1) and does not send type.
            // The time filter and paging values are sent on both paths.
            ServiceRegistry.getInstance().getDataService().getRoleAttendRecords(3, status + 1, timeType, startTime, endTime, page, pagesize, new BaseObserver<BaseBean<List<AttendDataRecord>>>(getContext()) {
                @Override
                protected void handleSuccess(BaseBean<List<AttendDataRecord>> baseBean) {
                    // Every record gets the current role before it reaches the list, in both
                    // branches.
                    for (AttendDataRecord attendDataRecord : baseBean.getData()) {
                        attendDataRecord.setRole(role);
                    }

                    // A refresh clears the list and then adds, while a load-more, possible only
                    // for role 1, appends to the current rows.
                    if (isClean) {
                        listFragment.clearData();
                    }
                    listFragment.addData(baseBean.getData());

                    listFragment.completeRefresh();
                }

                @Override
                protected void handleBusinessError(BaseBean<List<AttendDataRecord>> baseBean) {
                    ToastUtils.showShortToast(baseBean.getD());
                    listFragment.completeRefresh();
                }
            });
        } else {
            // Other roles send status + 2 (status 0 becomes 2) along with type, timeType, the time
            // range and paging values.
            ServiceRegistry.getInstance().getDataService().getAttendRecords(status + 2, timeType, type, startTime, endTime, page, pagesize, new BaseObserver<BaseBean<List<AttendDataRecord>>>(getContext()) {
                @Override
                protected void handleSuccess(BaseBean<List<AttendDataRecord>> baseBean) {
                    for (AttendDataRecord attendDataRecord : baseBean.getData()) {
                        attendDataRecord.setRole(role);
                    }

                    if (isClean) {
                        listFragment.clearData();
                    }
                    listFragment.addData(baseBean.getData());

                    listFragment.completeRefresh();
                }

                @Override
                protected void handleBusinessError(BaseBean<List<AttendDataRecord>> baseBean) {
                    ToastUtils.showShortToast(baseBean.getD());
                    listFragment.completeRefresh();
                }
            });
        }
    }
}
