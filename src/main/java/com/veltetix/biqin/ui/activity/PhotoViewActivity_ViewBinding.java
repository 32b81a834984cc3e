/*
 * Connects PhotoViewActivity to its photo pager, counter text and two icons; the close and
 * download icons both route taps to the same click method with the tapped view as argument. unbind
 * nulls the four fields, then removes both listeners through the views kept in this object.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;

/**
 * Binds PhotoViewActivity's views and routes its clickable views to click(); unbind clears them
 * again.
 */
public class PhotoViewActivity_ViewBinding implements Unbinder {
  private PhotoViewActivity target;

  /**
   * The close and download views are retained here so unbind can reach them after the activity's
   * fields are cleared.
   */
  private View ivCloseView;

  private View ivDownloadView;

  @UiThread
  public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
    this.target = target;

    View view;
    // Plain lookups for the pager and the counter text; neither gets a listener.
    target.hvp_photo = Utils.findRequiredViewAsType(source, R.id.hvp_photo, "field 'hvp_photo'", ViewPager.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'click'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    ivCloseView = view;
    // Each icon gets its own debouncing listener, but both end in the same click call with the
    // tapped view as argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The view variable is reused for the second icon; ivCloseView already holds the first one.
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'iv_download' and method 'click'");
    target.iv_download = Utils.castView(view, R.id.iv_download, "field 'iv_download'", ImageView.class);
    ivDownloadView = view;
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
    PhotoViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hvp_photo = null;
    target.tv_num = null;
    target.iv_close = null;
    target.iv_download = null;

    // Both listeners are removed so neither icon keeps a reference back to the activity.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivDownloadView.setOnClickListener(null);
    ivDownloadView = null;
  }
}
