/*
 * Connects six views of a HistoricalCheckinDepartmentFragment to its fields when constructed, and
 * nulls them again on unbind. Every lookup searches source, so the binding can only be created
 * once the fragment's layout exists. A binding may be unbound only once.
 */
package com.veltetix.biqin.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;

/**
 * Binds HistoricalCheckinDepartmentFragment's views; unbind clears them again.
 */
public class HistoricalCheckinDepartmentFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the binding as cleared.
   */
  private HistoricalCheckinDepartmentFragment target;

  @UiThread
  public HistoricalCheckinDepartmentFragment_ViewBinding(HistoricalCheckinDepartmentFragment target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or the view is not of the requested
    // class; the quoted field name goes into that error message.
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tvSection'", TextView.class);
    target.tvInstructor = Utils.findRequiredViewAsType(source, R.id.tv_instructor, "field 'tvInstructor'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoricalCheckinDepartmentFragment target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitle = null;
    target.tvClass = null;
    target.tvSection = null;
    target.tvInstructor = null;
    target.tvType = null;
    target.flLayout = null;
  }
}
