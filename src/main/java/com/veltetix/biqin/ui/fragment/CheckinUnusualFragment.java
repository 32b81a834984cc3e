/*
 * Shows a paged list of unusual attendance records for one type and one section, both taken from
 * the fragment arguments. initView reads the arguments, then places a CommonListFragment in
 * fl_layout whose refresh and load-more callbacks both go through loadRecords; initData makes no
 * request itself.
 */
package com.veltetix.biqin.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendDataRecord;
import com.veltetix.biqin.ui.adapter.CheckinUnusualAdapter;
import com.veltetix.biqin.ui.fragment.base.BaseFragment;

import java.util.List;

/**
 * <p>
 * 异常考勤
 */
public class CheckinUnusualFragment extends BaseFragment {

    /**
     * Created in setupList and used inside loadRecords' callbacks, so requests depend on initView
     * having run.
     */
    private CommonListFragment listFragment = null;
    private int type = 0;
    private int section = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_checkin_unusual;
    }

    @Override
    protected void initView() {
        readArguments(getArguments());
        setupList();
    }

    @Override
    protected void initData() {

    }

    public static CheckinUnusualFragment newInstance(int type, int section) {
        CheckinUnusualFragment fragment = new CheckinUnusualFragment();
        Bundle args = new Bundle();
        args.putInt("params_type", type);
        args.putInt("params_section", section);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null bundle keeps both fields at 0, and Bundle.getInt also returns 0 for a missing key.
     */
    public void readArguments(Bundle bundle) {
        if (bundle != null) {
            type = bundle.getInt("params_type");
            section = bundle.getInt("params_section");
        }
    }

    private void setupList() {
        listFragment = CommonListFragment.newInstance(CheckinUnusualAdapter.class, new LinearLayoutManager(getContext()), (adapter, view, position) -> {
            // item clicks are ignored
        }, new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int page, int pagesize) {
                loadRecords(true, page, pagesize);
            }

            @Override
            public void onPageLoadMore(int page, int pagesize) {
                loadRecords(false, page, pagesize);
            }
        });
        this.replaceChildFragment(R.id.fl_layout, listFragment);
    }

    private void loadRecords(boolean isClean, int page, int pagesize) {
        // The request sends type offset by 2 (e.g. type 1 is sent as 3), a fixed 0 and the
        // section; isClean tells a refresh from a load more.
        ServiceRegistry.getInstance().getDataService().getAttendRecords(type + 2, 0, section, page, pagesize, new BaseObserver<BaseBean<List<AttendDataRecord>>>(this.getContext()) {
            @Override
            protected void handleSuccess(BaseBean<List<AttendDataRecord>> result) {
                // A refresh clears the old rows only once the new page has arrived, so the list
                // does not go blank while loading.
                if (isClean) listFragment.clearData();
                listFragment.addData(result.getData());
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<AttendDataRecord>> result) {
                ToastUtils.showShortToast(result.getD());
                // The refresh is completed even on a business error, so the list's loading state
                // still ends.
                listFragment.completeRefresh();
            }
        });
    }

}
