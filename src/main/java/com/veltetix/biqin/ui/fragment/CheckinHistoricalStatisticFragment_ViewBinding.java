/*
 * Wires a statistics fragment to its inflated layout: the constructor looks up each view by id,
 * stores it in the matching field of the target fragment, and attaches click listeners to fourteen
 * of those views, all of which call the same target.click method. The binder keeps its own
 * reference to each clickable view so that unbind can later detach those listeners. unbind must
 * run once, after the constructor, and it nulls every field the constructor set on the target.
 * Between the two calls the fragment can use its fields freely; after unbind they are all null.
 */
package com.veltetix.biqin.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.chart.LineChartLayout;
import com.veltetix.biqin.widget.chart.PieChartView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class CheckinHistoricalStatisticFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private CheckinHistoricalStatisticFragment target;

  /**
   * Each clickable view is kept here only so unbind can call setOnClickListener(null) on it,
   * because the listeners capture the target fragment.
   */
  private View realtimeTitleView;
  private View realtimeSectionView;
  private View startTimeView;
  private View endTimeView;
  private View truantView;
  private View lateView;
  private View earlyView;
  private View leaveView;
  private View classLeaderUncallView;
  private View teacherUncallView;
  private View checkinSectionView;
  private View checkinSortView;
  private View checkinViewAllView;
  private View retroactiveView;

  /**
   * Must be called on the UI thread with the fragment's root view as source; if any listed id is
   * missing or has the wrong type, the lookup throws at once and the exception message includes
   * the description string, so a layout edit that drops an id fails here rather than later.
   */
  @UiThread
  public CheckinHistoricalStatisticFragment_ViewBinding(
      final CheckinHistoricalStatisticFragment target, View source) {
    this.target = target;

    // Reused for each click-bound lookup; the current value is copied into its own field before
    // being overwritten by the next lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_realtime_title, "field 'tvRealtimeTitle' and method 'click'");
    target.tvRealtimeTitle = Utils.castView(view, R.id.tv_realtime_title, "field 'tvRealtimeTitle'", TextView.class);
    realtimeTitleView = view;
    // ButterKnife's DebouncingOnClickListener lets through only the first of several clicks that
    // arrive before the current one has finished dispatching, so a fast double tap reaches click
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the same method with the clicked view, so
        // target.click has to tell the fourteen sources apart itself, for example by view id.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_realtime_section, "field 'tvRealtimeSection' and method 'click'");
    target.tvRealtimeSection = Utils.castView(view, R.id.tv_realtime_section, "field 'tvRealtimeSection'", TextView.class);
    realtimeSectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These views only receive a field and get no listener, so they have no entry in the binder's
    // own fields and unbind only nulls them on the target.
    target.rbAttendance = Utils.findRequiredViewAsType(source, R.id.rb_attendance, "field 'rbAttendance'", RadioButton.class);
    target.rbAbsenteeism = Utils.findRequiredViewAsType(source, R.id.rb_absenteeism, "field 'rbAbsenteeism'", RadioButton.class);
    target.rbLate = Utils.findRequiredViewAsType(source, R.id.rb_late, "field 'rbLate'", RadioButton.class);
    target.rbEarly = Utils.findRequiredViewAsType(source, R.id.rb_early, "field 'rbEarly'", RadioButton.class);
    target.rbLeave = Utils.findRequiredViewAsType(source, R.id.rb_leave, "field 'rbLeave'", RadioButton.class);
    target.rgRateType = Utils.findRequiredViewAsType(source, R.id.rg_rate_type, "field 'rgRateType'", RadioGroup.class);
    target.lcvRate = Utils.findRequiredViewAsType(source, R.id.lcv_rate, "field 'lcvRate'", LineChartLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'click'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    startTimeView = view;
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
    // The two period radio buttons are bound individually and, further down, their group rg_nearly
    // is bound as well.
    target.rbNearly7 = Utils.findRequiredViewAsType(source, R.id.rb_nearly_7, "field 'rbNearly7'", RadioButton.class);
    target.rbNearly30 = Utils.findRequiredViewAsType(source, R.id.rb_nearly_30, "field 'rbNearly30'", RadioButton.class);
    target.pcvData = Utils.findRequiredViewAsType(source, R.id.pcv_data, "field 'pcvData'", PieChartView.class);
    view = Utils.findRequiredView(source, R.id.tv_truant, "field 'tvTruant' and method 'click'");
    target.tvTruant = Utils.castView(view, R.id.tv_truant, "field 'tvTruant'", TextView.class);
    truantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_late, "field 'tvLate' and method 'click'");
    target.tvLate = Utils.castView(view, R.id.tv_late, "field 'tvLate'", TextView.class);
    lateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_early, "field 'tvEarly' and method 'click'");
    target.tvEarly = Utils.castView(view, R.id.tv_early, "field 'tvEarly'", TextView.class);
    earlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_leave, "field 'tvLeave' and method 'click'");
    target.tvLeave = Utils.castView(view, R.id.tv_leave, "field 'tvLeave'", TextView.class);
    leaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvNormal = Utils.findRequiredViewAsType(source, R.id.tv_normal, "field 'tvNormal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_class_leader_uncall, "field 'tvClassLeaderUncall' and method 'click'");
    target.tvClassLeaderUncall = Utils.castView(view, R.id.tv_class_leader_uncall, "field 'tvClassLeaderUncall'", TextView.class);
    classLeaderUncallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teacher_uncall, "field 'tvTeacherUncall' and method 'click'");
    target.tvTeacherUncall = Utils.castView(view, R.id.tv_teacher_uncall, "field 'tvTeacherUncall'", TextView.class);
    teacherUncallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvStatisticsTime = Utils.findRequiredViewAsType(source, R.id.tv_statistics_time, "field 'tvStatisticsTime'", TextView.class);
    target.tvCheckinTitle = Utils.findRequiredViewAsType(source, R.id.tv_checkin_title, "field 'tvCheckinTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_checkin_section, "field 'tvCheckinSection' and method 'click'");
    target.tvCheckinSection = Utils.castView(view, R.id.tv_checkin_section, "field 'tvCheckinSection'", TextView.class);
    checkinSectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvCheckin = Utils.findRequiredViewAsType(source, R.id.tv_checkin, "field 'tvCheckin'", TextView.class);
    target.tvCheckinStatus = Utils.findRequiredViewAsType(source, R.id.tv_checkin_status, "field 'tvCheckinStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_checkin_sort, "field 'tvCheckinSort' and method 'click'");
    // Despite its tv prefix, this field is cast to ImageView, and castView throws if the layout
    // element with this id is not an ImageView.
    target.tvCheckinSort = Utils.castView(view, R.id.tv_checkin_sort, "field 'tvCheckinSort'", ImageView.class);
    checkinSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rvCheckin = Utils.findRequiredViewAsType(source, R.id.rv_checkin, "field 'rvCheckin'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_checkin_view_all, "field 'tvCheckinViewAll' and method 'click'");
    target.tvCheckinViewAll = Utils.castView(view, R.id.tv_checkin_view_all, "field 'tvCheckinViewAll'", TextView.class);
    checkinViewAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.vBg = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg'");
    target.rgNearly = Utils.findRequiredViewAsType(source, R.id.rg_nearly, "field 'rgNearly'", RadioGroup.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classicsHeader, "field 'classicsHeader'", ClassicsHeader.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llLineChar = Utils.findRequiredViewAsType(source, R.id.ll_line_char, "field 'llLineChar'", LinearLayout.class);
    target.llPieChar = Utils.findRequiredViewAsType(source, R.id.ll_pie_char, "field 'llPieChar'", LinearLayout.class);
    target.llAttendance = Utils.findRequiredViewAsType(source, R.id.ll_attendance, "field 'llAttendance'", LinearLayout.class);
    // The description names only the method, because this view has no field on the fragment;
    // retroactiveView is the only reference to it, kept so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.tv_class_retroactive, "method 'click'");
    retroactiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Releases the fragment's view references and detaches every listener; it must be called at most
   * once per binder.
   */
  @Override
  @CallSuper
  public void unbind() {
    CheckinHistoricalStatisticFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the work below, so even if a later step throws, a repeated call
    // is still rejected.
    this.target = null;

    // Setting each field to null stops the fragment from holding on to views of a layout that no
    // longer belongs to it.
    target.tvRealtimeTitle = null;
    target.tvRealtimeSection = null;
    target.rbAttendance = null;
    target.rbAbsenteeism = null;
    target.rbLate = null;
    target.rbEarly = null;
    target.rbLeave = null;
    target.rgRateType = null;
    target.lcvRate = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.rbNearly7 = null;
    target.rbNearly30 = null;
    target.pcvData = null;
    target.tvTruant = null;
    target.tvLate = null;
    target.tvEarly = null;
    target.tvLeave = null;
    target.tvNormal = null;
    target.tvClassLeaderUncall = null;
    target.tvTeacherUncall = null;
    target.tvStatisticsTime = null;
    target.tvCheckinTitle = null;
    target.tvCheckinSection = null;
    target.tvCheckin = null;
    target.tvCheckinStatus = null;
    target.tvCheckinSort = null;
    target.rvCheckin = null;
    target.tvCheckinViewAll = null;
    target.vBg = null;
    target.rgNearly = null;
    target.classicsHeader = null;
    target.refreshLayout = null;
    target.llLineChar = null;
    target.llPieChar = null;
    target.llAttendance = null;

    // The anonymous listeners reference the fragment through target, so each clickable view has
    // its listener cleared and then the binder's own reference is dropped; the order of the pairs
    // does not matter.
    realtimeTitleView.setOnClickListener(null);
    realtimeTitleView = null;
    realtimeSectionView.setOnClickListener(null);
    realtimeSectionView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    truantView.setOnClickListener(null);
    truantView = null;
    lateView.setOnClickListener(null);
    lateView = null;
    earlyView.setOnClickListener(null);
    earlyView = null;
    leaveView.setOnClickListener(null);
    leaveView = null;
    classLeaderUncallView.setOnClickListener(null);
    classLeaderUncallView = null;
    teacherUncallView.setOnClickListener(null);
    teacherUncallView = null;
    checkinSectionView.setOnClickListener(null);
    checkinSectionView = null;
    checkinSortView.setOnClickListener(null);
    checkinSortView = null;
    checkinViewAllView.setOnClickListener(null);
    checkinViewAllView = null;
    retroactiveView.setOnClickListener(null);
    retroactiveView = null;
  }
}
