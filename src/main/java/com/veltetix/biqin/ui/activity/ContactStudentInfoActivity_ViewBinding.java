/*
 * Connects ContactStudentInfoActivity to its layout. The constructor looks up each view by id
 * under the given root, stores it in the activity's matching field, and wires the more and add-tag
 * views to the activity's click method. unbind reverses this by nulling every field and detaching
 * both listeners, and it may run only once per binding.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.MenuView;
import com.veltetix.biqin.widget.TitleView;
import com.veltetix.biqin.widget.tag.FlowLayout;

public class ContactStudentInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; it is set to null during unbind, which is how
   * a second call is detected.
   */
  private ContactStudentInfoActivity target;

  /**
   * These two views are kept only so that unbind can remove their click listeners.
   */
  private View moreView;
  private View addTagView;

  @UiThread
  public ContactStudentInfoActivity_ViewBinding(ContactStudentInfoActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the layout lacks the id or the
    // view has another type, so a layout change shows up at bind time rather than as a null later
    // on.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.mvStudentNumber = Utils.findRequiredViewAsType(source, R.id.mv_student_number, "field 'mvStudentNumber'", MenuView.class);
    target.mvStudentMobile = Utils.findRequiredViewAsType(source, R.id.mv_student_mobile, "field 'mvStudentMobile'", MenuView.class);
    target.mvEnrollmentYear = Utils.findRequiredViewAsType(source, R.id.mv_enrollment_year, "field 'mvEnrollmentYear'", MenuView.class);
    target.mvSchool = Utils.findRequiredViewAsType(source, R.id.mv_school, "field 'mvSchool'", MenuView.class);
    target.mvDepartment = Utils.findRequiredViewAsType(source, R.id.mv_department, "field 'mvDepartment'", MenuView.class);
    target.mvInstructor = Utils.findRequiredViewAsType(source, R.id.mv_instructor, "field 'mvInstructor'", MenuView.class);
    target.mvGrade = Utils.findRequiredViewAsType(source, R.id.mv_grade, "field 'mvGrade'", MenuView.class);
    target.mvPost = Utils.findRequiredViewAsType(source, R.id.mv_post, "field 'mvPost'", MenuView.class);
    target.rlTag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'rlTag'", RelativeLayout.class);
    target.tvRemarkTitle = Utils.findRequiredViewAsType(source, R.id.tv_remark_title, "field 'tvRemarkTitle'", TextView.class);
    // The description names both the field and the click method because this one view serves both.
    View view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'click'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    moreView = view;
    // The debouncing listener drops clicks that follow in quick succession, so a double tap does
    // not launch the tag screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Bound as a plain View because the activity makes no type-specific calls on it.
    target.vTagLine = Utils.findRequiredView(source, R.id.v_tag_line, "field 'vTagLine'");
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_tag, "field 'tvAddTag' and method 'click'");
    target.tvAddTag = Utils.castView(view, R.id.tv_add_tag, "field 'tvAddTag'", TextView.class);
    addTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.flTag = Utils.findRequiredViewAsType(source, R.id.fl_tag, "field 'flTag'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactStudentInfoActivity target = this.target;
    // A second unbind throws here instead of acting on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mvStudentNumber = null;
    target.mvStudentMobile = null;
    target.mvEnrollmentYear = null;
    target.mvSchool = null;
    target.mvDepartment = null;
    target.mvInstructor = null;
    target.mvGrade = null;
    target.mvPost = null;
    target.rlTag = null;
    target.tvRemarkTitle = null;
    target.tvMore = null;
    target.vTagLine = null;
    target.tvEmpty = null;
    target.tvAddTag = null;
    target.flTag = null;

    // Removing the listeners means the views no longer refer back to the activity after unbinding.
    moreView.setOnClickListener(null);
    moreView = null;
    addTagView.setOnClickListener(null);
    addTagView = null;
  }
}
