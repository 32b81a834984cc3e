/*
 * Looks up the required titleView in the given root and stores it on the activity. unbind drops
 * both the activity reference and the field, and a second unbind throws.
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
 * Binds titleView of ViewCourseActivity; unbind clears it again.
 */
public class ViewCourseActivity_ViewBinding implements Unbinder {
  private ViewCourseActivity target;

  @UiThread
  public ViewCourseActivity_ViewBinding(ViewCourseActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewCourseActivity target = this.target;
    // Because target was nulled by the first unbind, any later call fails here instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
