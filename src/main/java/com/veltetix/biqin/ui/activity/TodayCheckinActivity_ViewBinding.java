/*
 * Connects the four TodayCheckinActivity fields (title bar, date, class and class status text) to
 * their views under the given root, and nulls all four again on unbind.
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

public class TodayCheckinActivity_ViewBinding implements Unbinder {
  private TodayCheckinActivity target;

  @UiThread
  public TodayCheckinActivity_ViewBinding(TodayCheckinActivity target, View source) {
    this.target = target;

    // Each lookup fails if its view is missing from the layout or has another type, and the error
    // names the field, so these ids have to exist in activity_today_checkin.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvClassStatus = Utils.findRequiredViewAsType(source, R.id.tv_class_status, "field 'tvClassStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayCheckinActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvDate = null;
    target.tvClass = null;
    target.tvClassStatus = null;
  }
}
