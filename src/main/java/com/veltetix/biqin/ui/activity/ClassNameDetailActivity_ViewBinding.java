/*
 * Connects ClassNameDetailActivity's annotated fields and click handler to the views under a given
 * root. The constructor looks up each view by id and assigns it to the target, failing if a
 * required view is absent or of the wrong type. The normal and waiting headers also get click
 * listeners that forward to target.click. unbind must then be called once to release the target:
 * it clears every view field and detaches both listeners.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

public class ClassNameDetailActivity_ViewBinding implements Unbinder {
  private ClassNameDetailActivity target;

  /**
   * These are the two headers that carry click listeners, kept so that unbind can remove those
   * listeners after the target is released.
   */
  private View normalToggleView;
  private View waitToggleView;

  @UiThread
  public ClassNameDetailActivity_ViewBinding(final ClassNameDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the stated class;
    // the quoted description names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvCoursesName = Utils.findRequiredViewAsType(source, R.id.tv_courses_name, "field 'tvCoursesName'", TextView.class);
    target.vLine1 = Utils.findRequiredView(source, R.id.v_line1, "field 'vLine1'");
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.vLine2 = Utils.findRequiredView(source, R.id.v_line2, "field 'vLine2'");
    target.tvClassRoom = Utils.findRequiredViewAsType(source, R.id.tv_class_room, "field 'tvClassRoom'", TextView.class);
    target.tvSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tvSection'", TextView.class);
    target.tvTruant = Utils.findRequiredViewAsType(source, R.id.tv_truant, "field 'tvTruant'", TextView.class);
    target.rvTruant = Utils.findRequiredViewAsType(source, R.id.rv_truant, "field 'rvTruant'", RecyclerView.class);
    target.tvLate = Utils.findRequiredViewAsType(source, R.id.tv_late, "field 'tvLate'", TextView.class);
    target.rvLate = Utils.findRequiredViewAsType(source, R.id.rv_late, "field 'rvLate'", RecyclerView.class);
    target.tvEarly = Utils.findRequiredViewAsType(source, R.id.tv_early, "field 'tvEarly'", TextView.class);
    target.rvEarly = Utils.findRequiredViewAsType(source, R.id.rv_early, "field 'rvEarly'", RecyclerView.class);
    target.tvLeave = Utils.findRequiredViewAsType(source, R.id.tv_leave, "field 'tvLeave'", TextView.class);
    target.rvLeave = Utils.findRequiredViewAsType(source, R.id.rv_leave, "field 'rvLeave'", RecyclerView.class);
    // This view backs both a field and the click method, so it is found once, then cast and given
    // a listener.
    View view = Utils.findRequiredView(source, R.id.tv_normal, "field 'tvNormal' and method 'click'");
    target.tvNormal = Utils.castView(view, R.id.tv_normal, "field 'tvNormal'", TextView.class);
    normalToggleView = view;
    // ButterKnife's debouncing listener passes the click on to the activity's click method, which
    // tells the two headers apart by their view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rvNormal = Utils.findRequiredViewAsType(source, R.id.rv_normal, "field 'rvNormal'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_wait, "field 'tvWait' and method 'click'");
    target.tvWait = Utils.castView(view, R.id.tv_wait, "field 'tvWait'", TextView.class);
    waitToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rvWait = Utils.findRequiredViewAsType(source, R.id.rv_wait, "field 'rvWait'", RecyclerView.class);
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    ClassNameDetailActivity target = this.target;
    // A second call throws instead of running again, since this.target is already null after the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvClassName = null;
    target.tvCoursesName = null;
    target.vLine1 = null;
    target.tvTeacherName = null;
    target.tvTeacher = null;
    target.vLine2 = null;
    target.tvClassRoom = null;
    target.tvSection = null;
    target.tvTruant = null;
    target.rvTruant = null;
    target.tvLate = null;
    target.rvLate = null;
    target.tvEarly = null;
    target.rvEarly = null;
    target.tvLeave = null;
    target.rvLeave = null;
    target.tvNormal = null;
    target.rvNormal = null;
    target.tvWait = null;
    target.rvWait = null;

    // Removing the listeners means the headers no longer hold the listeners that reference the
    // activity.
    normalToggleView.setOnClickListener(null);
    normalToggleView = null;
    waitToggleView.setOnClickListener(null);
    waitToggleView = null;
  }
}
