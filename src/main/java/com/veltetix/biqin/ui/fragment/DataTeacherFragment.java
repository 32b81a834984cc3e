/*
 * Shows check-in data as a tabbed pager. When the view is built, the tab titles are read from a
 * string array and three statistic fragments (realtime, historical, statistical) are placed in a
 * ViewPager whose tabs follow its pages. initData does nothing, so each child page handles its own
 * loading.
 */
package com.veltetix.biqin.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.ui.adapter.FragPagerAdapter;
import com.veltetix.biqin.ui.fragment.base.BaseFragment;
import com.veltetix.biqin.util.ViewUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataTeacherFragment extends BaseFragment{
    @BindView(R.id.tl_type)
    TabLayout tlType;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_teacher;
    }

    @Override
    protected void initView() {
        initPager();
    }

    @Override
    protected void initData() {

    }
    /**
     * Creates the fragment with an empty argument bundle, since it takes no parameters.
     */
    public static DataTeacherFragment newInstance() {
        DataTeacherFragment fragment = new DataTeacherFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
    private void initPager() {
        String[] menus = getResources().getStringArray(R.array.checkin_data_type);

        List<Fragment> mFragmentList = new ArrayList<>();
        List<String> mTitleList = new ArrayList<>();
        ViewUtils.styleTabLayout(tlType);
        mTitleList.addAll(Arrays.asList(menus));
        mFragmentList.add(CheckinRealtimeStatisticFragment.newInstance());
        mFragmentList.add(CheckinHistoricalStatisticFragment.newInstance());
        mFragmentList.add(CheckinStatisticalStatisticFragment.newInstance());

        // The child fragment manager ties the page fragments to this fragment's lifecycle. Titles
        // and fragments are handed over as two parallel lists, with the fragments added in
        // realtime, historical, statistical order.
        FragPagerAdapter mFragPagerAdapter = new FragPagerAdapter(getChildFragmentManager(), mFragmentList, mTitleList);
        vpContent.setAdapter(mFragPagerAdapter);
        // Linking the tabs after the adapter is set lets TabLayout build one tab per page from the
        // adapter's titles.
        tlType.setupWithViewPager(vpContent);
    }

}
