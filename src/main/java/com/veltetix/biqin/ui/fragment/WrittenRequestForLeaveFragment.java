/*
 * Lists the leave requests of one type in a paged child list, filtered by a keyword that a host
 * can change through setKeyword. initView reads the type argument, subscribes to LeaveEvent
 * broadcasts on the RxBus so that matching events reload the list, and then installs the
 * CommonListFragment. Refresh and load-more both call loadData with the current keyword, and
 * tapping a row opens the detail activity for that leave's id.
 */
package com.veltetix.biqin.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.Leave;
import com.veltetix.biqin.bean.event.LeaveEvent;
import com.veltetix.biqin.ui.activity.WrittenRequestForLeaveDetailActivity;
import com.veltetix.biqin.ui.adapter.LeaveAdapter;
import com.veltetix.biqin.ui.fragment.base.BaseFragment;

import java.util.List;

/**
 * 请假管理-书面请假
 */
public class WrittenRequestForLeaveFragment extends BaseFragment {

    private CommonListFragment listFragment = null;
    private int type = 0;
    /**
     * Sent with every request; changing it through setKeyword triggers a reload.
     */
    private String keyword = "";
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_written_request_for_leave;
    }

    @Override
    protected void initView() {
        loadArguments(getArguments());
        // The subscription is handed to addDisposable, which keeps it with the fragment's other
        // disposables.
        addDisposable(RxBus.getInstance().toObservable(LeaveEvent.class).subscribe(leaveEvent -> {
            // Only type 2 events reload this list.
            if(leaveEvent.getType() == 2){
                listFragment.reload();
            }
        }));
        initList();
    }

    @Override
    protected void initData() {

    }

    public static WrittenRequestForLeaveFragment newInstance(int type) {

        WrittenRequestForLeaveFragment fragment = new WrittenRequestForLeaveFragment();
        Bundle args = new Bundle();
        args.putInt("params_type", type);
        fragment.setArguments(args);

        return fragment;
    }

    public void loadArguments(Bundle args) {
        if (args != null) {
            type = args.getInt("params_type");
        }
    }

    private void initList() {
        CommonListFragment.PagingListener pagingListener = new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int page, int pagesize) {
                loadData(true, page, pagesize);
            }

            @Override
            public void onPageLoadMore(int page, int pagesize) {
                loadData(false, page, pagesize);
            }
        };
        // The click casts the item at the tapped position to Leave and passes its id as params_id
        // to the detail activity.
        listFragment = CommonListFragment.newInstance(LeaveAdapter.class, new LinearLayoutManager(getContext()), (adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("params_id",((Leave) listFragment.getItem(position)).getId());
            openActivity(WrittenRequestForLeaveDetailActivity.class,bundle);
        }, pagingListener);
        replaceChildFragment(R.id.fl_layout, listFragment);
    }

    private void loadData(boolean isClean, int page, int pagesize) {
        // The type is mapped to the service's first argument as 0 to 1, 1 to 3, and any other
        // value to 2. For example, type 1 queries with 3 and type 2 queries with 2.
        ServiceRegistry.getInstance().getCharts().searchTeachers(type==0?1:(type==1?3:2),keyword,page, pagesize, new BaseObserver<BaseBean<List<Leave>>>(getContext()) {
            @Override
            protected void handleSuccess(BaseBean<List<Leave>> baseBean) {
                // A refresh clears the old rows before adding the new page, while a load-more
                // appends to what is shown.
                if (isClean) {
                    listFragment.clearData();
                }
                listFragment.addData(baseBean.getData());
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<Leave>> baseBean) {
                // The error text is shown as a toast, and the indicator is still completed so that
                // the list does not stay in a loading state.
                ToastUtils.showShortToast(baseBean.getD());
                listFragment.completeRefresh();
            }
        });
    }

    /**
     * If this is called before initView, the keyword is only stored and is picked up by the first
     * load. Once the list exists, the list reloads at once with the new keyword.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        if(listFragment!=null){
            listFragment.reload();
        }
    }
}
