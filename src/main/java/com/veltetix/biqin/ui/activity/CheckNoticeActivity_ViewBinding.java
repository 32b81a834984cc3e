/*
 * Finds eight views of CheckNoticeActivity inside the source view and stores each in the matching
 * activity field, cast to that field's type. The rl_unread view also gets a click listener that
 * calls the activity's click method with the tapped view. unbind nulls all eight fields, detaches
 * that listener through a view saved here, and throws if the binding was already cleared.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

/**
 * Binds CheckNoticeActivity's views and routes its clickable views to click(); unbind clears them
 * again.
 */
public class CheckNoticeActivity_ViewBinding implements Unbinder {
  private CheckNoticeActivity target;

  /**
   * Holds the rl_unread view so its listener can still be removed after target.rlUnread has been
   * set to null.
   */
  private View rlUnreadView;

  @UiThread
  public CheckNoticeActivity_ViewBinding(final CheckNoticeActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRemarkContent = Utils.findRequiredViewAsType(source, R.id.tv_remark_content, "field 'tvRemarkContent'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Looked up once as a plain View because it serves both the rlUnread field and the click
    // listener. A missing rl_unread makes this lookup throw, and the message names both the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.rl_unread, "field 'rlUnread' and method 'click'");
    target.rlUnread = Utils.castView(view, R.id.rl_unread, "field 'rlUnread'", RelativeLayout.class);
    rlUnreadView = view;
    // Every tap on rl_unread reaches the activity's click method, which receives the tapped view
    // as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvUnreadStudent = Utils.findRequiredViewAsType(source, R.id.tv_unread_student, "field 'tvUnreadStudent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvRemarkContent = null;
    target.recyclerView = null;
    target.rlUnread = null;
    target.ivArrow = null;
    target.tvUnreadStudent = null;

    // Runs after the activity fields are cleared and uses the saved view, because target.rlUnread
    // is already null here.
    rlUnreadView.setOnClickListener(null);
    rlUnreadView = null;
  }
}
