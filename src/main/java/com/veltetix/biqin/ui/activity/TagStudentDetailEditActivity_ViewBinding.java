/*
 * Injects TagStudentDetailEditActivity's titleView and flLayout from the given source view and
 * nulls them in unbind. Both lookups are required, and a second unbind throws
 * IllegalStateException because the first one clears target.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

public class TagStudentDetailEditActivity_ViewBinding implements Unbinder {
  private TagStudentDetailEditActivity target;

  @UiThread
  public TagStudentDetailEditActivity_ViewBinding(TagStudentDetailEditActivity target, View source) {
    // Kept so unbind knows which activity's fields to clear.
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagStudentDetailEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.flLayout = null;
  }
}
