/*
 * Binds the views of PersonalInfoActivity in the Butter Knife manner. The constructor looks up
 * each bound view by id in source, checks and casts it to the field's type, and assigns it to
 * target. It also routes clicks on the avatar and exit views to target.click through debouncing
 * listeners. unbind reverses this: it nulls each field, detaches the two listeners and drops
 * target, so the binding can be cleared once.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.MenuView;
import com.veltetix.biqin.widget.TitleView;

/**
 * 个人资料页面
 * @file     PersonalInfoActivity_ViewBinding
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private PersonalInfoActivity target;

  /**
   * The avatar and exit views are kept in their own fields so unbind can remove their click
   * listeners after the target's fields are nulled.
   */
  private View avatarView;
  private View exitView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    // 标题栏
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    // logo
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // 头像
    View view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'click'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    avatarView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs, so a double tap
    // does not start two permission requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    // vLine is bound with findRequiredView and not findRequiredViewAsType, because its field type
    // is plain View and needs no cast.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    // 学号
    target.mvStudentNumber = Utils.findRequiredViewAsType(source, R.id.mv_student_number, "field 'mvStudentNumber'", MenuView.class);
    // logo2
    target.ivLogo2 = Utils.findRequiredViewAsType(source, R.id.iv_logo2, "field 'ivLogo2'", ImageView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    // 手机号
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // 入学年份
    target.mvEnrollmentYear = Utils.findRequiredViewAsType(source, R.id.mv_enrollment_year, "field 'mvEnrollmentYear'", MenuView.class);
    // 学校
    target.mvSchool = Utils.findRequiredViewAsType(source, R.id.mv_school, "field 'mvSchool'", MenuView.class);
    // 学院
    target.mvDepartment = Utils.findRequiredViewAsType(source, R.id.mv_department, "field 'mvDepartment'", MenuView.class);
    // 辅导员
    target.mvInstructor = Utils.findRequiredViewAsType(source, R.id.mv_instructor, "field 'mvInstructor'", MenuView.class);
    // 班级
    target.mvGrade = Utils.findRequiredViewAsType(source, R.id.mv_grade, "field 'mvGrade'", MenuView.class);
    // 职位
    target.mvPost = Utils.findRequiredViewAsType(source, R.id.mv_post, "field 'mvPost'", MenuView.class);
    // 教学机构
    target.mvTeacherCollege = Utils.findRequiredViewAsType(source, R.id.mv_teacher_college, "field 'mvTeacherCollege'", MenuView.class);
    // 教研室
    target.mvTeacherDepartment = Utils.findRequiredViewAsType(source, R.id.mv_teacher_department, "field 'mvTeacherDepartment'", MenuView.class);
    // 学历
    target.mvStudentEducation = Utils.findRequiredViewAsType(source, R.id.mv_student_education, "field 'mvStudentEducation'", MenuView.class);
    // 在校状态
    target.mvStudentStatus = Utils.findRequiredViewAsType(source, R.id.mv_student_status, "field 'mvStudentStatus'", MenuView.class);
    // 退出登录
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'click'");
    // The exit view follows the same pattern as the avatar: it is cast into the field, stored for
    // unbind, and routed to click.
    target.tvExit = Utils.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A second unbind finds target already null and throws, instead of nulling fields of an
    // activity it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so even a partial unbind leaves the guard in
    // place.
    this.target = null;

    // 标题栏
    target.titleView = null;
    // logo
    target.ivLogo = null;
    target.tvTitle = null;
    // 头像
    target.ivAvatar = null;
    target.vLine = null;
    // 学号
    target.mvStudentNumber = null;
    // logo2
    target.ivLogo2 = null;
    target.tvTitle2 = null;
    // 手机号
    target.etPhone = null;
    // 入学年份
    target.mvEnrollmentYear = null;
    // 学校
    target.mvSchool = null;
    // 学院
    target.mvDepartment = null;
    // 辅导员
    target.mvInstructor = null;
    // 班级
    target.mvGrade = null;
    // 职位
    target.mvPost = null;
    // 教学机构
    target.mvTeacherCollege = null;
    // 教研室
    target.mvTeacherDepartment = null;
    // 学历
    target.mvStudentEducation = null;
    // 在校状态
    target.mvStudentStatus = null;
    // 退出登录
    target.tvExit = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer refer to the activity.
    avatarView.setOnClickListener(null);
    avatarView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
