/*
 * Attaches the title bar and the WebView with id wv_content to a UserRegActivity's fields. unbind
 * clears both fields and drops the held activity, so a second unbind throws.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

public class UserRegActivity_ViewBinding implements Unbinder {
  private UserRegActivity activity;

  @UiThread
  public UserRegActivity_ViewBinding(UserRegActivity target, View source) {
    this.activity = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    // The field is named mWebView while its layout id is wv_content, so renaming either side means
    // changing this lookup.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRegActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.titleView = null;
    target.mWebView = null;
  }
}
