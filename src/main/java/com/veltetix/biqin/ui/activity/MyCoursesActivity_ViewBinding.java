/*
 * Binds views from a MyCoursesActivity layout into the activity's fields, sends taps on cl_student
 * to the activity's click method, and undoes both on unbind. The constructor needs the activity's
 * view tree to be in place. Every lookup is required, so a missing id or a view of the wrong type
 * throws while binding. unbind works once, and a second call throws.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

public class MyCoursesActivity_ViewBinding implements Unbinder {
  private MyCoursesActivity target;

  /**
   * Kept so unbind can detach the listener from the same view it was attached to.
   */
  private View clickView;

  @UiThread
  public MyCoursesActivity_ViewBinding(final MyCoursesActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAttendance = Utils.findRequiredViewAsType(source, R.id.tv_attendance, "field 'tvAttendance'", TextView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvLateCount = Utils.findRequiredViewAsType(source, R.id.tv_late_count, "field 'tvLateCount'", TextView.class);
    target.tvEarlyCount = Utils.findRequiredViewAsType(source, R.id.tv_early_count, "field 'tvEarlyCount'", TextView.class);
    target.tvTruantCount = Utils.findRequiredViewAsType(source, R.id.tv_truant_count, "field 'tvTruantCount'", TextView.class);
    target.tvLeaveCount = Utils.findRequiredViewAsType(source, R.id.tv_leave_count, "field 'tvLeaveCount'", TextView.class);
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
    // Only cl_student gets a listener, and the debouncing wrapper filters out rapid repeat taps
    // before they reach click.
    view = Utils.findRequiredView(source, R.id.cl_student, "method 'click'");
    clickView = view;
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
    MyCoursesActivity target = this.target;
    // Clearing this.target first makes a second unbind fail fast instead of nulling the fields of
    // a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvName = null;
    target.tvAttendance = null;
    target.vLine = null;
    target.tvLateCount = null;
    target.tvEarlyCount = null;
    target.tvTruantCount = null;
    target.tvLeaveCount = null;
    target.flLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view
    // cannot keep it alive.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
