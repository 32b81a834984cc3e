/*
 * Wires ModifyPasswordActivity's views to their layout ids and routes taps on R.id.tv_ok to its
 * click method. Each findRequiredViewAsType call throws if the id is missing from the layout or
 * the view has another type, naming the field in the message. unbind nulls every field and removes
 * the click listener, and a second unbind throws.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  /**
   * Kept apart from target.tvOk so unbind can still detach the listener after the target reference
   * is cleared.
   */
  private View tvOkView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.ivOldPassword = Utils.findRequiredViewAsType(source, R.id.iv_old_password, "field 'ivOldPassword'", ImageView.class);
    target.tvOldPassword = Utils.findRequiredViewAsType(source, R.id.tv_old_password, "field 'tvOldPassword'", TextView.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    target.ivNewPassword = Utils.findRequiredViewAsType(source, R.id.iv_new_password, "field 'ivNewPassword'", ImageView.class);
    target.tvNewPassword = Utils.findRequiredViewAsType(source, R.id.tv_new_password, "field 'tvNewPassword'", TextView.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.ivNewConfirmPassword = Utils.findRequiredViewAsType(source, R.id.iv_new_confirm_password, "field 'ivNewConfirmPassword'", ImageView.class);
    target.tvNewConfirmPassword = Utils.findRequiredViewAsType(source, R.id.tv_new_confirm_password, "field 'tvNewConfirmPassword'", TextView.class);
    target.etNewConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_new_confirm_password, "field 'etNewConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'click'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
    // tap on OK passes only one click to the activity.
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
    ModifyPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.titleView = null;
    target.ivOldPassword = null;
    target.tvOldPassword = null;
    target.etOldPassword = null;
    target.ivNewPassword = null;
    target.tvNewPassword = null;
    target.etNewPassword = null;
    target.ivNewConfirmPassword = null;
    target.tvNewConfirmPassword = null;
    target.etNewConfirmPassword = null;
    target.tvOk = null;

    // Clearing the listener stops a tap on the detached view from reaching the activity.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
