/*
 * Shows warning records in tabs, one HistoricalCheckinFragment for each entry of the
 * checkin_warning_type string array, with the array entry as the tab title. Every fragment gets
 * its own tab index plus the role, type, time type and date range read from the intent. The pager
 * then opens on the tab whose index equals type.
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
 * 警告
 */
public class HistoricalCheckinActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tl_type)
    TabLayout tlType;
    @BindView(R.id.vp_content)
    ViewPager vpContent;


    /**
     * Defaults used when the intent lacks the extra: role 0, type 0, time type 1. Type is passed
     * to every tab and also chooses the starting tab.
     */
    private int role = 0;
    private int type = 0;
    private int timeType = 1;

    /**
     * Null when the intent has no matching extra, and passed to each fragment as is.
     */
    private String startTime;
    private String endTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_historical_checkin;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        titleView.setLeftClick(v -> finish());

        if (StringUtils.isNotEmpty(getIntent().getStringExtra("params_title"))){
            titleView.setTitle(getIntent().getStringExtra("params_title"));
        }

        role = getIntent().getIntExtra("params_role",0);
        type = getIntent().getIntExtra("params_type",0);
        timeType = getIntent().getIntExtra("params_timetype",1);
        startTime = getIntent().getStringExtra("params_starttime");
        endTime = getIntent().getStringExtra("params_endtime");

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
            // Index i tells each fragment which warning category it shows.
            // HistoricalCheckinUncallActivity passes true for the last flag; this screen passes
            // false.
            mFragmentList.add(HistoricalCheckinFragment.newInstance(i,type,role,timeType,startTime,endTime, false));
        }
        FragPagerAdapter mFragPagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        vpContent.setAdapter(mFragPagerAdapter);
        tlType.setupWithViewPager(vpContent);

        // ViewPager clamps an out-of-range index, so a type at or beyond the tab count opens the
        // last tab.
        vpContent.setCurrentItem(type);

    }
}
