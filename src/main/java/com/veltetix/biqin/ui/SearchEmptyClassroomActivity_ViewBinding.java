/*
 * The constructor looks up each required view in source, assigns it to the target's fields and
 * keeps the two clickable views so unbind can detach their listeners. unbind may run only once; it
 * clears the target's fields and those listeners.
 */
package com.veltetix.biqin.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

/**
 * Binds the views of SearchEmptyClassroomActivity and routes taps on the date and section texts
 * to click(); unbind releases them.
 */
public class SearchEmptyClassroomActivity_ViewBinding implements Unbinder {
  private SearchEmptyClassroomActivity target;

  /**
   * Kept only so unbind can remove its click listener and drop the reference.
   */
  private View dateView;

  private View sectionView;

  @UiThread
  public SearchEmptyClassroomActivity_ViewBinding(final SearchEmptyClassroomActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'click'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    dateView = view;
    // DebouncingOnClickListener ignores taps that follow another too closely, so a quick double
    // tap does not open the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_section, "field 'tvSection' and method 'click'");
    target.tvSection = Utils.castView(view, R.id.tv_section, "field 'tvSection'", TextView.class);
    sectionView = view;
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
    SearchEmptyClassroomActivity target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvDate = null;
    target.tvSection = null;

    // Removing the listeners stops the views from holding this binding and its target after
    // unbind.
    dateView.setOnClickListener(null);
    dateView = null;
    sectionView.setOnClickListener(null);
    sectionView = null;
  }
}
