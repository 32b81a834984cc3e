/*
 * Binds the five CheckinRealtimeFragment views by id from the root view and attaches no listeners.
 * unbind nulls the same five fields and throws if it runs a second time, so construction must come
 * before the single unbind call.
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

public class CheckinRealtimeFragment_ViewBinding implements Unbinder {
  private CheckinRealtimeFragment target;

  /**
   * Each lookup throws, naming the field, if the id is missing or the view has a different type.
   */
  @UiThread
  public CheckinRealtimeFragment_ViewBinding(CheckinRealtimeFragment target, View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvStudent = Utils.findRequiredViewAsType(source, R.id.tv_student, "field 'tvStudent'", TextView.class);
    target.tvSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tvSection'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckinRealtimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.tvType = null;
    target.tvStudent = null;
    target.tvSection = null;
    target.llTitle = null;
    target.flLayout = null;
  }
}
