/*
 * Binds four views from a source view onto fields of a TodayCheckinCourseClassActivity, and clears
 * them again on unbind. The constructor looks up each view by id and type. unbind nulls the same
 * fields, so both methods must list the same set.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

public class TodayCheckinCourseClassActivity_ViewBinding implements Unbinder {
  private TodayCheckinCourseClassActivity activity;

  @UiThread
  public TodayCheckinCourseClassActivity_ViewBinding(TodayCheckinCourseClassActivity target,
      View source) {
    this.activity = target;

    // Each lookup throws if the id is absent or the view has another type. The quoted field name
    // goes into that error message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvClassStatus = Utils.findRequiredViewAsType(source, R.id.tv_class_status, "field 'tvClassStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayCheckinCourseClassActivity target = this.activity;
    // The held activity reference acts as the bound flag, so a second unbind finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.titleView = null;
    target.tvDate = null;
    target.tvClass = null;
    target.tvClassStatus = null;
  }
}
