/*
 * Connects the views in the layout under source to MineFragment's fields and sends clicks from
 * five of those views to the fragment's single click(View) method. The constructor looks up each
 * view by id and assigns it to the fragment. For each clickable view it also keeps its own
 * reference so that unbind can detach the listener later. unbind is meant to run once, after the
 * constructor. It nulls every fragment field and removes the five listeners, and a second call
 * throws.
 */
package com.veltetix.biqin.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.MenuView;
import com.veltetix.biqin.widget.TitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It stays non-null from construction until unbind, and its being null is
   * what makes a second unbind call fail.
   */
  private MineFragment fragment;

  /**
   * This field and the four below are kept only so unbind can remove the click listeners set on
   * them; mv_update has no fragment field, so these references are the only way back to it.
   */
  private View userInfoView;

  private View changePasswordView;

  private View aboutView;

  private View helpView;

  private View updateView;

  /**
   * Must run on the UI thread with a hierarchy that contains every listed id. The Butterknife
   * lookups throw IllegalStateException naming the field if an id is missing or, for the typed
   * lookups, if the view has the wrong class.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.fragment = target;

    // Display-only views get a typed lookup and no retained reference, because unbind only has to
    // null their fields on the fragment.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
    // Clickable views are first fetched untyped so that the same View can be cast into the
    // fragment field and also given a listener; the local view variable is reused for each such
    // lookup further down.
    View view = Utils.findRequiredView(source, R.id.cl_user_info, "field 'clUserInfo' and method 'click'");
    target.clUserInfo = Utils.castView(view, R.id.cl_user_info, "field 'clUserInfo'", ConstraintLayout.class);
    userInfoView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before its posted reset runs, so a
    // quick double tap calls click once. All five listeners forward to the same click(View), which
    // has to tell the sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Student group: each value TextView has a matching title TextView, and all of them sit under
    // llStudent. The instructor, teacher and special groups below follow the same title/value
    // pattern with their own container.
    target.tvStudent = Utils.findRequiredViewAsType(source, R.id.tv_student, "field 'tvStudent'", TextView.class);
    target.tvStudentTruantTitle = Utils.findRequiredViewAsType(source, R.id.tv_student_truant_title, "field 'tvStudentTruantTitle'", TextView.class);
    target.tvStudentTruant = Utils.findRequiredViewAsType(source, R.id.tv_student_truant, "field 'tvStudentTruant'", TextView.class);
    target.tvStudentBeLateTitle = Utils.findRequiredViewAsType(source, R.id.tv_student_be_late_title, "field 'tvStudentBeLateTitle'", TextView.class);
    target.tvStudentBeLate = Utils.findRequiredViewAsType(source, R.id.tv_student_be_late, "field 'tvStudentBeLate'", TextView.class);
    target.tvStudentEarlyTitle = Utils.findRequiredViewAsType(source, R.id.tv_student_early_title, "field 'tvStudentEarlyTitle'", TextView.class);
    target.tvStudentEarly = Utils.findRequiredViewAsType(source, R.id.tv_student_early, "field 'tvStudentEarly'", TextView.class);
    target.tvStudentLeaveTitle = Utils.findRequiredViewAsType(source, R.id.tv_student_leave_title, "field 'tvStudentLeaveTitle'", TextView.class);
    target.tvStudentLeave = Utils.findRequiredViewAsType(source, R.id.tv_student_leave, "field 'tvStudentLeave'", TextView.class);
    target.llStudent = Utils.findRequiredViewAsType(source, R.id.ll_student, "field 'llStudent'", LinearLayout.class);
    target.tvInstructor = Utils.findRequiredViewAsType(source, R.id.tv_instructor, "field 'tvInstructor'", TextView.class);
    target.tvInstructorGradeTitle = Utils.findRequiredViewAsType(source, R.id.tv_instructor_grade_title, "field 'tvInstructorGradeTitle'", TextView.class);
    target.tvInstructorGrade = Utils.findRequiredViewAsType(source, R.id.tv_instructor_grade, "field 'tvInstructorGrade'", TextView.class);
    target.tvInstructorStudentTitle = Utils.findRequiredViewAsType(source, R.id.tv_instructor_student_title, "field 'tvInstructorStudentTitle'", TextView.class);
    target.tvInstructorStudent = Utils.findRequiredViewAsType(source, R.id.tv_instructor_student, "field 'tvInstructorStudent'", TextView.class);
    target.tvInstructorCheckinTitle = Utils.findRequiredViewAsType(source, R.id.tv_instructor_checkin_title, "field 'tvInstructorCheckinTitle'", TextView.class);
    target.tvInstructorCheckin = Utils.findRequiredViewAsType(source, R.id.tv_instructor_checkin, "field 'tvInstructorCheckin'", TextView.class);
    target.tvInstructorWarningTitle = Utils.findRequiredViewAsType(source, R.id.tv_instructor_warning_title, "field 'tvInstructorWarningTitle'", TextView.class);
    target.tvInstructorWarning = Utils.findRequiredViewAsType(source, R.id.tv_instructor_warning, "field 'tvInstructorWarning'", TextView.class);
    target.llInstructor = Utils.findRequiredViewAsType(source, R.id.ll_instructor, "field 'llInstructor'", LinearLayout.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.tvTeacherRequiredTitle = Utils.findRequiredViewAsType(source, R.id.tv_teacher_required_title, "field 'tvTeacherRequiredTitle'", TextView.class);
    target.tvTeacherRequired = Utils.findRequiredViewAsType(source, R.id.tv_teacher_required, "field 'tvTeacherRequired'", TextView.class);
    target.tvTeacherElectiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_teacher_elective_title, "field 'tvTeacherElectiveTitle'", TextView.class);
    target.tvTeacherElective = Utils.findRequiredViewAsType(source, R.id.tv_teacher_elective, "field 'tvTeacherElective'", TextView.class);
    target.tvTeacherGradeTitle = Utils.findRequiredViewAsType(source, R.id.tv_teacher_grade_title, "field 'tvTeacherGradeTitle'", TextView.class);
    target.tvTeacherGrade = Utils.findRequiredViewAsType(source, R.id.tv_teacher_grade, "field 'tvTeacherGrade'", TextView.class);
    target.tvTeacherStudentTitle = Utils.findRequiredViewAsType(source, R.id.tv_teacher_student_title, "field 'tvTeacherStudentTitle'", TextView.class);
    target.tvTeacherStudent = Utils.findRequiredViewAsType(source, R.id.tv_teacher_student, "field 'tvTeacherStudent'", TextView.class);
    target.llTeacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'llTeacher'", LinearLayout.class);
    target.tvSpecial = Utils.findRequiredViewAsType(source, R.id.tv_special, "field 'tvSpecial'", TextView.class);
    target.tvSpecialRequiredTitle = Utils.findRequiredViewAsType(source, R.id.tv_special_required_title, "field 'tvSpecialRequiredTitle'", TextView.class);
    target.tvSpecialRequired = Utils.findRequiredViewAsType(source, R.id.tv_special_required, "field 'tvSpecialRequired'", TextView.class);
    target.tvSpecialElectiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_special_elective_title, "field 'tvSpecialElectiveTitle'", TextView.class);
    target.tvSpecialElective = Utils.findRequiredViewAsType(source, R.id.tv_special_elective, "field 'tvSpecialElective'", TextView.class);
    target.tvSpecialGradeTitle = Utils.findRequiredViewAsType(source, R.id.tv_special_grade_title, "field 'tvSpecialGradeTitle'", TextView.class);
    target.tvSpecialGrade = Utils.findRequiredViewAsType(source, R.id.tv_special_grade, "field 'tvSpecialGrade'", TextView.class);
    target.tvSpecialStudentTitle = Utils.findRequiredViewAsType(source, R.id.tv_special_student_title, "field 'tvSpecialStudentTitle'", TextView.class);
    target.tvSpecialStudent = Utils.findRequiredViewAsType(source, R.id.tv_special_student, "field 'tvSpecialStudent'", TextView.class);
    target.llSpecial = Utils.findRequiredViewAsType(source, R.id.ll_special, "field 'llSpecial'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mv_change_password, "field 'mvChangePassword' and method 'click'");
    target.mvChangePassword = Utils.castView(view, R.id.mv_change_password, "field 'mvChangePassword'", MenuView.class);
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mv_about, "field 'mvAbout' and method 'click'");
    target.mvAbout = Utils.castView(view, R.id.mv_about, "field 'mvAbout'", MenuView.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mv_help, "field 'mvHelp' and method 'click'");
    target.mvHelp = Utils.castView(view, R.id.mv_help, "field 'mvHelp'", MenuView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // mv_version gets a field but no listener, so taps on it never reach click.
    target.mvVersion = Utils.findRequiredViewAsType(source, R.id.mv_version, "field 'mvVersion'", MenuView.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classicsHeader, "field 'classicsHeader'", ClassicsHeader.class);
    // The refresh header and layout are bound as plain fields; any refresh behaviour is configured
    // by the fragment, not here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // mv_update is bound only for its click. No fragment field is set, so updateView is the only
    // reference through which its listener can be removed.
    view = Utils.findRequiredView(source, R.id.mv_update, "method 'click'");
    updateView = view;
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
    MineFragment target = this.fragment;
    // The fragment reference doubles as the bound flag: a repeated call finds null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that this binding no longer holds the fragment, even before the field
    // resets finish.
    this.fragment = null;

    // Nulling each field drops the fragment's references to views of a hierarchy that is going
    // away. Fragment code that reads these fields after unbind will get null.
    target.titleView = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvRole = null;
    target.clUserInfo = null;
    target.tvStudent = null;
    target.tvStudentTruantTitle = null;
    target.tvStudentTruant = null;
    target.tvStudentBeLateTitle = null;
    target.tvStudentBeLate = null;
    target.tvStudentEarlyTitle = null;
    target.tvStudentEarly = null;
    target.tvStudentLeaveTitle = null;
    target.tvStudentLeave = null;
    target.llStudent = null;
    target.tvInstructor = null;
    target.tvInstructorGradeTitle = null;
    target.tvInstructorGrade = null;
    target.tvInstructorStudentTitle = null;
    target.tvInstructorStudent = null;
    target.tvInstructorCheckinTitle = null;
    target.tvInstructorCheckin = null;
    target.tvInstructorWarningTitle = null;
    target.tvInstructorWarning = null;
    target.llInstructor = null;
    target.tvTeacher = null;
    target.tvTeacherRequiredTitle = null;
    target.tvTeacherRequired = null;
    target.tvTeacherElectiveTitle = null;
    target.tvTeacherElective = null;
    target.tvTeacherGradeTitle = null;
    target.tvTeacherGrade = null;
    target.tvTeacherStudentTitle = null;
    target.tvTeacherStudent = null;
    target.llTeacher = null;
    target.tvSpecial = null;
    target.tvSpecialRequiredTitle = null;
    target.tvSpecialRequired = null;
    target.tvSpecialElectiveTitle = null;
    target.tvSpecialElective = null;
    target.tvSpecialGradeTitle = null;
    target.tvSpecialGrade = null;
    target.tvSpecialStudentTitle = null;
    target.tvSpecialStudent = null;
    target.llSpecial = null;
    target.mvChangePassword = null;
    target.mvAbout = null;
    target.mvHelp = null;
    target.mvVersion = null;
    target.classicsHeader = null;
    target.refreshLayout = null;

    // Each anonymous listener captures target, so leaving a listener on its view would keep the
    // fragment reachable from the view tree.
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
