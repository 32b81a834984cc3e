/*
 * Binds HistoricalTeachDetailActivity's titleView field to the R.id.titleView view inside the
 * given source view, and clears it on unbind. findRequiredViewAsType throws if that view is absent
 * or is not a TitleView.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

public class HistoricalTeachDetailActivity_ViewBinding implements Unbinder {
  private HistoricalTeachDetailActivity target;

  @UiThread
  public HistoricalTeachDetailActivity_ViewBinding(HistoricalTeachDetailActivity target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoricalTeachDetailActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
