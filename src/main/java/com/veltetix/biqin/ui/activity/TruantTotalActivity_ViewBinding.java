/*
 * Looks up the seven views of a TruantTotalActivity by id and type and assigns them to its fields.
 * unbind nulls the same seven fields so the activity no longer holds the views. The constructor
 * and unbind must stay in step whenever a bound field is added or removed.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

public class TruantTotalActivity_ViewBinding implements Unbinder {
  private TruantTotalActivity activity;

  @UiThread
  public TruantTotalActivity_ViewBinding(TruantTotalActivity target, View source) {
    this.activity = target;

    // Each lookup throws if the id is missing or the view has another type, with the quoted field
    // name in the message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // These five LinearLayouts are the header rows the activity hides and shows by status.
    target.llAttendance = Utils.findRequiredViewAsType(source, R.id.ll_attendance, "field 'llAttendance'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.llLeave = Utils.findRequiredViewAsType(source, R.id.ll_leave, "field 'llLeave'", LinearLayout.class);
    target.llStudent = Utils.findRequiredViewAsType(source, R.id.ll_student, "field 'llStudent'", LinearLayout.class);
    target.llTeacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'llTeacher'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TruantTotalActivity target = this.activity;
    // The activity reference doubles as the bound flag, so a second unbind finds null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.titleView = null;
    target.tvTime = null;
    target.llAttendance = null;
    target.llTitle = null;
    target.llLeave = null;
    target.llStudent = null;
    target.llTeacher = null;
  }
}
