/*
 * Lists the courses for one classroom slot, with a sort arrow in the title bar. Tapping a row
 * opens CheckinRealtimeActivity with the same title text. Each refresh fills the list with four
 * default-constructed CheckinWarning items rather than data from a service. Load more is disabled,
 * and its callback only ends the refresh.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.CheckinWarning;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.ClassNameAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class ClassroomCoursesActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;

    private CommonListFragment listFragment = null;
    /**
     * Starts false to match the down-arrow icon set in initData; each tap on the right view flips
     * it and swaps the icon.
     */
    private boolean sortAscending = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classroom_courses;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        titleView.setTitle("3月13日 周三 第3节");
        titleView.setRightIcon(R.drawable.icon_class_sort_down);
        titleView.setRightViewClick(v -> {
            sortAscending = !sortAscending;
            titleView.setRightIcon(sortAscending ? R.drawable.icon_class_sort_up : R.drawable.icon_class_sort_down);
        });
        initListFragment();
    }

    @Override
    public void initListener() {

    }

    /**
     * Builds the fragment with ClassNameAdapter and a vertical linear layout. Refresh goes to
     * loadData, and load more is switched off before the fragment is attached.
     */
    private void initListFragment() {
        listFragment = CommonListFragment.newInstance(
                ClassNameAdapter.class,
                new LinearLayoutManager(this),
                (adapter, view, position) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("params_title", "3月13日 周三 第3节");
                    launchActivity(CheckinRealtimeActivity.class, bundle);
                },
                new CommonListFragment.PagingListener() {
                    @Override
                    public void onPageRefresh(int pageNo, int itemSize) {
                        loadData(true, pageNo, itemSize);
                    }

                    @Override
                    public void onPageLoadMore(int pageNo, int itemSize) {
                        // Only stops the loading indicator.
                        listFragment.completeRefresh();
                    }
                });
        listFragment.disableLoadMore();
        replaceFragment(R.id.fl_layout, listFragment);
    }

    /**
     * Clears the list and then adds exactly four new items, whatever the page arguments.
     */
    private void loadData(boolean isClean, int pageNo, int itemSize) {
        listFragment.clearData();
        List<CheckinWarning> list = new ArrayList<>();
        for (int index = 0; index < 4; index++) {
            list.add(new CheckinWarning());
        }
        listFragment.addData(list);
        listFragment.completeRefresh();
    }
}
