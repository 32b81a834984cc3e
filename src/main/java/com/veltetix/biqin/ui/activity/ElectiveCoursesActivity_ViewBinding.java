/*
 * Connects ElectiveCoursesActivity's titleView field to the TitleView found in the source view,
 * and unbind nulls it again. It attaches no listeners.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

/**
 * Binds ElectiveCoursesActivity's views; unbind clears them again.
 */
public class ElectiveCoursesActivity_ViewBinding implements Unbinder {
  private ElectiveCoursesActivity target;

  @UiThread
  public ElectiveCoursesActivity_ViewBinding(ElectiveCoursesActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectiveCoursesActivity target = this.target;
    // The target is cleared first, so unbinding a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
