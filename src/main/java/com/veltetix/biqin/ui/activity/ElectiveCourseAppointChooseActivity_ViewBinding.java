/*
 * Finds the roll-call chooser's title bar, letter popup, letter bar and search box by id and
 * stores them in the activity's fields. It also sends taps on tv_search to the activity's click
 * method. Missing or mistyped views throw during lookup. unbind nulls those fields, detaches the
 * listener and refuses a second call.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.QuicLocationBar;
import com.veltetix.biqin.widget.TitleView;

public class ElectiveCourseAppointChooseActivity_ViewBinding implements Unbinder {
  private ElectiveCourseAppointChooseActivity target;

  /**
   * Held only so unbind can remove the click listener; the activity keeps no field for this
   * button.
   */
  private View searchView;

  @UiThread
  public ElectiveCourseAppointChooseActivity_ViewBinding(
      final ElectiveCourseAppointChooseActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tvShow'", TextView.class);
    target.qlbIndex = Utils.findRequiredViewAsType(source, R.id.qlb_index, "field 'qlbIndex'", QuicLocationBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'click'");
    searchView = view;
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
    ElectiveCourseAppointChooseActivity target = this.target;
    // The target is cleared before the fields, so a repeated call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvShow = null;
    target.qlbIndex = null;
    target.etSearch = null;

    // Detaching the listener stops the button from keeping a reference to the activity after
    // unbind.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
