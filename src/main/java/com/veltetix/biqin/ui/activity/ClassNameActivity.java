/*
 * Shows one ClassNameFragment tab for each entry of the class_name_type string array. initData
 * reads the title, section, week, week index and schedule id from the launching Intent, then
 * initTabs creates every fragment with its tab index and all five values, and attaches them to the
 * ViewPager. The TabLayout takes its labels from the adapter through setupWithViewPager. Every
 * value must be read before initTabs, because the fragments receive them only when they are
 * created.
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
import com.veltetix.biqin.ui.fragment.ClassNameFragment;
import com.veltetix.biqin.widget.TitleView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ClassNameActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView   titleView;

    @BindView(R.id.vp_content)
    ViewPager   vpContent;

    @BindView(R.id.tl_type)
    TabLayout   tlType;

    private int section = 0;
    private int weekIndex = 0;
    private int week = 0;
    /**
     * The title stays empty when params_title is absent or empty, and it is still passed to every
     * fragment.
     */
    private String title = "";
    private int scheduleId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_name;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        titleView.setLeftClick(view -> finish());

        if (StringUtils.isNotEmpty(getIntent().getStringExtra("params_title"))) {
            title = getIntent().getStringExtra("params_title");
            titleView.setTitle(title);
        }
        // Each missing int extra becomes 0, which matches the fields' initial values.
        section = getIntent().getIntExtra("params_section" , 0);
        week = getIntent().getIntExtra("params_week" , 0);
        weekIndex = getIntent().getIntExtra("params_week_index" , 0);
        scheduleId = getIntent().getIntExtra("params_schedule_id" , 0);
        initTabs();
    }

    @Override
    public void initListener() {

    }

    private void initTabs() {
        String[] menus = getResources().getStringArray(R.array.class_name_type);
        List<Fragment> mFragmentList = new ArrayList<>();
        List<String> mTitleList = new ArrayList<>();
        ViewUtils.styleTabLayout(tlType);
        // Tab i gets fragment type i. All tabs share the same section, week, week index, title and
        // schedule id.
        for (int i = 0; i < menus.length; i++) {
            mTitleList.add(menus[i]);
            mFragmentList.add(ClassNameFragment.newInstance(i , section, week, weekIndex, title, scheduleId));
        }
        FragPagerAdapter mFragPagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        vpContent.setAdapter(mFragPagerAdapter);
        tlType.setupWithViewPager(vpContent);
    }
}
