/*
 * Shows leave requests for review as tabs. Each entry of R.array.leave_status becomes a tab title
 * plus a WrittenRequestForLeaveFragment created with that entry's index. The search box sends its
 * current text to every fragment as a keyword, both on each edit and when tv_search is clicked.
 * initTabs must run before the text watcher is added, because filterFragments walks the fragments
 * list, which is null until then.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.FragPagerAdapter;
import com.veltetix.biqin.ui.fragment.WrittenRequestForLeaveFragment;
import com.veltetix.biqin.widget.TitleView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 请假审核
 */
public class WrittenRequestForLeaveLeaderActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tl_type)
    TabLayout tlType;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Holds only WrittenRequestForLeaveFragment instances, in tab order. It stays null until
     * initTabs runs.
     */
    private List<Fragment> fragments = null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_written_request_for_leave_leader;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        initTabs();
        etSearch.setHint(R.string.my_teach_search_student_tip);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterFragments();
            }
        });
    }

    private void filterFragments() {
        String keyword = ViewUtils.getText(etSearch);
        // The double cast views the list as the fragment subtype. It is unchecked, so it works
        // only while every element added is a WrittenRequestForLeaveFragment.
        for (WrittenRequestForLeaveFragment fragment : (List<WrittenRequestForLeaveFragment>) (List<?>) fragments) {
            fragment.setKeyword(keyword);
        }
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.tv_search})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                filterFragments();
                break;
        }
    }

    private void initTabs() {
        final String[] menus = getResources().getStringArray(R.array.leave_status);
        fragments = new ArrayList<>();
        List<String> mTitleList = new ArrayList<>();
        ViewUtils.styleTabLayout(tlType);
        // Title i and fragment i are added together, so tab position, title and status index stay
        // aligned. For example, the third status string gets newInstance(2).
        for (int i = 0; i < menus.length; i++) {
            mTitleList.add(menus[i]);
            fragments.add(WrittenRequestForLeaveFragment.newInstance(i));
        }

        FragPagerAdapter mFragPagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), fragments, mTitleList);
        vpContent.setAdapter(mFragPagerAdapter);
        tlType.setupWithViewPager(vpContent);
    }
}
