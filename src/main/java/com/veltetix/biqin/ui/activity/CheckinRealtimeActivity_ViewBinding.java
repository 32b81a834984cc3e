/*
 * Finds the title bar, the ViewPager and the TabLayout of CheckinRealtimeActivity inside the
 * source view and stores them in the activity's fields. unbind nulls them again. No listeners are
 * attached, so nothing else needs detaching.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds CheckinRealtimeActivity's views; unbind clears them again.
 */
public class CheckinRealtimeActivity_ViewBinding implements Unbinder {
  private CheckinRealtimeActivity target;

  @UiThread
  public CheckinRealtimeActivity_ViewBinding(CheckinRealtimeActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw. The constructor then leaves
    // the remaining fields unset.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.tlType = Utils.findRequiredViewAsType(source, R.id.tl_type, "field 'tlType'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckinRealtimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.vpContent = null;
    target.tlType = null;
  }
}
