/*
 * Uses ButterKnife to attach the title view found in the source view to
 * HistoricalAllCheckinActivity's titleView field. unbind releases that field again.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

public class HistoricalAllCheckinActivity_ViewBinding implements Unbinder {
  private HistoricalAllCheckinActivity target;

  @UiThread
  public HistoricalAllCheckinActivity_ViewBinding(HistoricalAllCheckinActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view with this id exists or it is not a TitleView.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoricalAllCheckinActivity target = this.target;
    // Because target is set to null first, a second unbind call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
