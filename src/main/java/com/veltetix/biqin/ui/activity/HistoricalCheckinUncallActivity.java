/*
 * Shows records in tabs, one HistoricalCheckinFragment for each entry of the
 * historical_checkin_type array, with each fragment created with its last flag set to true. Type,
 * time type and date range come from the intent; role is fixed. The pager opens on the tab whose
 * index equals type.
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
import com.veltetix.biqin.ui.fragment.HistoricalCheckinFragment;
import com.veltetix.biqin.widget.TitleView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 未抽查
 */
public class HistoricalCheckinUncallActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tl_type)
    TabLayout tlType;
    @BindView(R.id.vp_content)
    ViewPager vpContent;


    /**
     * Fixed at 1. This screen never reads a role extra from the intent.
     */
    private int role = 1;
    private int type = 0;
    private int timeType = 1;

    private String startTime;
    private String endTime;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_historical_checkin_uncall;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        titleView.setLeftClick(v -> finish());

        if (StringUtils.isNotEmpty(getIntent().getStringExtra("params_title"))) {
            titleView.setTitle(getIntent().getStringExtra("params_title"));
        }

        type = getIntent().getIntExtra("params_type", 0);
        // Defaults to 0 here, while the other checkin screens default to 1.
        timeType = getIntent().getIntExtra("params_timetype", 0);
        startTime = getIntent().getStringExtra("params_starttime");
        endTime = getIntent().getStringExtra("params_endtime");

        setupTabs();
    }


    @Override
    public void initListener() {

    }


    private void setupTabs() {

        // Tab titles come from historical_checkin_type, not from the checkin_warning_type array
        // the other checkin screens use.
        String[] menus = getResources().getStringArray(R.array.historical_checkin_type);

        List<Fragment> mFragmentList = new ArrayList<>();
        List<String> mTitleList = new ArrayList<>();
        ViewUtils.styleTabLayout(tlType);
        for (int i = 0; i < menus.length; i++) {
            mTitleList.add(menus[i]);
            // The true flag sets these tabs apart from the same fragment in
            // HistoricalCheckinActivity, which passes false.
            mFragmentList.add(HistoricalCheckinFragment.newInstance(i, type, role, timeType, startTime, endTime, true));
        }
        FragPagerAdapter mFragPagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        vpContent.setAdapter(mFragPagerAdapter);
        tlType.setupWithViewPager(vpContent);

        // ViewPager clamps an index beyond the last tab to the last tab.
        vpContent.setCurrentItem(type);

    }
}
