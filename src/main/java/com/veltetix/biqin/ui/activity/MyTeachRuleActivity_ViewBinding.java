/*
 * Connects the MyTeachRuleActivity layout to its twelve view fields and forwards taps on tv_save
 * to the activity's click method. Every lookup is required, so a missing id or a view of the wrong
 * type throws while binding. unbind clears the fields and the listener, and throws if called
 * twice.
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
import com.veltetix.biqin.widget.TitleView;

public class MyTeachRuleActivity_ViewBinding implements Unbinder {
  private MyTeachRuleActivity target;

  /**
   * Holds tv_save so unbind can remove the listener it set.
   */
  private View clickView;

  @UiThread
  public MyTeachRuleActivity_ViewBinding(final MyTeachRuleActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.etInit = Utils.findRequiredViewAsType(source, R.id.et_init, "field 'etInit'", EditText.class);
    target.tvInit = Utils.findRequiredViewAsType(source, R.id.tv_init, "field 'tvInit'", TextView.class);
    target.etTruant = Utils.findRequiredViewAsType(source, R.id.et_truant, "field 'etTruant'", EditText.class);
    target.tvTruant = Utils.findRequiredViewAsType(source, R.id.tv_truant, "field 'tvTruant'", TextView.class);
    target.etLate = Utils.findRequiredViewAsType(source, R.id.et_late, "field 'etLate'", EditText.class);
    target.tvLate = Utils.findRequiredViewAsType(source, R.id.tv_late, "field 'tvLate'", TextView.class);
    target.etEarly = Utils.findRequiredViewAsType(source, R.id.et_early, "field 'etEarly'", EditText.class);
    target.tvEarly = Utils.findRequiredViewAsType(source, R.id.tv_early, "field 'tvEarly'", TextView.class);
    target.etLeave = Utils.findRequiredViewAsType(source, R.id.et_leave, "field 'etLeave'", EditText.class);
    target.tvLeave = Utils.findRequiredViewAsType(source, R.id.tv_leave, "field 'tvLeave'", TextView.class);
    // tv_save is looked up once and used twice: it is cast to TextView for the tvSave field and
    // given the click listener, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'click'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    clickView = view;
    // The debouncing wrapper filters rapid repeat taps before they reach click, which is where
    // validation and submitRule start.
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
    MyTeachRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing the fields is what makes a repeated unbind throw
    // instead of silently succeeding.
    this.target = null;

    target.titleView = null;
    target.etInit = null;
    target.tvInit = null;
    target.etTruant = null;
    target.tvTruant = null;
    target.etLate = null;
    target.tvLate = null;
    target.etEarly = null;
    target.tvEarly = null;
    target.etLeave = null;
    target.tvLeave = null;
    target.tvSave = null;

    // Removing the listener breaks the view's reference to the activity through the anonymous
    // class.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
