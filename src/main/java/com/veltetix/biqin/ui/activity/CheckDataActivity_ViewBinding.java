package com.veltetix.biqin.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

/**
 * Binds and clears the title view and background view of CheckDataActivity.
 */
public class CheckDataActivity_ViewBinding implements Unbinder {
  private CheckDataActivity target;

  @UiThread
  public CheckDataActivity_ViewBinding(CheckDataActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    // The background view is bound as a plain View, so no type cast is checked.
    target.vBg = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckDataActivity target = this.target;
    // A second unbind throws because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.vBg = null;
  }
}
