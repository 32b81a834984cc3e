/*
 * Finds GuideActivity's enter button in the root view, stores it in the activity and forwards its
 * taps to the activity's click method; unbind detaches the listener and drops both references.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;

/**
 * Binds the enter button of GuideActivity and routes its taps to click().
 */
public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Kept apart from the activity's field so unbind can still remove the listener after that field
   * is set to null.
   */
  private View enterView;

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'btnEnter' and method 'click'");
    target.btnEnter = Utils.castView(view, R.id.btn_enter, "field 'btnEnter'", Button.class);
    enterView = view;
    // The debouncing listener ignores taps that arrive before the main thread has moved past the
    // first one, so a double tap does not finish the screen and launch MainActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnEnter = null;

    // Removing the listener breaks the link from the button back to this binding and the activity.
    enterView.setOnClickListener(null);
    enterView = null;
  }
}
