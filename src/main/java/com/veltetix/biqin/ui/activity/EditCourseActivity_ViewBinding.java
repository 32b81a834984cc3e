/*
 * Binds EditCourseActivity's title bar and tv_ok button into its fields, and gives both tv_ok and
 * tv_add click listeners that call the activity's click method. tv_add has no activity field, so
 * both clickable views are kept here for unbind. unbind nulls the two fields, removes both
 * listeners and throws if repeated.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

/**
 * Binds EditCourseActivity's views and routes its clickable views to click(); unbind clears them
 * again.
 */
public class EditCourseActivity_ViewBinding implements Unbinder {
  private EditCourseActivity target;

  private View tvOkView;

  private View tvAddView;

  @UiThread
  public EditCourseActivity_ViewBinding(final EditCourseActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'click'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tv_add is bound only for its click, so tvAddView holds the sole reference this binding keeps
    // to it.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'click'");
    tvAddView = view;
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
    EditCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvOk = null;

    // Both listeners are removed through the saved views, since target.tvOk was just nulled and
    // tv_add never had a field.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
