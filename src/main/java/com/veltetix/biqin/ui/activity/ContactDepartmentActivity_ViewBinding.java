/*
 * Connects ContactDepartmentActivity's annotated view fields and its click method to the views of
 * its layout, and undoes that on unbind. The constructor finds each required view by id and writes
 * it into the activity. The search view gets a debouncing listener that calls the activity's click
 * method. unbind clears those fields and the listener and may succeed only once.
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

public class ContactDepartmentActivity_ViewBinding implements Unbinder {
  private ContactDepartmentActivity target;

  private View viewSearch;

  @UiThread
  public ContactDepartmentActivity_ViewBinding(final ContactDepartmentActivity target, View source
      ) {
    this.target = target;

    View view;
    // The required lookups fail at bind time if the layout lacks an id, rather than leaving a null
    // field.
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
    ContactDepartmentActivity target = this.target;
    // Calling unbind twice reaches this exception because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.flLayout = null;
    target.etSearch = null;

    // Detaching the listener releases the activity it captured.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
