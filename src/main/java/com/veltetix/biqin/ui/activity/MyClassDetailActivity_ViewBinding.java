/*
 * Binds MyClassDetailActivity's titleView to the view with that id in the source view, failing if
 * it is missing or not a TitleView, and nulls it on unbind.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

public class MyClassDetailActivity_ViewBinding implements Unbinder {
  private MyClassDetailActivity target;

  @UiThread
  public MyClassDetailActivity_ViewBinding(MyClassDetailActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassDetailActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
