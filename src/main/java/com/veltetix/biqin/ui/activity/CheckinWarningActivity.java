/*
 * Shows attendance warnings as tabs, with one CheckinWarningFragment for each entry of the
 * checkin_warning_type array. Each fragment is created with its tab index and with the same
 * action, department id and teacher id read from the launching Intent. The three extras are read
 * in initData before initTabs runs, because the fragments receive the values only when they are
 * created. setupWithViewPager then labels the tabs from the adapter's title list.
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
import com.veltetix.biqin.ui.fragment.CheckinWarningFragment;
import com.veltetix.biqin.widget.TitleView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤预警
 */
public class CheckinWarningActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView   titleView;

    @BindView(R.id.vp_content)
    ViewPager   vpContent;

    @BindView(R.id.tl_type)
    TabLayout   tlType;

    /**
     * These defaults apply when an extra is absent: action 1, with no department or teacher (-1).
     * CheckinWarningLeaderDetailActivity sends either action 3 with a department id or action 2
     * with a teacher id, so the other id stays at -1.
     */
    private int action = 1;
    private int departmentId = -1;
    private int teacherId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checkin_warning;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        titleView.setLeftClick(view -> finish());

        action = getIntent().getIntExtra("params_action" , 1);
        departmentId = getIntent().getIntExtra("params_department_id" , -1);
        teacherId = getIntent().getIntExtra("params_teacher_id" , -1);
        initTabs();
    }

    @Override
    public void initListener() {

    }

    private void initTabs() {
        String[] menus = getResources().getStringArray(R.array.checkin_warning_type);
        List<Fragment> mFragmentList = new ArrayList<>();
        List<String> mTitleList = new ArrayList<>();
        ViewUtils.styleTabLayout(tlType);
        // For example, an array of three labels yields fragments with indices 0, 1 and 2, all
        // sharing the same action and ids.
        for (int i = 0; i < menus.length; i++) {
            mTitleList.add(menus[i]);
            CheckinWarningFragment checkinWarningFragment = CheckinWarningFragment.newInstance(i ,action, departmentId, teacherId);
            mFragmentList.add(checkinWarningFragment);
        }
        FragPagerAdapter mFragPagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        vpContent.setAdapter(mFragPagerAdapter);
        tlType.setupWithViewPager(vpContent);
    }
}
