/*
 * Finds five views of CheckSystemNoticeActivity inside the source view and stores each in the
 * matching activity field, cast to the field's declared type. No view here gets a listener, so
 * unbind only nulls the fields and the stored target. A second unbind throws.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

/**
 * Binds CheckSystemNoticeActivity's views; unbind clears them again.
 */
public class CheckSystemNoticeActivity_ViewBinding implements Unbinder {
  private CheckSystemNoticeActivity target;

  @UiThread
  public CheckSystemNoticeActivity_ViewBinding(CheckSystemNoticeActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is absent or the view
    // has the wrong type. The constructor therefore fails unless all five ids are present.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRemarkContent = Utils.findRequiredViewAsType(source, R.id.tv_remark_content, "field 'tvRemarkContent'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckSystemNoticeActivity target = this.target;
    // Clearing target before the fields makes any later unbind fail at this check instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvNoticeTitle = null;
    target.tvName = null;
    target.tvRemarkContent = null;
    target.recyclerView = null;
  }
}
