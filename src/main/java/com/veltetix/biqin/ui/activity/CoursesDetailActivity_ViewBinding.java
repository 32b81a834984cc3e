/*
 * Finds CoursesDetailActivity's title bar, TabLayout and ViewPager inside the source view and
 * stores them in its fields. unbind nulls them and the stored target. No listeners are attached.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds CoursesDetailActivity's views; unbind clears them again.
 */
public class CoursesDetailActivity_ViewBinding implements Unbinder {
  private CoursesDetailActivity target;

  @UiThread
  public CoursesDetailActivity_ViewBinding(CoursesDetailActivity target, View source) {
    this.target = target;

    // Any missing id or wrong view type makes this constructor throw before the later fields are
    // set.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.tlType = Utils.findRequiredViewAsType(source, R.id.tl_type, "field 'tlType'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursesDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tlType = null;
    target.vpContent = null;
  }
}
