package com.veltetix.biqin.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

/**
 * Binds and clears the title view of ChatSessionActivity.
 */
public class ChatSessionActivity_ViewBinding implements Unbinder {
  private ChatSessionActivity target;

  @UiThread
  public ChatSessionActivity_ViewBinding(ChatSessionActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSessionActivity target = this.target;
    // Calling unbind twice is an error; the target is nulled first so the second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
