/*
 * Binds and releases the titleView field of CheckinWarningLeaderActivity. The constructor looks up
 * R.id.titleView in the source view and assigns it as a TitleView. unbind sets both that field and
 * the stored target to null.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

public class CheckinWarningLeaderActivity_ViewBinding implements Unbinder {
  private CheckinWarningLeaderActivity target;

  @UiThread
  public CheckinWarningLeaderActivity_ViewBinding(CheckinWarningLeaderActivity target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckinWarningLeaderActivity target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
