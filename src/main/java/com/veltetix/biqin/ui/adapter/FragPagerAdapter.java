/*
 * Serves a fixed list of fragments to a ViewPager, with page titles taken from an optional
 * parallel list.
 */
package com.veltetix.biqin.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public FragPagerAdapter(FragmentManager fm,
                            List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list alone, so the title list may be shorter or
        // null.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && titles.size() > 0) {
            if (position < titles.size()) {
                return titles.get(position);
            }
        }
        // Falls back to the PagerAdapter default, which returns null, when there are no titles or
        // the position is past their end.
        return super.getPageTitle(position);
    }
}
