/*
 * Binds the leave-request activity's layout to its fields and click handler. The constructor looks
 * up each required view by id in `source`, checks its type and stores it in a field of `target`.
 * It hooks the type, class and submit views to `target.click` through debouncing listeners.
 * `unbind` undoes all of this and may run only once per binding. Until then, the binding holds
 * strong references to the target and the three clicked views.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.MenuView;
import com.veltetix.biqin.widget.TitleView;

public class WrittenRequestForLeaveRequestActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`; null means the bindings were already cleared.
   */
  private WrittenRequestForLeaveRequestActivity target;

  /**
   * The clickable views are kept here only so `unbind` can detach their listeners. Clearing the
   * target's fields alone would leave the listeners in place.
   */
  private View mvTypeView;

  private View mvClassView;

  private View submitView;

  @UiThread
  public WrittenRequestForLeaveRequestActivity_ViewBinding(
      final WrittenRequestForLeaveRequestActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    // The view is fetched untyped once because both the field and the click wiring need it.
    // `castView` then fails with a message if it is not a MenuView.
    view = Utils.findRequiredView(source, R.id.mv_type, "field 'mvType' and method 'click'");
    target.mvType = Utils.castView(view, R.id.mv_type, "field 'mvType'", MenuView.class);
    mvTypeView = view;
    // Each listener forwards to the single `target.click`, which must tell the views apart by the
    // View it receives. The debouncing base class drops a second tap that arrives before the first
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mv_class, "field 'mvClass' and method 'click'");
    target.mvClass = Utils.castView(view, R.id.mv_class, "field 'mvClass'", MenuView.class);
    mvClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvContactUserTitle = Utils.findRequiredViewAsType(source, R.id.tv_contact_user_title, "field 'tvContactUserTitle'", TextView.class);
    target.etContactUser = Utils.findRequiredViewAsType(source, R.id.et_contact_user, "field 'etContactUser'", EditText.class);
    target.rlContactUser = Utils.findRequiredViewAsType(source, R.id.rl_contact_user, "field 'rlContactUser'", RelativeLayout.class);
    target.tvContactPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone_title, "field 'tvContactPhoneTitle'", TextView.class);
    target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'etContactPhone'", EditText.class);
    target.rlContactPhone = Utils.findRequiredViewAsType(source, R.id.rl_contact_phone, "field 'rlContactPhone'", RelativeLayout.class);
    target.mevStartTime = Utils.findRequiredViewAsType(source, R.id.mev_start_time, "field 'mevStartTime'", MenuView.class);
    target.mevEndTime = Utils.findRequiredViewAsType(source, R.id.mev_end_time, "field 'mevEndTime'", MenuView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rvApprover = Utils.findRequiredViewAsType(source, R.id.rv_approver, "field 'rvApprover'", RecyclerView.class);
    // The submit button gets no field on the target, only the click hook. Its View is held in
    // `submitView` solely for cleanup.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'click'");
    submitView = view;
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
    // The target is read into a local and the field is nulled first, so a repeated call fails at
    // the check below instead of touching views again.
    WrittenRequestForLeaveRequestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mvType = null;
    target.mvClass = null;
    target.tvContactUserTitle = null;
    target.etContactUser = null;
    target.rlContactUser = null;
    target.tvContactPhoneTitle = null;
    target.etContactPhone = null;
    target.rlContactPhone = null;
    target.mevStartTime = null;
    target.mevEndTime = null;
    target.etReason = null;
    target.recyclerView = null;
    target.rvApprover = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, reachable after unbind.
    mvTypeView.setOnClickListener(null);
    mvTypeView = null;
    mvClassView.setOnClickListener(null);
    mvClassView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
