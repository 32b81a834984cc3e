/*
 * Butter Knife binder that sets titleView of WrittenRequestForLeaveActivity from the layout and
 * clears it in unbind.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

public class WrittenRequestForLeaveActivity_ViewBinding implements Unbinder {
  private WrittenRequestForLeaveActivity target;

  @UiThread
  public WrittenRequestForLeaveActivity_ViewBinding(WrittenRequestForLeaveActivity target,
      View source) {
    this.target = target;

    // Throws if the layout has no titleView of type TitleView.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WrittenRequestForLeaveActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
