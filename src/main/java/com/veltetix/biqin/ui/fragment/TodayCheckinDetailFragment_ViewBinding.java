/*
 * Binds the five header views of the detail layout to TodayCheckinDetailFragment's fields, and
 * nulls them again on unbind; it sets no click listeners.
 */
package com.veltetix.biqin.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;

public class TodayCheckinDetailFragment_ViewBinding implements Unbinder {
  private TodayCheckinDetailFragment fragment;

  /**
   * Throws IllegalStateException naming the field if any of the five ids is missing from source or
   * has the wrong view type.
   */
  @UiThread
  public TodayCheckinDetailFragment_ViewBinding(TodayCheckinDetailFragment target, View source) {
    this.fragment = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStudent = Utils.findRequiredViewAsType(source, R.id.tv_student, "field 'tvStudent'", TextView.class);
    target.tvInstructor = Utils.findRequiredViewAsType(source, R.id.tv_instructor, "field 'tvInstructor'", TextView.class);
    target.tvSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tvSection'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayCheckinDetailFragment target = this.fragment;
    // A second unbind throws, because the first one already nulled the fragment reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.tvName = null;
    target.tvStudent = null;
    target.tvInstructor = null;
    target.tvSection = null;
    target.llTitle = null;
  }
}
