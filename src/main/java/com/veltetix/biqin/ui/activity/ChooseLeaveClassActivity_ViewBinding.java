/*
 * Finds six views of ChooseLeaveClassActivity inside the source view and stores them in the
 * activity's fields. Five clickable views get listeners that all call the same click method, so
 * that method must tell them apart by the view it receives. Two of these clickable views,
 * iv_arrow_left and iv_arrow_right, have no activity field; tv_submit has none either. All five
 * are kept in this object, so unbind can detach every listener after nulling the fields. Calling
 * unbind twice throws.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.ClassScheduleView;

/**
 * Binds ChooseLeaveClassActivity's views and routes its clickable views to click(); unbind clears
 * them again.
 */
public class ChooseLeaveClassActivity_ViewBinding implements Unbinder {
  private ChooseLeaveClassActivity target;

  /**
   * The five saved views below are the only references this object keeps to its clickable views.
   * They stay needed because three of them have no field on the activity.
   */
  private View tvSubTitleView;

  private View ivLeftView;

  private View ivArrowLeftView;

  private View ivArrowRightView;

  private View tvSubmitView;

  @UiThread
  public ChooseLeaveClassActivity_ViewBinding(final ChooseLeaveClassActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_sub_title is found once and used twice: it is cast into tvSubTitle and it receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle' and method 'click'");
    target.tvSubTitle = Utils.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    tvSubTitleView = view;
    // Each listener is a separate debouncing instance, yet every one of them ends in target.click
    // with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llWeek = Utils.findRequiredViewAsType(source, R.id.ll_week, "field 'llWeek'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'click'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    target.csvClass = Utils.findRequiredViewAsType(source, R.id.csv_class, "field 'csvClass'", ClassScheduleView.class);
    // iv_arrow_left is bound only for its click, so the view lives in ivArrowLeftView alone and
    // the message names just the method.
    view = Utils.findRequiredView(source, R.id.iv_arrow_left, "method 'click'");
    ivArrowLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow_right, "method 'click'");
    ivArrowRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tv_submit is bound the same click-only way; its absence from the layout makes the
    // constructor throw.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'click'");
    tvSubmitView = view;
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
    ChooseLeaveClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubTitle = null;
    target.llWeek = null;
    target.ivLeft = null;
    target.rlLayout = null;
    target.csvClass = null;

    // The listeners are removed through the saved views, because the matching activity fields were
    // nulled above or never existed.
    tvSubTitleView.setOnClickListener(null);
    tvSubTitleView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivArrowLeftView.setOnClickListener(null);
    ivArrowLeftView = null;
    ivArrowRightView.setOnClickListener(null);
    ivArrowRightView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
