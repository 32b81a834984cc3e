/*
 * Connects TeachClassDetailActivity's titleView field to the view with id titleView under the
 * given root, and clears that field again on unbind.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

public class TeachClassDetailActivity_ViewBinding implements Unbinder {
  private TeachClassDetailActivity target;

  @UiThread
  public TeachClassDetailActivity_ViewBinding(TeachClassDetailActivity target, View source) {
    this.target = target;

    // Fails if the view is missing or of another type, naming the field in the error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachClassDetailActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
