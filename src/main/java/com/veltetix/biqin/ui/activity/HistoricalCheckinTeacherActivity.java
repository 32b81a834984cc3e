/*
 * Shows one teacher's warning records in tabs, one HistoricalCheckinTeacherFragment for each entry
 * of the checkin_warning_type array. Every tab gets its index plus the role, type, time type, date
 * range, manager id and teacher id read from the intent. It has its own layout but is otherwise
 * built the same way as HistoricalCheckinActivity.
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
import com.veltetix.biqin.ui.fragment.HistoricalCheckinTeacherFragment;
import com.veltetix.biqin.widget.TitleView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 教师详情页
 */
public class HistoricalCheckinTeacherActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tl_type)
    TabLayout tlType;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Defaults when the intent omits the extra: role 0, type 0, time type 1.
     */
    private int role = 0;
    private int type = 0;
    private int timeType = 1;
    /**
     * Both ids default to -1 when absent and are handed to every tab unchanged.
     */
    private int managerId = -1;
    private int teacherId = -1;

    /**
     * Null if the intent carries no date strings.
     */
    private String startTime;
    private String endTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_historical_checkin_teacher;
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
        managerId = getIntent().getIntExtra("params_manager_id",-1);
        teacherId = getIntent().getIntExtra("params_teacher_id",-1);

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
            // Index i picks the warning category of each tab; all the other arguments are the same
            // for every tab.
            mFragmentList.add(HistoricalCheckinTeacherFragment.newInstance(i,type,role,timeType,startTime,endTime,managerId,teacherId));
        }
        FragPagerAdapter mFragPagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        vpContent.setAdapter(mFragPagerAdapter);
        // Type is passed to every tab but, unlike HistoricalCheckinActivity, it is not used to
        // choose the starting tab, so the first tab shows.
        tlType.setupWithViewPager(vpContent);
    }
}
