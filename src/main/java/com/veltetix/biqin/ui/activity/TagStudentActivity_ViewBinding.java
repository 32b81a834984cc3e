/*
 * Connects TagStudentActivity's annotated fields to views in its layout, routes tv_more clicks to
 * the activity's click method, and undoes both in unbind. The constructor must run on the UI
 * thread with a source view that holds every bound id, since each lookup is required and fails if
 * the view is absent. unbind may run only once, and afterwards the activity's view fields are
 * null.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

public class TagStudentActivity_ViewBinding implements Unbinder {
  /**
   * Acts as the bound flag: unbind clears it and refuses to run again once it is null.
   */
  private TagStudentActivity target;

  /**
   * Kept only so unbind can detach the click listener, because the anonymous listener holds a
   * reference to the target.
   */
  private View tvMoreView;

  @UiThread
  public TagStudentActivity_ViewBinding(final TagStudentActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.tvRemarkTitle = Utils.findRequiredViewAsType(source, R.id.tv_remark_title, "field 'tvRemarkTitle'", TextView.class);
    // Found as a plain View first so one instance can be cast into tvMore and also given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'click'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    // ButterKnife's debouncing listener ignores taps that arrive before the previous tap has been
    // handled, then forwards the view to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.vTagLine = Utils.findRequiredView(source, R.id.v_tag_line, "field 'vTagLine'");
    target.tvAddTag = Utils.findRequiredViewAsType(source, R.id.tv_add_tag, "field 'tvAddTag'", TextView.class);
    target.tvRemarkContent = Utils.findRequiredViewAsType(source, R.id.tv_remark_content, "field 'tvRemarkContent'", TextView.class);
    target.vRemarkLine = Utils.findRequiredView(source, R.id.v_remark_line, "field 'vRemarkLine'");
    target.tvPhotoTitle = Utils.findRequiredViewAsType(source, R.id.tv_photo_title, "field 'tvPhotoTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagStudentActivity target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvRemarkTitle = null;
    target.tvMore = null;
    target.vTagLine = null;
    target.tvAddTag = null;
    target.tvRemarkContent = null;
    target.vRemarkLine = null;
    target.tvPhotoTitle = null;
    target.recyclerView = null;

    // Detaches the listener before the reference is dropped, so the view no longer reaches the
    // activity.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
