/*
 * Lists attendance records for one department and status. newInstance stores the status and
 * department in the arguments, and initView reads them and mounts a CommonListFragment in
 * fl_layout. That list's refresh and load-more callbacks both go through loadData, which fetches
 * the records and fills the list. The header views are bound here but never changed by this class.
 */
package com.veltetix.biqin.ui.fragment;

import android.os.Bundle;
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
import com.veltetix.biqin.ui.adapter.HistoricalCheckinDepartmentAdapter;
import com.veltetix.biqin.ui.fragment.base.BaseFragment;
import com.veltetix.biqin.util.ToastUtils;

import java.util.List;

public class HistoricalCheckinDepartmentFragment extends BaseFragment {
    private CommonListFragment listFragment = null;

    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_section)
    TextView tvSection;
    @BindView(R.id.tv_instructor)
    TextView tvInstructor;
    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.fl_layout)
    FrameLayout flLayout;

    private int status = 0;
    private int department = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_historical_checkin_department;
    }

    @Override
    protected void initView() {
        // Parsing runs first so status and department are set before the list fragment exists and
        // can start its first refresh.
        parseArguments(getArguments());
        initList();
    }

    @Override
    protected void initData() {

    }

    /**
     * 实例化
     */
    public static HistoricalCheckinDepartmentFragment newInstance(int status, int department) {
        HistoricalCheckinDepartmentFragment fragment = new HistoricalCheckinDepartmentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("params_department", department);
        bundle.putInt("params_status", status);

        fragment.setArguments(bundle);
        return fragment;
    }

    public void parseArguments(Bundle bundle) {
        if (bundle != null) {
            int type = bundle.getInt("params_type");
            // A missing key reads as 0, which matches the field defaults.
            status = bundle.getInt("params_status");
            department = bundle.getInt("params_department");
        }
    }

    private void initList() {
        // Tapping a row does nothing.
        listFragment = CommonListFragment.newInstance(HistoricalCheckinDepartmentAdapter.class, new LinearLayoutManager(getContext()), (adapter, view, position) -> {

        }, new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int page, int pagesize) {
                // Page and size are passed along, but the request ignores them and always fetches
                // the same full set, so load more is disabled below.
                loadData(true, page, pagesize);
            }

            @Override
            public void onPageLoadMore(int page, int pagesize) {
                loadData(false, page, pagesize);
            }
        });
        listFragment.disableLoadMore();

        replaceChildFragment(R.id.fl_layout, listFragment);
    }

    private void loadData(boolean isClean, int page, int pagesize) {
        // The status sent is shifted by two, so status 0 requests 2 and status 1 requests 3. The
        // department is passed unchanged, and page values are not sent.
        ServiceRegistry.getInstance().getCharts().getDepartmentAttendRecords(status + 2, department, new BaseObserver<BaseBean<List<AttendDataRecord>>>(getContext()) {
            @Override
            protected void handleSuccess(BaseBean<List<AttendDataRecord>> baseBean) {
                // Only a refresh clears the list; a load-more would append.
                if (isClean) {
                    listFragment.clearData();
                }
                // The server list goes straight into the adapter. completeRefresh follows on both
                // success and business error so the list leaves its loading state either way.
                listFragment.addData(baseBean.getData());

                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<AttendDataRecord>> baseBean) {
                // A business error leaves the current rows in place and only shows a toast.
                ToastUtils.showShortToast(baseBean.getD());
                listFragment.completeRefresh();
            }
        });
    }
}
