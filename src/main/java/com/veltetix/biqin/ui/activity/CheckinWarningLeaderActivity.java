/*
 * Lists two fixed warning categories and opens CheckinWarningLeaderDetailActivity for the one
 * tapped. initList creates a CommonListFragment with CheckinWarningLeaderAdapter, sends its
 * refresh to loadPage and places it in fl_layout. loadPage fills the list locally with two
 * CheckinWarning rows and makes no request. The tapped position decides which category code is
 * passed on.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.CheckinWarning;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.CheckinWarningLeaderAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤预警分类
 */
public class CheckinWarningLeaderActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView   titleView;
    /**
     * This is assigned in initList. The click and paging callbacks read this field, so they depend
     * on initList having set it first.
     */
    private CommonListFragment listFragment = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checkin_warning_leader;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        titleView.setLeftClick(view -> finish());
        initList();
    }

    @Override
    public void initListener() {

    }

    private void initList() {
        listFragment = CommonListFragment.newInstance(CheckinWarningLeaderAdapter.class,
                new LinearLayoutManager(this),
                (adapter, view, position) -> {
                    Bundle bundle = new Bundle();
                    // Row 0 (院系) sends 1001 and every other row (辅导员) sends 1002. The detail
                    // screen loads department warnings only for 1001.
                    if (position == 0) {
                        bundle.putInt("params_type_depart", 1001);
                    } else {
                        bundle.putInt("params_type_depart", 1002);
                    }
                    launchActivity(CheckinWarningLeaderDetailActivity.class, bundle);
                }, new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int page, int pagesize) {
                loadPage(true, page, pagesize);
            }

            // Load-more is disabled below, so this callback only calls completeRefresh.
            @Override
            public void onPageLoadMore(int page, int pagesize) {
                listFragment.completeRefresh();
            }
        });
        listFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, listFragment);
    }

    /**
     * isClean, page and pagesize are ignored. Each refresh clears the list and adds the same two
     * rows again, so repeated refreshes never duplicate them.
     */
    private void loadPage(boolean isClean, int page, int pagesize) {
        listFragment.clearData();
        List<CheckinWarning> list = new ArrayList<>();
        list.add(new CheckinWarning("院系"));
        list.add(new CheckinWarning("辅导员"));
        listFragment.addData(list);
        listFragment.completeRefresh();
    }
}
