/*
 * Fills the fragment's RecyclerView and refresh layout fields from the inflated view by id, and
 * fails if a view is missing or has the wrong type. unbind clears target first and then nulls both
 * fields, so a second unbind throws IllegalStateException.
 */
package com.peldavik.securityschool.teacher.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavik.securityschool.teacher.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ApprovedFragment_ViewBinding implements Unbinder {
  private ApprovedFragment target;

  @UiThread
  public ApprovedFragment_ViewBinding(ApprovedFragment target, View source) {
    this.target = target;

    // The string names the field in the exception thrown when the id is missing or the view has
    // another type.
    target.rvCommunity = Utils.findRequiredViewAsType(source, R.id.rv_community, "field 'rvCommunity'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommunity = null;
    target.refreshLayout = null;
  }
}
