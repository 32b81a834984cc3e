/*
 * Assigns ChatFragment's title, search bar container, content frame and search input from the
 * fragment's root view, and sends taps on the search button to the fragment's click method. The
 * button is held in tvSearchView rather than on the fragment, so that unbind can detach its
 * listener. unbind also nulls each bound field and throws on a second call.
 */
package com.veltetix.biqin.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

/**
 * Binds ChatFragment's views and routes its clickable views to click(); unbind clears them again.
 */
public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  private View tvSearchView;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    // Local variable reused for views that carry a click handler.
    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Only a handler is bound here. The description string names the method, so a missing view
    // reports which binding failed.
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
    ChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rlSearch = null;
    target.flLayout = null;
    target.etSearch = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
