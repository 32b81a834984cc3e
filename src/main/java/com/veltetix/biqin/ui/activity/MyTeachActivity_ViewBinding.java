/*
 * Binds the activity's titleView field to the required titleView view when constructed, throwing
 * if it is missing, and clears the field on unbind. A second unbind throws IllegalStateException
 * because target is already null.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

public class MyTeachActivity_ViewBinding implements Unbinder {
  private MyTeachActivity target;

  @UiThread
  public MyTeachActivity_ViewBinding(MyTeachActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTeachActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
