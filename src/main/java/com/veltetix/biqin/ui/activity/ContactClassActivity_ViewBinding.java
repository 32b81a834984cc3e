/*
 * Connects ContactClassActivity's annotated view fields and its click method to the views of its
 * layout, and undoes that on unbind. The constructor looks up each required view by id and assigns
 * it into the activity. The search view gets a debouncing listener that forwards clicks to the
 * activity's click method. unbind nulls the same fields and removes the listener, and it can
 * succeed only once.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

public class ContactClassActivity_ViewBinding implements Unbinder {
  private ContactClassActivity target;

  private View viewSearch;

  @UiThread
  public ContactClassActivity_ViewBinding(final ContactClassActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'click'");
    viewSearch = view;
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
    ContactClassActivity target = this.target;
    // A second unbind finds target already null and fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.flLayout = null;
    target.etSearch = null;

    // Removing the listener drops the view's reference to the listener, which holds the activity.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
