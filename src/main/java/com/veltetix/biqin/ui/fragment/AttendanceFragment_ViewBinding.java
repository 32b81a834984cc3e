/*
 * Connects AttendanceFragment's two view fields to views found by id under the given root view,
 * and sets them back to null on unbind so the fragment no longer holds them.
 */
package com.veltetix.biqin.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.google.android.material.tabs.TabLayout;

public class AttendanceFragment_ViewBinding implements Unbinder {
  private AttendanceFragment target;

  @UiThread
  public AttendanceFragment_ViewBinding(AttendanceFragment target, View source) {
    this.target = target;

    // Each id must exist under source with the given type; the string names the field in the
    // failure message.
    target.rvStudent = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rvStudent'", RecyclerView.class);
    target.tlType = Utils.findRequiredViewAsType(source, R.id.tl_type, "field 'tlType'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStudent = null;
    target.tlType = null;
  }
}
