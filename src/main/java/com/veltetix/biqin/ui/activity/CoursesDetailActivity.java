/*
 * Shows a course's details as tabs, one CoursesDetailFragment for each entry of the
 * checkin_warning_type string array. Each fragment gets its tab index together with the course id,
 * total flag, student id and my-class flag read from the intent. The tab strip is styled first,
 * then linked to the pager so that selecting a tab switches pages.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.FragPagerAdapter;
import com.veltetix.biqin.ui.fragment.CoursesDetailFragment;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.widget.TitleView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CoursesDetailActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tl_type)
    TabLayout tlType;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Defaults apply when an extra is missing: 0 for the course id, -1 for the student id, and
     * false for both flags.
     */
    private int courseId = 0;
    private boolean totalFlag = false;
    private int studentId = -1;
    private boolean isMyClass = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_courses_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("params_title"))) {
            titleView.setTitle(getIntent().getStringExtra("params_title"));
        }

        courseId = getIntent().getIntExtra("params_course_id", 0);
        totalFlag = getIntent().getBooleanExtra("params_total_flag", false);
        studentId = getIntent().getIntExtra("params_student_id", -1);
        isMyClass = getIntent().getBooleanExtra("params_is_my_class", false);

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
        // Titles and fragments are appended in the same order, so tab i's title matches the
        // fragment created with index i; for example, a three-entry array gives three tabs with
        // indexes 0, 1 and 2.
        for (int i = 0; i < menus.length; i++) {
            mTitleList.add(menus[i]);
            mFragmentList.add(CoursesDetailFragment.newInstance(i, courseId, totalFlag, studentId, isMyClass));
        }

        FragPagerAdapter mFragPagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        vpContent.setAdapter(mFragPagerAdapter);
        // Linking after setAdapter lets the tab strip build one tab for each adapter page.
        tlType.setupWithViewPager(vpContent);
    }
}
