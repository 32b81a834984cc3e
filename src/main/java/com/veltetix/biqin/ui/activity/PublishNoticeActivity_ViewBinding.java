/*
 * Binds PublishNoticeActivity's title bar, title and content inputs, recycler view, user menu row
 * and publish text to the activity's fields. The user row and the publish text also send taps to
 * the activity's single click method, which receives the tapped view. unbind empties all six
 * fields and then removes the two listeners via the views this object kept.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;
import android.widget.EditText;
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

/**
 * Binds PublishNoticeActivity's views and routes its clickable views to click(); unbind clears
 * them again.
 */
public class PublishNoticeActivity_ViewBinding implements Unbinder {
  private PublishNoticeActivity target;

  /**
   * Kept so unbind can remove the user row's listener once the activity's mvUser field is null.
   */
  private View mvUserView;

  /**
   * Same role for the publish text's listener.
   */
  private View tvPublishView;

  @UiThread
  public PublishNoticeActivity_ViewBinding(final PublishNoticeActivity target, View source) {
    this.target = target;

    View view;
    // Plain lookups: these four views get no listener.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // findRequiredView then castView: the view is found once, held here as a plain View and in the
    // activity as a MenuView.
    view = Utils.findRequiredView(source, R.id.mv_user, "field 'mvUser' and method 'click'");
    target.mvUser = Utils.castView(view, R.id.mv_user, "field 'mvUser'", MenuView.class);
    mvUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'click'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishView = view;
    // Publish taps are debounced like the user row's, so a second tap before the main thread
    // handles the first one does not reach click again.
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
    PublishNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first; the listeners are then removed through the views held in this
    // binding.
    target.titleView = null;
    target.etTitle = null;
    target.etContent = null;
    target.recyclerView = null;
    target.mvUser = null;
    target.tvPublish = null;

    mvUserView.setOnClickListener(null);
    mvUserView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
  }
}
