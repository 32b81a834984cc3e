/*
 * Shows attendance records for one elective course in a list. newInstance stores a type and a
 * course id in the arguments, and initView reads them and mounts a CommonListFragment in
 * fl_layout. A refresh of that list calls loadData, and each successful response replaces the
 * whole list because paging is not used.
 */
package com.veltetix.biqin.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.ElectiveAttendRecord;
import com.veltetix.biqin.ui.adapter.ElectiveCoursesDetailAdapter;
import com.veltetix.biqin.ui.fragment.base.BaseFragment;
import com.veltetix.biqin.util.ToastUtils;

import java.util.List;

public class ElectiveCoursesDetailFragment extends BaseFragment {
    private CommonListFragment listFragment = null;

    private int type = 0;
    private int courseId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_elective_courses_detail;
    }

    @Override
    protected void initView() {
        // Arguments are parsed before the list is built so the first refresh already uses the
        // given course id and type. Without arguments, both stay 0.
        parseArguments(getArguments());
        initList();
    }

    @Override
    protected void initData() {

    }

    /**
     * 实例化
     */
    public static ElectiveCoursesDetailFragment newInstance(int type, int courseId) {
        ElectiveCoursesDetailFragment fragment = new ElectiveCoursesDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("params_type", type);
        bundle.putInt("params_course_id", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void parseArguments(Bundle bundle) {
        if (bundle != null) {
            type = bundle.getInt("params_type");
            courseId = bundle.getInt("params_course_id");
        }
    }

    private void initList() {
        // Row clicks are ignored, and the paging listener is the only link between the list and
        // the request.
        listFragment = CommonListFragment.newInstance(ElectiveCoursesDetailAdapter.class, new LinearLayoutManager(getContext()), (adapter, view, position) -> {
        }, new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int page, int pagesize) {
                loadData();
            }

            @Override
            public void onPageLoadMore(int page, int pagesize) {
                // Load more sends no request and only ends the loading state. It is also disabled
                // just below.
                listFragment.completeRefresh();
            }
        });
        listFragment.disableLoadMore();

        replaceChildFragment(R.id.fl_layout, listFragment);
    }

    private void loadData() {
        // The type is shifted by two before it is sent, so type 0 requests with 2 and type 1 with
        // 3. Page values from the listener are not passed on.
        ServiceRegistry.getInstance().getCharts().getElectiveAttendRecords(courseId, type + 2, new BaseObserver<BaseBean<List<ElectiveAttendRecord>>>(getContext()) {
            @Override
            protected void handleSuccess(BaseBean<List<ElectiveAttendRecord>> baseBean) {
                // Clearing first makes each refresh replace the rows instead of adding to them.
                listFragment.clearData();
                listFragment.addData(baseBean.getData());
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<ElectiveAttendRecord>> baseBean) {
                // On a business error the list keeps its old data and the refresh is
                // completed.
                ToastUtils.showShortToast(baseBean.getD());
                listFragment.completeRefresh();
            }
        });
    }
}
