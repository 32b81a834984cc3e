/*
 * Shows a tabbed pager of check-in detail lists, with one page per entry of the
 * checkin_warning_type string array. initData reads the title and the id filters from the
 * launching intent, then calls initFragments. initFragments builds one TodayCheckinDetailFragment
 * per tab from the tab index and those filters. The intent must be read before the fragments are
 * built, because each fragment gets the values at creation.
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
import com.veltetix.biqin.ui.fragment.TodayCheckinDetailFragment;
import com.veltetix.biqin.widget.TitleView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TodayCheckinDetailActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tl_type)
    TabLayout tlType;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Starts at 1, but initData overwrites it from the intent, where a missing extra gives 0.
     */
    private int timeType = 1;
    private int checkinId = 0;
    private int teacherId;
    private int courseId;
    private int classId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_today_checkin_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        titleView.setLeftClick(v -> {
            finish();
        });

        if (StringUtils.isNotEmpty(getIntent().getStringExtra("params_title"))) {
            titleView.setTitle(getIntent().getStringExtra("params_title"));
        }
        timeType = getIntent().getIntExtra("params_time_type", 0);
        checkinId = getIntent().getIntExtra("params_id", 0);
        // A missing teacher, course or class id extra gives -1, while a missing check-in id gives
        // 0.
        teacherId = getIntent().getIntExtra("params_teacher_id", -1);
        courseId = getIntent().getIntExtra("params_course_id", -1);
        classId = getIntent().getIntExtra("params_class_id", -1);
        initFragments();
    }

    @Override
    public void initListener() {

    }

    private void initFragments() {
        String[] menus = getResources().getStringArray(R.array.checkin_warning_type);


        List<Fragment> mFragmentList = new ArrayList<>();
        List<String> mTitleList = new ArrayList<>();

        ViewUtils.styleTabLayout(tlType);
        // Titles and fragments are added in the same order, so tab i pairs menus[i] with a
        // fragment given index i. For a three-entry array, tabs 0, 1 and 2 each get their own
        // fragment.
        for (int i = 0; i < menus.length; i++) {
            mTitleList.add(menus[i]);
            mFragmentList.add(TodayCheckinDetailFragment.newInstance(i, timeType, checkinId, teacherId, courseId, classId));
        }

        FragPagerAdapter mFragPagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        vpContent.setAdapter(mFragPagerAdapter);
        // Linked after the adapter is set, so the tab layout builds its tabs from the adapter's
        // pages.
        tlType.setupWithViewPager(vpContent);
    }
}
