/*
 * Connects DataStudentFragment's annotated fields to views in the inflated layout and routes taps
 * on four views to its click method. The constructor looks up each view by id, casts it to the
 * field's type and stores it. The four clickable views are also kept in this object's own fields
 * so unbind can later remove their listeners. unbind clears the fragment's view fields and those
 * listeners and may run once only.
 */
package com.veltetix.biqin.ui.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.chart.PieChartView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class DataStudentFragment_ViewBinding implements Unbinder {
  private DataStudentFragment target;

  /**
   * Views that carry click listeners, kept only so unbind can detach them.
   */
  private View startTimeView;
  private View endTimeView;
  private View browseClassView;
  private View studentCardView;

  @UiThread
  public DataStudentFragment_ViewBinding(final DataStudentFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, with a message naming both
    // the field and the click method that use the view.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'click'");
    // castView checks that the found view is a TextView before the assignment.
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    startTimeView = view;
    // A DebouncingOnClickListener drops a repeat click that arrives before the previous one has
    // been handled, then forwards to click, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'click'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These views have no click handler, so they are found and cast in one step with no listener.
    target.rbNearly7 = Utils.findRequiredViewAsType(source, R.id.rb_nearly_7, "field 'rbNearly7'", RadioButton.class);
    target.rbNearly30 = Utils.findRequiredViewAsType(source, R.id.rb_nearly_30, "field 'rbNearly30'", RadioButton.class);
    target.pcvData = Utils.findRequiredViewAsType(source, R.id.pcv_data, "field 'pcvData'", PieChartView.class);
    target.tvStatisticsTime = Utils.findRequiredViewAsType(source, R.id.tv_statistics_time, "field 'tvStatisticsTime'", TextView.class);
    target.tvNormal = Utils.findRequiredViewAsType(source, R.id.tv_normal, "field 'tvNormal'", TextView.class);
    target.tvUnusual = Utils.findRequiredViewAsType(source, R.id.tv_unusual, "field 'tvUnusual'", TextView.class);
    // vLine is typed as a plain View, so no cast is needed.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvTotalHour = Utils.findRequiredViewAsType(source, R.id.tv_total_hour, "field 'tvTotalHour'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.tvSurplus = Utils.findRequiredViewAsType(source, R.id.tv_surplus, "field 'tvSurplus'", TextView.class);
    target.tvSortInClass = Utils.findRequiredViewAsType(source, R.id.tv_sort_in_class, "field 'tvSortInClass'", TextView.class);
    target.tvTruant = Utils.findRequiredViewAsType(source, R.id.tv_truant, "field 'tvTruant'", TextView.class);
    target.tvLate = Utils.findRequiredViewAsType(source, R.id.tv_late, "field 'tvLate'", TextView.class);
    target.tvEarly = Utils.findRequiredViewAsType(source, R.id.tv_early, "field 'tvEarly'", TextView.class);
    target.tvLeave = Utils.findRequiredViewAsType(source, R.id.tv_leave, "field 'tvLeave'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.rgNearly = Utils.findRequiredViewAsType(source, R.id.rg_nearly, "field 'rgNearly'", RadioGroup.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classicsHeader, "field 'classicsHeader'", ClassicsHeader.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_broser_class, "field 'tvBroserClass' and method 'click'");
    target.tvBroserClass = Utils.castView(view, R.id.tv_broser_class, "field 'tvBroserClass'", TextView.class);
    browseClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // cl_student has a click handler but no field in the fragment, so it is kept only here.
    view = Utils.findRequiredView(source, R.id.cl_student, "method 'click'");
    studentCardView = view;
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
    DataStudentFragment target = this.target;
    // The target is nulled first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views of a layout that has been torn
    // down.
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.rbNearly7 = null;
    target.rbNearly30 = null;
    target.pcvData = null;
    target.tvStatisticsTime = null;
    target.tvNormal = null;
    target.tvUnusual = null;
    target.vLine = null;
    target.tvTotalHour = null;
    target.tvFinish = null;
    target.tvSurplus = null;
    target.tvSortInClass = null;
    target.tvTruant = null;
    target.tvLate = null;
    target.tvEarly = null;
    target.tvLeave = null;
    target.tvTip = null;
    target.rgNearly = null;
    target.classicsHeader = null;
    target.refreshLayout = null;
    target.tvBroserClass = null;

    // Each listener is removed before its reference is dropped, so the views stop holding listener
    // objects that call back into the fragment.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    browseClassView.setOnClickListener(null);
    browseClassView = null;
    studentCardView.setOnClickListener(null);
    studentCardView = null;
  }
}
