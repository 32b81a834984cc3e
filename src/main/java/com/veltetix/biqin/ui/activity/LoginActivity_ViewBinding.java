/*
 * Binds LoginActivity's view fields from the given source view and sends taps on the
 * forgot-password text and the login button to target.click. Every field is looked up with a
 * required lookup that throws if the view is absent or of the wrong type. The two clickable views
 * are also kept in forgetView and loginView, so unbind can remove their listeners after nulling
 * the activity's fields. A second unbind throws because target has already been cleared.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.DeleteEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View forgetView;

  private View loginView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.ivLoginSchool = Utils.findRequiredViewAsType(source, R.id.iv_login_school, "field 'ivLoginSchool'", ImageView.class);
    target.etLoginSchool = Utils.findRequiredViewAsType(source, R.id.et_login_school, "field 'etLoginSchool'", DeleteEditText.class);
    target.ivLoginAccount = Utils.findRequiredViewAsType(source, R.id.iv_login_account, "field 'ivLoginAccount'", ImageView.class);
    target.etLoginAccount = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'etLoginAccount'", DeleteEditText.class);
    target.ivLoginPassword = Utils.findRequiredViewAsType(source, R.id.iv_login_password, "field 'ivLoginPassword'", ImageView.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", DeleteEditText.class);
    View view;
    // The description names both the field and the click method so that a missing view gives a
    // precise error message.
    view = Utils.findRequiredView(source, R.id.tv_login_forget, "field 'tvLoginForget' and method 'click'");
    target.tvLoginForget = Utils.castView(view, R.id.tv_login_forget, "field 'tvLoginForget'", TextView.class);
    forgetView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession; this works together
    // with the activity's submitting flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The final target parameter is captured, so the click reaches the activity independently
        // of this.target until unbind removes the listener.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'click'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    loginView = view;
    // Both views share one click method, and the activity tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvLoginAgreement = Utils.findRequiredViewAsType(source, R.id.tv_login_agreement, "field 'tvLoginAgreement'", TextView.class);
    target.activityLogin = Utils.findRequiredViewAsType(source, R.id.activity_login, "field 'activityLogin'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a double unbind, since this.target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoginSchool = null;
    target.etLoginSchool = null;
    target.ivLoginAccount = null;
    target.etLoginAccount = null;
    target.ivLoginPassword = null;
    target.etLoginPassword = null;
    target.tvLoginForget = null;
    target.btnLogin = null;
    target.tvLoginAgreement = null;
    target.activityLogin = null;

    // Removing the listeners stops the views from keeping references to the activity through the
    // anonymous listeners.
    forgetView.setOnClickListener(null);
    forgetView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
