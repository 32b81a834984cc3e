/*
 * Looks up the teacher screen's five views by id in the given root and stores them in the
 * activity's fields; unbind, allowed only once, nulls them again.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.MenuView;
import com.veltetix.biqin.widget.TitleView;

public class ContactTeacherInfoActivity_ViewBinding implements Unbinder {
  private ContactTeacherInfoActivity target;

  @UiThread
  public ContactTeacherInfoActivity_ViewBinding(ContactTeacherInfoActivity target, View source) {
    this.target = target;

    // A missing id or a mismatched view type throws at bind time, with the quoted field name in
    // the message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.mvMobile = Utils.findRequiredViewAsType(source, R.id.mv_mobile, "field 'mvMobile'", MenuView.class);
    target.mvPost = Utils.findRequiredViewAsType(source, R.id.mv_post, "field 'mvPost'", MenuView.class);
    target.mvSchool = Utils.findRequiredViewAsType(source, R.id.mv_school, "field 'mvSchool'", MenuView.class);
    target.mvTeacherDepartment = Utils.findRequiredViewAsType(source, R.id.mv_teacher_department, "field 'mvTeacherDepartment'", MenuView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactTeacherInfoActivity target = this.target;
    // Clearing target first makes any second call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views even if the activity object
    // lives on.
    target.titleView = null;
    target.mvMobile = null;
    target.mvPost = null;
    target.mvSchool = null;
    target.mvTeacherDepartment = null;
  }
}
