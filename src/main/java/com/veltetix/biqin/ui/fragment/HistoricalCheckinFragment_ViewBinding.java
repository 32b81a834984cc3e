/*
 * Assigns the fragment's two header rows, its teacher title text and its list container from the
 * root view by id, and nulls them again on unbind.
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

public class HistoricalCheckinFragment_ViewBinding implements Unbinder {
  private HistoricalCheckinFragment target;

  @UiThread
  public HistoricalCheckinFragment_ViewBinding(HistoricalCheckinFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the error names
    // the field. tv_teacher_title is required even though initView fills it only for role 1.
    target.tv_teacher_title = Utils.findRequiredViewAsType(source, R.id.tv_teacher_title, "field 'tv_teacher_title'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.llTitle2 = Utils.findRequiredViewAsType(source, R.id.ll_title2, "field 'llTitle2'", LinearLayout.class);
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoricalCheckinFragment target = this.target;
    // A second unbind throws because the first one nulled the target. The fields are cleared after
    // that check so the fragment no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_teacher_title = null;
    target.llTitle = null;
    target.llTitle2 = null;
    target.flLayout = null;
  }
}
