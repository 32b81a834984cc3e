/*
 * Finds eight views of ClassScheduleActivity inside the source view and stores them in its fields.
 * Six clickable views get listeners that all call the activity's click method, which must
 * distinguish them by the view it receives. rl_enter is looked up twice, once for its field and
 * once for its listener. unbind nulls the fields, detaches all six listeners through views saved
 * here, and throws on a second call.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.ClassScheduleView;

/**
 * Binds ClassScheduleActivity's views and routes its clickable views to click(); unbind clears
 * them again.
 */
public class ClassScheduleActivity_ViewBinding implements Unbinder {
  private ClassScheduleActivity target;

  /**
   * These six saved views are what unbind uses to remove listeners. ll_week and tv_enter have no
   * activity field, so this is the only reference this binding keeps to them.
   */
  private View tvSubTitleView;

  private View tvRightView;

  private View ivLeftView;

  private View llWeekView;

  private View tvEnterView;

  private View rlEnterView;

  @UiThread
  public ClassScheduleActivity_ViewBinding(final ClassScheduleActivity target, View source) {
    this.target = target;

    View view;
    target.csvClass = Utils.findRequiredViewAsType(source, R.id.csv_class, "field 'csvClass'", ClassScheduleView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup feeds both the tvSubTitle field and its listener, so a missing tv_sub_title
    // reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle' and method 'click'");
    target.tvSubTitle = Utils.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    tvSubTitleView = view;
    // Every tap is forwarded with the tapped view. For example, a tap on tv_sub_title calls
    // target.click with that TextView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'click'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rvWeek = Utils.findRequiredViewAsType(source, R.id.rv_week, "field 'rvWeek'", RecyclerView.class);
    // This lookup fills only the rlEnter field. The click listener for the same id is attached by
    // a separate lookup further down.
    target.rlEnter = Utils.findRequiredViewAsType(source, R.id.rl_enter, "field 'rlEnter'", RelativeLayout.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'click'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // ll_week is bound for its click only; the activity has no field for it in this binding.
    view = Utils.findRequiredView(source, R.id.ll_week, "method 'click'");
    llWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter, "method 'click'");
    tvEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This finds the same rl_enter view as the rlEnter field above, so the view shown through that
    // field is also clickable. Its listener is tracked in rlEnterView.
    view = Utils.findRequiredView(source, R.id.rl_enter, "method 'click'");
    rlEnterView = view;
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
    ClassScheduleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.csvClass = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvRight = null;
    target.rvWeek = null;
    target.rlEnter = null;
    target.rlLayout = null;
    target.ivLeft = null;

    // Listeners are removed after the fields are cleared, so this relies on the saved views rather
    // than on the activity's fields.
    tvSubTitleView.setOnClickListener(null);
    tvSubTitleView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    llWeekView.setOnClickListener(null);
    llWeekView = null;
    tvEnterView.setOnClickListener(null);
    tvEnterView = null;
    rlEnterView.setOnClickListener(null);
    rlEnterView = null;
  }
}
