/*
 * Finds each annotated view of the student chooser by id, stores it in the activity's field, and
 * routes taps on tv_ok and tv_search to the activity's click method. Lookups throw when a required
 * view is missing or has the wrong type. unbind reverses all of this exactly once: it nulls the
 * fields and detaches both listeners.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

public class EditCourseChooseStudentActivity_ViewBinding implements Unbinder {
  private EditCourseChooseStudentActivity target;

  /**
   * Kept so unbind can detach the listeners; tv_search has no field of its own in the activity.
   */
  private View tvOkView;
  private View searchView;

  @UiThread
  public EditCourseChooseStudentActivity_ViewBinding(EditCourseChooseStudentActivity target,
                                                     View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etTitle'", EditText.class);
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
    target.rbOdd = Utils.findRequiredViewAsType(source, R.id.rb_odd, "field 'rbOdd'", RadioButton.class);
    target.rbEven = Utils.findRequiredViewAsType(source, R.id.rb_even, "field 'rbEven'", RadioButton.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    View view;
    // A single lookup serves both the tvOk field and the click handler, so the description string
    // names both.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'click'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    // The debouncing listener drops repeated taps in quick succession, so a double tap on OK does
    // not post the result twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Only the handler is bound here; the search button is not stored on the activity.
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
    EditCourseChooseStudentActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.etTitle = null;
    target.flLayout = null;
    target.rbAll = null;
    target.rbOdd = null;
    target.rbEven = null;
    target.rgType = null;
    target.tvOk = null;

    // Removing the listeners stops the views from keeping a reference to the activity through this
    // binding.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
