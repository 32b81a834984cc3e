/*
 * Binds CheckinStatisticalStatisticFragment's filter form: type and range selectors, two
 * checkboxes each with a list, start and end time fields, a background view and a submit button.
 * Five of these views forward taps through debounced listeners to the fragment's single click
 * method. Their references are kept here so unbind can detach them after nulling the fragment's
 * ten fields.
 */
package com.veltetix.biqin.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;

/**
 * Binds CheckinStatisticalStatisticFragment's views and routes its clickable views to click();
 * unbind clears them again.
 */
public class CheckinStatisticalStatisticFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what makes a second unbind throw.
   */
  private CheckinStatisticalStatisticFragment target;

  private View tvTypeView;

  private View tvRangeView;

  private View tvStartTimeView;

  private View tvEndTimeView;

  /**
   * Submit has no field on the fragment, so this is its only reference.
   */
  private View tvSubmitView;

  /**
   * Lookups run top to bottom; a missing or mistyped id throws and leaves the fields assigned
   * before it in place.
   */
  @UiThread
  public CheckinStatisticalStatisticFragment_ViewBinding(final CheckinStatisticalStatisticFragment target, View source) {
    this.target = target;

    View view;
    // Found once, cast to TextView and given a listener. The description names both the field and
    // click, so an error shows which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'click'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    tvTypeView = view;
    // All five listeners call the same click method, which must branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_range, "field 'tvRange' and method 'click'");
    target.tvRange = Utils.castView(view, R.id.tv_range, "field 'tvRange'", TextView.class);
    tvRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The checkboxes and lists get no listener from this class.
    target.cbChooseAllClass = Utils.findRequiredViewAsType(source, R.id.cb_choose_all_class, "field 'cbChooseAllClass'", CheckBox.class);
    target.rvClass = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'rvClass'", RecyclerView.class);
    target.cbChooseAllCourses = Utils.findRequiredViewAsType(source, R.id.cb_choose_all_courses, "field 'cbChooseAllCourses'", CheckBox.class);
    target.rvCourses = Utils.findRequiredViewAsType(source, R.id.rv_courses, "field 'rvCourses'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'click'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tvTimeTo is bound between the two tappable time fields but takes no taps itself.
    target.tvTimeTo = Utils.findRequiredViewAsType(source, R.id.tv_time_to, "field 'tvTimeTo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'click'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // vBg is kept as a plain View, with no type check.
    target.vBg = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg'");
    // Only the click handler is bound for submit.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'click'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Nulls the fragment's ten fields, then removes the five listeners through the stored views.
   */
  @Override
  @CallSuper
  public void unbind() {
    CheckinStatisticalStatisticFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvRange = null;
    target.cbChooseAllClass = null;
    target.rvClass = null;
    target.cbChooseAllCourses = null;
    target.rvCourses = null;
    target.tvStartTime = null;
    target.tvTimeTo = null;
    target.tvEndTime = null;
    target.vBg = null;

    // Listeners are detached through this class's copies because the fragment fields were just
    // nulled; submit never had a fragment field at all.
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    tvRangeView.setOnClickListener(null);
    tvRangeView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
