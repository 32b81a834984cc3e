/*
 * Shows one department's warning records in tabs, one HistoricalCheckinDepartmentFragment for each
 * entry of the checkin_warning_type array. It reuses the layout of HistoricalCheckinActivity. Each
 * tab receives only its index and the department id taken from the intent.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.FragPagerAdapter;
import com.veltetix.biqin.ui.fragment.HistoricalCheckinDepartmentFragment;
import com.veltetix.biqin.widget.TitleView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 院系详情页
 */
public class HistoricalCheckinDepartmentActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tl_type)
    TabLayout tlType;
    @BindView(R.id.vp_content)
    ViewPager vpContent;


    /**
     * Read from the params_department extra. It stays 0 if the intent lacks it.
     */
    private int departmentId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_historical_checkin;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        titleView.setLeftClick(v -> finish());

        if (StringUtils.isNotEmpty(getIntent().getStringExtra("params_title"))) {
            titleView.setTitle(getIntent().getStringExtra("params_title"));
        }

        departmentId = getIntent().getIntExtra("params_department", 0);

        setupTabs();
    }


    @Override
    public void initListener() {

    }


    private void setupTabs() {
        String[] menus = getResources().getStringArray(R.array.checkin_warning_type);

        List<Fragment> mFragmentList = new ArrayList<>();
        List<String> mTitleList = new ArrayList<>();
        ViewUtils.styleTabLayout(tlType);
        for (int i = 0; i < menus.length; i++) {
            mTitleList.add(menus[i]);
            // Unlike the other checkin screens, no role, time type or date range is passed; only
            // the tab index and department id.
            mFragmentList.add(HistoricalCheckinDepartmentFragment.newInstance(i, departmentId));
        }
        FragPagerAdapter mFragPagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        vpContent.setAdapter(mFragPagerAdapter);
        // No tab is preselected, so the pager opens on the first tab.
        tlType.setupWithViewPager(vpContent);

    }
}
