/*
 * Lists warning entries for one category and opens CheckinWarningActivity for the entry tapped.
 * The category code arrives as params_type_depart: 1001 loads department warnings, and any other
 * value loads teacher warnings. initData reads that code before initList builds the
 * CommonListFragment, whose refresh calls loadData. A successful response replaces the list, sets
 * the adapter's mode and completes the refresh. A business error shows a toast and completes the
 * refresh without changing the list.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.WarningDepartment;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.CheckinWarningLeaderDetailAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.widget.TitleView;

import java.util.List;

/**
 * 预警详情
 */
public class CheckinWarningLeaderDetailActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView   titleView;
    private CommonListFragment listFragment = null;
    /**
     * This holds 1001 or 1002 when launched from CheckinWarningLeaderActivity. When the extra is
     * missing it is 1, which takes the non-1001 branches, the same as 1002.
     */
    public int departType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checkin_warning_leader_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        titleView.setLeftClick(view -> finish());
        departType = getIntent().getIntExtra("params_type_depart", 1);
        initList();
    }

    @Override
    public void initListener() {

    }

    private void initList() {
        listFragment = CommonListFragment.newInstance(CheckinWarningLeaderDetailAdapter.class,
                new LinearLayoutManager(this),
                (adapter, view, position) -> {
                    Bundle bundle = new Bundle();
                    // The entry id goes to whichever id extra matches the mode. For example,
                    // tapping a department entry with id 12 sends action 3 and department id 12,
                    // so CheckinWarningActivity keeps its teacher id at -1.
                    if (departType == 1001) {
                        bundle.putInt("params_action", 3);
                        bundle.putInt("params_department_id", ((WarningDepartment)listFragment.getItem(position)).getId());
                    } else {
                        bundle.putInt("params_action", 2);
                        bundle.putInt("params_teacher_id", ((WarningDepartment)listFragment.getItem(position)).getId());
                    }
                    launchActivity(CheckinWarningActivity.class, bundle);
                }, new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int page, int pagesize) {
                loadData();
            }

            @Override
            public void onPageLoadMore(int page, int pagesize) {
                listFragment.completeRefresh();
            }
        });
        // Neither request takes page arguments, so load-more is turned off and onPageLoadMore only
        // calls completeRefresh.
        listFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, listFragment);
    }

    private void loadData() {
        if (departType == 1001) {
            ServiceRegistry.getInstance().getCharts().getDepartmentWarnings(new BaseObserver<BaseBean<List<WarningDepartment>>>(this) {
                @Override
                protected void handleSuccess(BaseBean<List<WarningDepartment>> response) {
                    // Clearing first makes each refresh replace the rows rather than add to them.
                    listFragment.clearData();
                    listFragment.addData(response.getData());
                    ((CheckinWarningLeaderDetailAdapter) listFragment.getAdapter()).setMode(departType);
                    listFragment.completeRefresh();
                }

                @Override
                protected void handleBusinessError(BaseBean<List<WarningDepartment>> errorInfo) {
                    // On error the earlier rows stay. completeRefresh still runs, as it does on
                    // the success path.
                    ToastUtils.showShortToast(errorInfo.getD());
                    listFragment.completeRefresh();
                }
            });
        } else {
            // This is handled the same way as the department branch; only the request differs.
            ServiceRegistry.getInstance().getCharts().getTeacherWarnings(new BaseObserver<BaseBean<List<WarningDepartment>>>(this) {
                @Override
                protected void handleSuccess(BaseBean<List<WarningDepartment>> response) {
                    listFragment.clearData();
                    listFragment.addData(response.getData());
                    ((CheckinWarningLeaderDetailAdapter) listFragment.getAdapter()).setMode(departType);
                    listFragment.completeRefresh();
                }

                @Override
                protected void handleBusinessError(BaseBean<List<WarningDepartment>> errorInfo) {
                    ToastUtils.showShortToast(errorInfo.getD());
                    listFragment.completeRefresh();
                }
            });
        }
    }
}
