/*
 * Shows an elective course's attendance as one tab per entry in the checkin_warning_type string
 * array, each tab a page built by ElectiveCoursesDetailFragment. initData sets the title bar's
 * left button to finish the activity and reads the course id from the launching intent. Only after
 * that does it build the pages, so every fragment is created with that id. The TabLayout takes its
 * tabs from the pager adapter's titles.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.FragPagerAdapter;
import com.veltetix.biqin.ui.fragment.ElectiveCoursesDetailFragment;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.widget.TitleView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选修课考勤详情：每种异常状态（checkin_warning_type）一个 ElectiveCoursesDetailFragment
 */
public class ElectiveCoursesDetailActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tl_type)
    TabLayout tlType;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Remains 0 when the intent has no params_course_id extra, and every fragment then receives 0.
     */
    private int courseId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_elective_courses_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        initTitle(titleView);

        // Must run before initTabs, because the fragments read courseId when they are created.
        courseId = getIntent().getIntExtra("params_course_id", 0);

        initTabs();
    }

    @Override
    public void initListener() {

    }

    private void initTabs() {
        // 下标即片段的 type，请求时加 2 即考勤状态
        String[] menus = getResources().getStringArray(R.array.checkin_warning_type);
        List<Fragment> mFragmentList = new ArrayList<>();
        List<String> mTitleList = new ArrayList<>();
        ViewUtils.styleTabLayout(tlType);
        // Titles and fragments are added in the same order, so tab i shows menus[i]. For example,
        // with three array entries the fragments get types 0, 1 and 2.
        for (int i = 0; i < menus.length; i++) {
            mTitleList.add(menus[i]);
            mFragmentList.add(ElectiveCoursesDetailFragment.newInstance(i, courseId));
        }

        FragPagerAdapter mFragPagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        vpContent.setAdapter(mFragPagerAdapter);
        // Called after setAdapter because setupWithViewPager builds the tabs from the adapter's
        // page titles.
        tlType.setupWithViewPager(vpContent);
    }
}
