/*
 * Connects CheckinRealtimeStatisticFragment to its layout. The constructor looks up every required
 * view in the root and assigns it to the fragment. For ten of them it also installs a debounced
 * listener that forwards the tap to the fragment's single click method, which must tell the views
 * apart by id. Each clicked view is also stored in a field of this class, so unbind can detach the
 * listeners after nulling the fragment's fields. unbind may run once; a second call throws.
 */
package com.veltetix.biqin.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Binds CheckinRealtimeStatisticFragment's views and routes its clickable views to click(); unbind
 * clears them again.
 */
public class CheckinRealtimeStatisticFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  private CheckinRealtimeStatisticFragment target;

  /**
   * Holds the class-name row so unbind can remove its click listener; the same pattern repeats for
   * each stored view below.
   */
  private View clClassNameView;

  /**
   * Kept so unbind can detach clCheckinUnusual's listener.
   */
  private View clCheckinUnusualView;

  /**
   * The realtime section and type selectors follow the same pattern: each stored view here pairs
   * with one setOnClickListener call in the constructor.
   */
  private View tvRealtimeSectionView;

  private View tvRealtimeTypeView;

  private View tvCoursesSectionView;

  /**
   * Handles for the class block's section and view-all controls.
   */
  private View tvClassSectionView;

  private View tvClassViewAllView;

  /**
   * Handles for the check-in block's section, view-all and sort controls.
   */
  private View tvCheckinSectionView;

  private View tvCheckinViewAllView;

  private View tvCheckinSortView;

  /**
   * Runs on the UI thread. A lookup throws when a required id is absent from the root or has an
   * unexpected type, and the fields assigned before it stay set on the fragment.
   */
  @UiThread
  public CheckinRealtimeStatisticFragment_ViewBinding(final CheckinRealtimeStatisticFragment target, View source) {
    this.target = target;

    // Local variable reused for each view that gets both a field and a click handler.
    View view;
    // vBg is bound as a plain View, so no type check is made.
    target.vBg = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg'");
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classicsHeader, "field 'classicsHeader'", ClassicsHeader.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llRealtime = Utils.findRequiredViewAsType(source, R.id.ll_realtime, "field 'llRealtime'", LinearLayout.class);
    // A view with both a field and a click handler is found once and then cast. The description
    // string names both uses, so an error shows which binding failed.
    view = Utils.findRequiredView(source, R.id.cl_class_name, "field 'clClassName' and method 'click'");
    // castView throws if the view found under cl_class_name is not a ConstraintLayout.
    target.clClassName = Utils.castView(view, R.id.cl_class_name, "field 'clClassName'", ConstraintLayout.class);
    clClassNameView = view;
    // Every listener in this class forwards to the same click method, so click has to branch on
    // p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Same find, cast, store and listen sequence, this time for clCheckinUnusual.
    view = Utils.findRequiredView(source, R.id.cl_checkin_unusual, "field 'clCheckinUnusual' and method 'click'");
    target.clCheckinUnusual = Utils.castView(view, R.id.cl_checkin_unusual, "field 'clCheckinUnusual'", ConstraintLayout.class);
    clCheckinUnusualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The title and date labels of the realtime block are bound without listeners.
    target.tvRealtimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_realtime_title, "field 'tvRealtimeTitle'", TextView.class);
    target.tvRealtimeDate = Utils.findRequiredViewAsType(source, R.id.tv_realtime_date, "field 'tvRealtimeDate'", TextView.class);
    // The realtime section label is tappable; its taps reach click like the rows above.
    view = Utils.findRequiredView(source, R.id.tv_realtime_section, "field 'tvRealtimeSection' and method 'click'");
    target.tvRealtimeSection = Utils.castView(view, R.id.tv_realtime_section, "field 'tvRealtimeSection'", TextView.class);
    tvRealtimeSectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The type selector is bound the same way and shares the same click method.
    view = Utils.findRequiredView(source, R.id.tv_realtime_type, "field 'tvRealtimeType' and method 'click'");
    target.tvRealtimeType = Utils.castView(view, R.id.tv_realtime_type, "field 'tvRealtimeType'", TextView.class);
    tvRealtimeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // From here to tvRealtimeEarlyPeopleTitle, the realtime counters are bound as TextViews
    // without listeners. Most come as a value paired with a ...Title label, such as
    // tvRealtimeLatePeople with tvRealtimeLatePeopleTitle.
    target.tvRealtimeSouldBeTo = Utils.findRequiredViewAsType(source, R.id.tv_realtime_sould_be_to, "field 'tvRealtimeSouldBeTo'", TextView.class);
    target.tvRealtimeSouldBeToPeople = Utils.findRequiredViewAsType(source, R.id.tv_realtime_sould_be_to_people, "field 'tvRealtimeSouldBeToPeople'", TextView.class);
    target.tvRealtimeAttendance = Utils.findRequiredViewAsType(source, R.id.tv_realtime_attendance, "field 'tvRealtimeAttendance'", TextView.class);
    target.tvRealtimeAttendancePeople = Utils.findRequiredViewAsType(source, R.id.tv_realtime_attendance_people, "field 'tvRealtimeAttendancePeople'", TextView.class);
    target.tvRealtimeAttendanceRate = Utils.findRequiredViewAsType(source, R.id.tv_realtime_attendance_rate, "field 'tvRealtimeAttendanceRate'", TextView.class);
    target.tvRealtimeAttendanceRateTitle = Utils.findRequiredViewAsType(source, R.id.tv_realtime_attendance_rate_title, "field 'tvRealtimeAttendanceRateTitle'", TextView.class);
    target.tvRealtimeClassForClass = Utils.findRequiredViewAsType(source, R.id.tv_realtime_class_for_class, "field 'tvRealtimeClassForClass'", TextView.class);
    target.tvRealtimeClassForClassTitle = Utils.findRequiredViewAsType(source, R.id.tv_realtime_class_for_class_title, "field 'tvRealtimeClassForClassTitle'", TextView.class);
    target.tvRealtimeClassNotCall = Utils.findRequiredViewAsType(source, R.id.tv_realtime_class_not_call, "field 'tvRealtimeClassNotCall'", TextView.class);
    target.tvRealtimeClassNotCallTitle = Utils.findRequiredViewAsType(source, R.id.tv_realtime_class_not_call_title, "field 'tvRealtimeClassNotCallTitle'", TextView.class);
    target.tvRealtimeTeacherNotCall = Utils.findRequiredViewAsType(source, R.id.tv_realtime_teacher_not_call, "field 'tvRealtimeTeacherNotCall'", TextView.class);
    target.tvRealtimeTeacherNotCallTitle = Utils.findRequiredViewAsType(source, R.id.tv_realtime_teacher_not_call_title, "field 'tvRealtimeTeacherNotCallTitle'", TextView.class);
    target.tvRealtimeTruantPeople = Utils.findRequiredViewAsType(source, R.id.tv_realtime_truant_people, "field 'tvRealtimeTruantPeople'", TextView.class);
    target.tvRealtimeTruantPeopleTitle = Utils.findRequiredViewAsType(source, R.id.tv_realtime_truant_people_title, "field 'tvRealtimeTruantPeopleTitle'", TextView.class);
    target.tvRealtimeLeavePeople = Utils.findRequiredViewAsType(source, R.id.tv_realtime_leave_people, "field 'tvRealtimeLeavePeople'", TextView.class);
    target.tvRealtimeLeavePeopleTitle = Utils.findRequiredViewAsType(source, R.id.tv_realtime_leave_people_title, "field 'tvRealtimeLeavePeopleTitle'", TextView.class);
    target.tvRealtimeLatePeople = Utils.findRequiredViewAsType(source, R.id.tv_realtime_late_people, "field 'tvRealtimeLatePeople'", TextView.class);
    target.tvRealtimeLatePeopleTitle = Utils.findRequiredViewAsType(source, R.id.tv_realtime_late_people_title, "field 'tvRealtimeLatePeopleTitle'", TextView.class);
    target.tvRealtimeEarlyPeople = Utils.findRequiredViewAsType(source, R.id.tv_realtime_early_people, "field 'tvRealtimeEarlyPeople'", TextView.class);
    target.tvRealtimeEarlyPeopleTitle = Utils.findRequiredViewAsType(source, R.id.tv_realtime_early_people_title, "field 'tvRealtimeEarlyPeopleTitle'", TextView.class);
    // Course block: a container, a title, a tappable section selector, a class list and status
    // texts.
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    target.tvCoursesTitle = Utils.findRequiredViewAsType(source, R.id.tv_courses_title, "field 'tvCoursesTitle'", TextView.class);
    // The courses section selector is the only tappable view in the course block.
    view = Utils.findRequiredView(source, R.id.tv_courses_section, "field 'tvCoursesSection' and method 'click'");
    target.tvCoursesSection = Utils.castView(view, R.id.tv_courses_section, "field 'tvCoursesSection'", TextView.class);
    tvCoursesSectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // RecyclerViews are only looked up here; this class sets neither their adapters nor their
    // layout managers.
    target.rvCoursesClass = Utils.findRequiredViewAsType(source, R.id.rv_courses_class, "field 'rvCoursesClass'", RecyclerView.class);
    target.tvCoursesCoursesStatus = Utils.findRequiredViewAsType(source, R.id.tv_courses_courses_status, "field 'tvCoursesCoursesStatus'", TextView.class);
    target.tvCoursesCourses = Utils.findRequiredViewAsType(source, R.id.tv_courses_courses, "field 'tvCoursesCourses'", TextView.class);
    // Class block: a container and title, then two tappable controls (section and view-all), then
    // a status text and a list.
    target.llClass = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'llClass'", LinearLayout.class);
    target.tvClassTitle = Utils.findRequiredViewAsType(source, R.id.tv_class_title, "field 'tvClassTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_class_section, "field 'tvClassSection' and method 'click'");
    target.tvClassSection = Utils.castView(view, R.id.tv_class_section, "field 'tvClassSection'", TextView.class);
    tvClassSectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Stored in tvClassViewAllView as well as on the fragment, so its listener can still be
    // removed after the fragment field is nulled.
    view = Utils.findRequiredView(source, R.id.tv_class_view_all, "field 'tvClassViewAll' and method 'click'");
    target.tvClassViewAll = Utils.castView(view, R.id.tv_class_view_all, "field 'tvClassViewAll'", TextView.class);
    tvClassViewAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvClassStatus = Utils.findRequiredViewAsType(source, R.id.tv_class_status, "field 'tvClassStatus'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.rvClass = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'rvClass'", RecyclerView.class);
    // The check-in block mirrors the class block and adds a sort control.
    target.llAttendance = Utils.findRequiredViewAsType(source, R.id.ll_attendance, "field 'llAttendance'", LinearLayout.class);
    target.tvCheckinTitle = Utils.findRequiredViewAsType(source, R.id.tv_checkin_title, "field 'tvCheckinTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_checkin_section, "field 'tvCheckinSection' and method 'click'");
    target.tvCheckinSection = Utils.castView(view, R.id.tv_checkin_section, "field 'tvCheckinSection'", TextView.class);
    tvCheckinSectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Check-in view-all, bound exactly like the class block's view-all.
    view = Utils.findRequiredView(source, R.id.tv_checkin_view_all, "field 'tvCheckinViewAll' and method 'click'");
    target.tvCheckinViewAll = Utils.castView(view, R.id.tv_checkin_view_all, "field 'tvCheckinViewAll'", TextView.class);
    tvCheckinViewAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvCheckinStatus = Utils.findRequiredViewAsType(source, R.id.tv_checkin_status, "field 'tvCheckinStatus'", TextView.class);
    target.tvCheckin = Utils.findRequiredViewAsType(source, R.id.tv_checkin, "field 'tvCheckin'", TextView.class);
    // castView checks this view against ImageView, not TextView, so the layout element must be an
    // ImageView or a subclass of it.
    view = Utils.findRequiredView(source, R.id.tv_checkin_sort, "field 'tvCheckinSort' and method 'click'");
    target.tvCheckinSort = Utils.castView(view, R.id.tv_checkin_sort, "field 'tvCheckinSort'", ImageView.class);
    tvCheckinSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Last lookup; if it throws, every field above is already set on the fragment.
    target.rvCheckin = Utils.findRequiredViewAsType(source, R.id.rv_checkin, "field 'rvCheckin'", RecyclerView.class);
  }

  /**
   * Drops all references in two passes: first the fragment's bound fields, then this class's
   * stored clickable views, each with its listener removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    CheckinRealtimeStatisticFragment target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before any field, so a failure later in unbind still blocks a repeat.
    this.target = null;

    // Nulling the fragment's fields lets its views be released even if the fragment object
    // outlives its view hierarchy.
    target.vBg = null;
    target.classicsHeader = null;
    target.refreshLayout = null;
    target.llRealtime = null;
    target.clClassName = null;
    target.clCheckinUnusual = null;
    target.tvRealtimeTitle = null;
    target.tvRealtimeDate = null;
    target.tvRealtimeSection = null;
    target.tvRealtimeType = null;
    target.tvRealtimeSouldBeTo = null;
    target.tvRealtimeSouldBeToPeople = null;
    target.tvRealtimeAttendance = null;
    target.tvRealtimeAttendancePeople = null;
    target.tvRealtimeAttendanceRate = null;
    target.tvRealtimeAttendanceRateTitle = null;
    target.tvRealtimeClassForClass = null;
    target.tvRealtimeClassForClassTitle = null;
    target.tvRealtimeClassNotCall = null;
    target.tvRealtimeClassNotCallTitle = null;
    target.tvRealtimeTeacherNotCall = null;
    target.tvRealtimeTeacherNotCallTitle = null;
    target.tvRealtimeTruantPeople = null;
    target.tvRealtimeTruantPeopleTitle = null;
    target.tvRealtimeLeavePeople = null;
    target.tvRealtimeLeavePeopleTitle = null;
    target.tvRealtimeLatePeople = null;
    target.tvRealtimeLatePeopleTitle = null;
    target.tvRealtimeEarlyPeople = null;
    target.tvRealtimeEarlyPeopleTitle = null;
    target.llCourse = null;
    target.tvCoursesTitle = null;
    target.tvCoursesSection = null;
    target.rvCoursesClass = null;
    target.tvCoursesCoursesStatus = null;
    target.tvCoursesCourses = null;
    target.llClass = null;
    target.tvClassTitle = null;
    target.tvClassSection = null;
    target.tvClassViewAll = null;
    target.tvClassStatus = null;
    target.tvClass = null;
    target.rvClass = null;
    target.llAttendance = null;
    target.tvCheckinTitle = null;
    target.tvCheckinSection = null;
    target.tvCheckinViewAll = null;
    target.tvCheckinStatus = null;
    target.tvCheckin = null;
    target.tvCheckinSort = null;
    target.rvCheckin = null;

    // The fragment fields were just nulled, so the listeners are reached through the stored
    // copies. Removing each one drops the anonymous listener's reference to the fragment.
    clClassNameView.setOnClickListener(null);
    clClassNameView = null;
    clCheckinUnusualView.setOnClickListener(null);
    clCheckinUnusualView = null;
    tvRealtimeSectionView.setOnClickListener(null);
    tvRealtimeSectionView = null;
    tvRealtimeTypeView.setOnClickListener(null);
    tvRealtimeTypeView = null;
    tvCoursesSectionView.setOnClickListener(null);
    tvCoursesSectionView = null;
    tvClassSectionView.setOnClickListener(null);
    tvClassSectionView = null;
    tvClassViewAllView.setOnClickListener(null);
    tvClassViewAllView = null;
    tvCheckinSectionView.setOnClickListener(null);
    tvCheckinSectionView = null;
    tvCheckinViewAllView.setOnClickListener(null);
    tvCheckinViewAllView = null;
    // Ten listener handles in total, matching the ten setOnClickListener calls in the constructor.
    tvCheckinSortView.setOnClickListener(null);
    tvCheckinSortView = null;
  }
}
