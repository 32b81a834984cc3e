/*
 * Connects four views of a HistoricalCheckinTeacherFragment to its fields at construction and
 * nulls them on unbind. Lookups search source, so its layout must already be inflated, and unbind
 * works once per binding.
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

/**
 * Binds HistoricalCheckinTeacherFragment's views; unbind clears them again.
 */
public class HistoricalCheckinTeacherFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private HistoricalCheckinTeacherFragment target;

  @UiThread
  public HistoricalCheckinTeacherFragment_ViewBinding(HistoricalCheckinTeacherFragment target, View source) {
    this.target = target;

    // Throws when the id is absent from source or the view has another class, naming the field in
    // the message.
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tvSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tvSection'", TextView.class);
    target.tvStudent = Utils.findRequiredViewAsType(source, R.id.tv_student, "field 'tvStudent'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoricalCheckinTeacherFragment target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitle = null;
    target.tvSection = null;
    target.tvStudent = null;
    target.tvType = null;
  }
}
