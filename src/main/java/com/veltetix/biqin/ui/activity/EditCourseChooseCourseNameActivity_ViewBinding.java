/*
 * Finds the title view and search box in the activity's layout and assigns them to its fields,
 * then sets both fields to null on unbind.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

public class EditCourseChooseCourseNameActivity_ViewBinding implements Unbinder {
  private EditCourseChooseCourseNameActivity target;

  @UiThread
  public EditCourseChooseCourseNameActivity_ViewBinding(EditCourseChooseCourseNameActivity target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given id and type, so a layout without it
    // fails here.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCourseChooseCourseNameActivity target = this.target;
    // A second unbind throws, since the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.etTitle = null;
  }
}
