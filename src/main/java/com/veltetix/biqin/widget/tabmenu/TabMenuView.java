/*
 * Shows a row of equal-width radio tabs and switches between fragments kept in one container,
 * hiding all but the current one. setTabs builds the buttons. setupFragments either creates the
 * fragments, tagged with their class names, or after recreation finds them again by those tags.
 * showCurrentFragment then displays the fragment at currentPosition. setupFragments must run
 * first, since it sets the FragmentManager and the list that showCurrentFragment reads.
 */
package com.veltetix.biqin.widget.tabmenu;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.entity.TabData;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * ---------------
 * |--|--|--|--|--|
 * ---------------
 *
 */
public class TabMenuView extends RadioGroup {

    /**
     * 控件数据
     */
    private List<TabData> tabs = null;
    private String tabPositionKey = "TAB_CHOOSE_POSITION";
    private FragmentManager fragmentManager = null;
    private int currentPosition = 0;
    private List<Fragment> fragments = null;


    public TabMenuView(Context context) {
        super(context);
    }

    public TabMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentTabPosition() {
        return currentPosition;
    }

    public void setCurrentTabPosition(int currentTabPosition) {
        // Only stores the index; the visible fragment changes when showCurrentFragment is next
        // called.
        this.currentPosition = currentTabPosition;
    }

    public void setTabs(List<TabData> tabs) {
        // A null list leaves existing tabs untouched.
        if (tabs == null) {
            return;
        }
        this.tabs = tabs;
        List<RadioButton> buttons = new ArrayList<>();
        for (int i = 0; i < this.tabs.size(); i++) {
            TabData data = this.tabs.get(i);
            View tabMenuView = LayoutInflater.from(getContext()).inflate(R.layout.tab_menu_item, null);
            RadioButton radioButton = tabMenuView.findViewById(R.id.radio_button);
            // Ids are the tab indexes starting at 0, so a button maps back to its entry in tabs.
            radioButton.setId(i);
            radioButton.setText(data.getText());
            radioButton.setCompoundDrawablesWithIntrinsicBounds(null, data.getIcon(), null, null);
            radioButton.setChecked(i == 0);
            // Width 0 with weight 1 splits the row equally, so five tabs each take a fifth.
            LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            addView(tabMenuView, lp);
        }
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * 设置fragment
     * @param savedInstanceState
     * @param fragmentManager
     * @param fragments
     */
    public void setupFragments(Bundle savedInstanceState, FragmentManager fragmentManager, Class[] fragments) {
        this.fragmentManager = fragmentManager;
        FragmentTransaction ft = fragmentManager.beginTransaction();

        if (this.fragments == null) {
            this.fragments = new ArrayList<>();
        } else {
            this.fragments.clear();
        }

        // With saved state, fragments added earlier are looked up by the class-name tags used when
        // adding them rather than created again. The position comes back from the bundle, and
        // getInt yields 0 if the key is absent.
        if (savedInstanceState != null) {
            for (Class clazz : fragments) {
                Fragment fragment = fragmentManager.findFragmentByTag(clazz.getName());
                this.fragments.add(fragment);
            }
            currentPosition=savedInstanceState.getInt(this.tabPositionKey);
        } else {
            for (Class clazz : fragments) {
                try {
                    Fragment fragment = null;
                    try {
                        // Each class needs a public no-argument constructor for getConstructor to
                        // find it.
                        fragment = (Fragment) clazz.getConstructor().newInstance();
                    } catch (InvocationTargetException | NoSuchMethodException e) {
                        e.printStackTrace();
                    }
                    this.fragments.add(fragment);
                    ft.add(R.id.fl_main, fragment, clazz.getName());
                } catch (IllegalAccessException | InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
        // The add transaction is committed before showCurrentFragment starts its own hide/show
        // transaction.
        ft.commit();
        showCurrentFragment();
    }

    /**
     * 显示当前选中的fragment
     */
    public void showCurrentFragment() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Hiding every fragment and then showing one leaves only the current tab visible;
        // currentPosition must be a valid index into the list.
        for (Fragment fragment : this.fragments) {
            ft.hide(fragment);
        }
        ft.show(this.fragments.get(currentPosition));
        ft.commit();
    }

}
