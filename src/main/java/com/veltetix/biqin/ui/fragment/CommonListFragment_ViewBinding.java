/*
 * Assigns CommonListFragment's RecyclerView, refresh header, refresh footer and SmartRefreshLayout
 * from the root view. Each view is required, so a missing or mistyped id throws during binding. No
 * click handlers are installed, so unbind only has to null the four fields and the stored
 * fragment; a second unbind throws.
 */
package com.veltetix.biqin.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Binds CommonListFragment's views; unbind clears them again.
 */
public class CommonListFragment_ViewBinding implements Unbinder {
  private CommonListFragment target;

  @UiThread
  public CommonListFragment_ViewBinding(CommonListFragment target, View source) {
    this.target = target;

    // Views are assigned in this order; if a later lookup throws, the earlier ones stay set on the
    // fragment.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classicsHeader, "field 'classicsHeader'", ClassicsHeader.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.classicsFooter, "field 'classicsFooter'", ClassicsFooter.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.classicsHeader = null;
    target.classicsFooter = null;
    target.refreshLayout = null;
  }
}
