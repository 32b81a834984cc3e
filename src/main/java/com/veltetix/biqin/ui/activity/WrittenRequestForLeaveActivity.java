/*
 * Lists the user's leave requests page by page through getLeaveList. The right title text opens
 * the request form, and tapping a row opens the detail screen with that leave's id. An RxBus
 * subscription to LeaveEvent reloads the list when an event of type 2 arrives. A refresh clears
 * the list before adding the new rows, while load-more appends to it.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.Leave;
import com.veltetix.biqin.bean.event.LeaveEvent;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.LeaveAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.widget.TitleView;

import java.util.List;

public class WrittenRequestForLeaveActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    /**
     * Shared by the row click, the paging callbacks and the RxBus reload. It is assigned in
     * initListFragment.
     */
    private CommonListFragment listFragment = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_writen_request_for_leave;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        titleView.setRightTextClick(R.string.written_request_for_leave_i_want, v -> launchActivity(WrittenRequestForLeaveRequestActivity.class));

        // The subscription is registered with addDisposable. Events of any type other than 2 are
        // ignored.
        addDisposable(RxBus.getInstance().toObservable(LeaveEvent.class).subscribe(leaveEvent -> {
            if (leaveEvent.getType() == 2) {
                // reload is used here to bring the list back to its first page; the detail
                // screen posts type 2 after any successful operation.
                listFragment.reload();
            }
        }));

        initListFragment();
    }

    @Override
    public void initListener() {

    }

    private void initListFragment() {
        listFragment = CommonListFragment.newInstance(LeaveAdapter.class, new LinearLayoutManager(this), (adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // "params_id" is the extra that WrittenRequestForLeaveDetailActivity reads to load
            // this leave.
            bundle.putInt("params_id", ((Leave) listFragment.getItem(position)).getId());
            launchActivity(WrittenRequestForLeaveDetailActivity.class, bundle);
        }, new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int page, int pagesize) {
                loadLeaves(true, page, pagesize);
            }

            @Override
            public void onPageLoadMore(int page, int pagesize) {
                loadLeaves(false, page, pagesize);
            }
        });
        replaceFragment(R.id.fl_layout, listFragment);
    }

    /**
     * isClean is true for a refresh and false for load-more. For example, a refresh clears then
     * adds page 1, and load-more appends page 2 after it.
     */
    private void loadLeaves(boolean isClean, int page, int pagesize) {
        ServiceRegistry.getInstance().getCharts().getLeaveList(page, pagesize, new BaseObserver<BaseBean<List<Leave>>>(this) {
            @Override
            protected void handleSuccess(BaseBean<List<Leave>> baseBean) {
                if (isClean) {
                    listFragment.clearData();
                }
                listFragment.addData(baseBean.getData());
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<Leave>> baseBean) {
                // On a business error the message is toasted and the refresh is ended, leaving the
                // existing rows unchanged.
                ToastUtils.showShortToast(baseBean.getD());
                listFragment.completeRefresh();
            }
        });
    }

}
