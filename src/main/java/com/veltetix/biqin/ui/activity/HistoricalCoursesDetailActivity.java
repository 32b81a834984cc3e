/*
 * Shows one course's attendance history as tabs, one tab page per entry of the
 * checkin_warning_type string array. initData reads the title, course, class and teacher ids and
 * the total flag from the launching intent, and only then calls initTabs, because each tab
 * fragment captures those values when it is created. initTabs builds one
 * HistoricalCoursesDetailFragment per tab, hands the fragments and titles to a FragPagerAdapter on
 * the ViewPager, and links the TabLayout to that pager.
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
import com.veltetix.biqin.ui.fragment.HistoricalCoursesDetailFragment;
import com.veltetix.biqin.widget.TitleView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 历史课程详情：按考勤预警类型分页显示
 */
public class HistoricalCoursesDetailActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tl_type)
    TabLayout tlType;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    /**
     * Ids default to 0 when the launcher omits the extra, and are passed on unchanged to every tab
     * fragment.
     */
    private int courseId = 0;
    private boolean totalFlag = false;
    private int teacherId = 0;
    private int classId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_courses_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("params_title")))
            titleView.setTitle(getIntent().getStringExtra("params_title"));
        courseId = getIntent().getIntExtra("params_course_id", 0);
        classId = getIntent().getIntExtra("params_class_id", 0);
        teacherId = getIntent().getIntExtra("params_teacher_id", 0);
        // HistoricalTeachDetailActivity never puts params_total_flag, so when launched from there
        // this stays false.
        totalFlag =getIntent().getBooleanExtra("params_total_flag", false);

        initTabs();
    }

    @Override
    public void initListener() {

    }

    private void initTabs() {
        String [] menus = getResources().getStringArray(R.array.checkin_warning_type);

        List<Fragment> mFragmentList = new ArrayList<>();
        List<String> mTitleList = new ArrayList<>();

        ViewUtils.styleTabLayout(tlType);
        for (int i=0; i<menus.length; i++) {
            mTitleList.add(menus[i]);
            // The loop index is passed rather than the title text, so fragment i always pairs with
            // menus[i]; reordering the string array changes which type each page loads.
            mFragmentList.add(HistoricalCoursesDetailFragment.newInstance(i, courseId, classId, teacherId, totalFlag));
        }
        FragPagerAdapter mFragPagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        vpContent.setAdapter(mFragPagerAdapter);
        // setupWithViewPager takes tab labels from the adapter, so mTitleList must stay in the
        // same order as mFragmentList.
        tlType.setupWithViewPager(vpContent);
    }
}
