/*
 * Finds four views of AttendanceActivity inside the source view, casts each to its field's type
 * and stores it on the activity. The tv_submit view also gets a click listener that forwards to
 * the activity's click method. That view is kept in this object so unbind can detach the listener
 * after clearing the activity's fields. unbind throws if it is called a second time.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds AttendanceActivity's views and routes its clickable views to click(); unbind clears them
 * again.
 */
public class AttendanceActivity_ViewBinding implements Unbinder {
  private AttendanceActivity target;

  /**
   * Kept apart from target.tvSubmit because unbind nulls that field first and still needs the view
   * to remove its listener.
   */
  private View tvSubmitView;

  @UiThread
  public AttendanceActivity_ViewBinding(final AttendanceActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.tlType = Utils.findRequiredViewAsType(source, R.id.tl_type, "field 'tlType'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    // One lookup serves both the field and the listener. If tv_submit is missing, the exception
    // message names both uses.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'click'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // The debouncing listener drops a tap that follows another before clicks are re-enabled, then
    // passes the tapped view to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tlType = null;
    target.vpContent = null;
    target.tvSubmit = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
