/*
 * Connects TeachDetailActivity's titleView field to the view with id titleView under the given
 * root, and sets it back to null on unbind.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

public class TeachDetailActivity_ViewBinding implements Unbinder {
  private TeachDetailActivity target;

  @UiThread
  public TeachDetailActivity_ViewBinding(TeachDetailActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or of another type; the message names the field.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachDetailActivity target = this.target;
    // Unbinding twice throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
