/*
 * Finds ContactMessageActivity's title bar, frame, message input and send button inside the source
 * view and stores them in its fields. The send button also gets a click listener that calls the
 * activity's click method. unbind nulls the fields, removes that listener through a saved view and
 * throws if called twice.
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
 * Binds ContactMessageActivity's views and routes its clickable views to click(); unbind clears
 * them again.
 */
public class ContactMessageActivity_ViewBinding implements Unbinder {
  private ContactMessageActivity target;

  /**
   * Saved so the listener can still be removed after target.tvSend has been set to null.
   */
  private View tvSendView;

  @UiThread
  public ContactMessageActivity_ViewBinding(final ContactMessageActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    // A single lookup provides both the tvSend field and the view that gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'click'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // Taps pass through the debouncing listener and then reach the activity's click method with
    // the tapped view.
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
    ContactMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.flLayout = null;
    target.etMessage = null;
    target.tvSend = null;

    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
