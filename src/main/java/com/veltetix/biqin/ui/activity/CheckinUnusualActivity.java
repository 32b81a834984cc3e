/*
 * Shows unusual check-in records as tabs. initData reads the title and section from the launching
 * Intent, then initTabs builds one CheckinUnusualFragment for each entry of the
 * checkin_warning_type array and attaches them to the ViewPager. The TabLayout takes its labels
 * from the adapter through setupWithViewPager. Section must be read before initTabs, because each
 * fragment receives it only when it is created.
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
import com.veltetix.biqin.ui.fragment.CheckinUnusualFragment;
import com.veltetix.biqin.widget.TitleView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 异常考勤
 */
public class CheckinUnusualActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView   titleView;

    @BindView(R.id.vp_content)
    ViewPager   vpContent;

    @BindView(R.id.tl_type)
    TabLayout   tlType;

    private int section = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checkin_unusual;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        titleView.setLeftClick(view -> finish());

        // The title changes only when this extra is present and non-empty; otherwise the title
        // from the layout stays.
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("params_title"))) {
            titleView.setTitle(getIntent().getStringExtra("params_title"));
        }
        // A missing extra gives section 0, the same as the field's initial value.
        section = getIntent().getIntExtra("params_section" , 0);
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
        // Index i doubles as the fragment's type, so tab 0 gets type 0, tab 1 gets type 1, and so
        // on, and every tab shares one section.
        for (int i = 0; i < menus.length; i++) {
            mTitleList.add(menus[i]);
            mFragmentList.add(CheckinUnusualFragment.newInstance(i , section));
        }
        FragPagerAdapter mFragPagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        vpContent.setAdapter(mFragPagerAdapter);
        tlType.setupWithViewPager(vpContent);
    }
}
