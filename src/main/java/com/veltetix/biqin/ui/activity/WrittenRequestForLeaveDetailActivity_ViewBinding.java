/*
 * Binds the leave detail screen's views to WrittenRequestForLeaveDetailActivity and forwards
 * clicks to it, in Butter Knife style. The constructor finds each required view in source by id
 * and assigns it to the matching field on the target. Four views (mv_class, tv_revocation,
 * tv_reject, tv_pass) also get a debouncing click listener that calls target.click. Those four
 * views are kept in this object so unbind can detach their listeners. unbind may run once; a
 * second call throws IllegalStateException.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.MenuEditView;
import com.veltetix.biqin.widget.MenuView;
import com.veltetix.biqin.widget.TitleView;

public class WrittenRequestForLeaveDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here. unbind sets it to null and uses that null to detect
   * that the bindings were already cleared.
   */
  private WrittenRequestForLeaveDetailActivity target;

  /**
   * The four *View fields keep the clickable views so unbind can remove the listeners set in the
   * constructor. The target's own fields are nulled before that step, so they cannot be used for
   * it.
   */
  private View mvClassView;

  private View tvRevocationView;

  private View tvRejectView;

  private View tvPassView;

  @UiThread
  public WrittenRequestForLeaveDetailActivity_ViewBinding(
      final WrittenRequestForLeaveDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.mvType = Utils.findRequiredViewAsType(source, R.id.mv_type, "field 'mvType'", MenuView.class);
    // mv_class is fetched as a plain View first because the same object is used twice: it is cast
    // into the field and given a click listener. The description string names both uses in the
    // error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.mv_class, "field 'mvClass' and method 'click'");
    target.mvClass = Utils.castView(view, R.id.mv_class, "field 'mvClass'", MenuView.class);
    mvClassView = view;
    // DebouncingOnClickListener filters rapid repeat clicks. Every bound click, whatever its view,
    // goes to the single target.click method, which must tell the views apart by the one passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mvContactUser = Utils.findRequiredViewAsType(source, R.id.mv_contact_user, "field 'mvContactUser'", MenuView.class);
    target.mvContactPhone = Utils.findRequiredViewAsType(source, R.id.mv_contact_phone, "field 'mvContactPhone'", MenuView.class);
    target.mevStartTime = Utils.findRequiredViewAsType(source, R.id.mev_start_time, "field 'mevStartTime'", MenuEditView.class);
    target.mevEndTime = Utils.findRequiredViewAsType(source, R.id.mev_end_time, "field 'mevEndTime'", MenuEditView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", EditText.class);
    // The revocation, reject and pass buttons repeat the same find, cast, store and listen
    // sequence as mv_class.
    view = Utils.findRequiredView(source, R.id.tv_revocation, "field 'tvRevocation' and method 'click'");
    target.tvRevocation = Utils.castView(view, R.id.tv_revocation, "field 'tvRevocation'", TextView.class);
    tvRevocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reject, "field 'tvReject' and method 'click'");
    target.tvReject = Utils.castView(view, R.id.tv_reject, "field 'tvReject'", TextView.class);
    tvRejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass, "field 'tvPass' and method 'click'");
    target.tvPass = Utils.castView(view, R.id.tv_pass, "field 'tvPass'", TextView.class);
    tvPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llOp = Utils.findRequiredViewAsType(source, R.id.ll_op, "field 'llOp'", LinearLayout.class);
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
    target.rvApprover = Utils.findRequiredViewAsType(source, R.id.rv_approver, "field 'rvApprover'", RecyclerView.class);
    target.tvPhotoTitle = Utils.findRequiredViewAsType(source, R.id.tv_photo_title, "field 'tvPhotoTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and nulled before anything else, so a second unbind fails
    // fast instead of touching the views again.
    WrittenRequestForLeaveDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mvType = null;
    target.mvClass = null;
    target.mvContactUser = null;
    target.mvContactPhone = null;
    target.mevStartTime = null;
    target.mevEndTime = null;
    target.tvReason = null;
    target.recyclerView = null;
    target.tvMessage = null;
    target.tvRevocation = null;
    target.tvReject = null;
    target.tvPass = null;
    target.llOp = null;
    target.tvMessageTitle = null;
    target.rvApprover = null;
    target.tvPhotoTitle = null;

    // Listeners are detached before the stored views are dropped, so the views no longer hold
    // references back to the target.
    mvClassView.setOnClickListener(null);
    mvClassView = null;
    tvRevocationView.setOnClickListener(null);
    tvRevocationView = null;
    tvRejectView.setOnClickListener(null);
    tvRejectView = null;
    tvPassView.setOnClickListener(null);
    tvPassView = null;
  }
}
