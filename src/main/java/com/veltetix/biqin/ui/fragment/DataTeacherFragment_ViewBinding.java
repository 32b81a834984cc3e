/*
 * Binds the fragment's tab layout and pager fields to views found by id in the given root view,
 * and clears those fields on unbind.
 */
package com.veltetix.biqin.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.google.android.material.tabs.TabLayout;

public class DataTeacherFragment_ViewBinding implements Unbinder {
  private DataTeacherFragment target;

  @UiThread
  public DataTeacherFragment_ViewBinding(DataTeacherFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // message names the field.
    target.tlType = Utils.findRequiredViewAsType(source, R.id.tl_type, "field 'tlType'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataTeacherFragment target = this.target;
    // unbind works only once, because the target is nulled first and a second call then fails this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlType = null;
    target.vpContent = null;
  }
}
