/*
 * Wires MoreActivity to its layout: the left icon is stored and made clickable, forwarding taps to
 * the activity's click method, while the title edit text, refresh layout, its header and the
 * recycler view are only stored. unbind clears all five fields and then detaches the listener.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Binds MoreActivity's views and routes its clickable views to click(); unbind clears them again.
 */
public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  /**
   * Holds the clickable view itself so its listener can be removed in unbind after the activity's
   * field is set to null.
   */
  private View ivLeftView;

  @UiThread
  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view is reported for
    // either use.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'click'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // Debouncing ignores a second tap that arrives before the main thread has handled the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These four views are stored without any listener.
    target.etTtitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTtitle'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classicsHeader, "field 'classicsHeader'", ClassicsHeader.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.etTtitle = null;
    target.refreshLayout = null;
    target.classicsHeader = null;
    target.recyclerView = null;

    // Removing the listener drops the reference from the view back to this binding and, through
    // it, to the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
