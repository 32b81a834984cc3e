/*
 * Stores PublishNoticeChooseActivity's title bar, search box, frame container and OK text in the
 * activity, and routes taps on the OK text and on the search control to its click method. unbind
 * clears the four fields, then removes both listeners.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

/**
 * Binds PublishNoticeChooseActivity's views and routes its clickable views to click(); unbind
 * clears them again.
 */
public class PublishNoticeChooseActivity_ViewBinding implements Unbinder {
  private PublishNoticeChooseActivity target;

  private View tvOkView;

  /**
   * Only this binding holds the search control: the activity has no field for it, so this
   * reference is the only way unbind can reach it.
   */
  private View tvSearchView;

  @UiThread
  public PublishNoticeChooseActivity_ViewBinding(final PublishNoticeChooseActivity target, View source) {
    this.target = target;

    View view;
    // These three views are only stored; none of them is given a listener.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'click'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Looked up for its click only; the description names just the method, and nothing is assigned
    // to the activity.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'click'");
    tvSearchView = view;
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
    PublishNoticeChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.etSearch = null;
    target.flLayout = null;
    target.tvOk = null;

    // Listeners are removed after the fields are cleared, which works because the views are held
    // here rather than read back from the activity.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
