/*
 * Binds the approval screen's header views and pager to its fields by id, and makes both tab
 * containers call selectTab when clicked. unbind clears every field and removes the two click
 * listeners. The two container references are kept here so that unbind can reach those listeners.
 */
package com.peldavik.securityschool.teacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldavik.common.custom.DisableScrollViewPager;
import com.peldavik.securityschool.teacher.R;

public class ExamineAndApproveActivity_ViewBinding implements Unbinder {
  private ExamineAndApproveActivity target;

  private View clNoApprovedView;
  private View clApprovedView;

  @UiThread
  public ExamineAndApproveActivity_ViewBinding(ExamineAndApproveActivity target) {
    // Uses the window's decor view as the search root, so the layout must be in place before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamineAndApproveActivity_ViewBinding(final ExamineAndApproveActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails, naming the field, when the layout has no view with that id.
    // Every id listed here must therefore exist in the bound layout.
    target.tvNoApproved = Utils.findRequiredViewAsType(source, R.id.tv_no_approved, "field 'tvNoApproved'", TextView.class);
    target.tvNoApprovedPoint = Utils.findRequiredViewAsType(source, R.id.tv_no_approved_point, "field 'tvNoApprovedPoint'", TextView.class);
    // The underline views are bound as plain View, since only their visibility changes.
    target.viewNoApproved = Utils.findRequiredView(source, R.id.view_no_approved, "field 'viewNoApproved'");
    view = Utils.findRequiredView(source, R.id.cl_no_approved, "field 'clNoApproved' and method 'selectTab'");
    target.clNoApproved = Utils.castView(view, R.id.cl_no_approved, "field 'clNoApproved'", ConstraintLayout.class);
    clNoApprovedView = view;
    // Both containers share selectTab, which tells them apart by view id. The debouncing listener
    // ignores a repeat click that arrives before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTab(p0);
      }
    });
    target.tvApproved = Utils.findRequiredViewAsType(source, R.id.tv_approved, "field 'tvApproved'", TextView.class);
    target.tvExaminePoint = Utils.findRequiredViewAsType(source, R.id.tv_examine_point, "field 'tvExaminePoint'", TextView.class);
    target.viwApproved = Utils.findRequiredView(source, R.id.viw_approved, "field 'viwApproved'");
    view = Utils.findRequiredView(source, R.id.cl_approved, "field 'clApproved' and method 'selectTab'");
    target.clApproved = Utils.castView(view, R.id.cl_approved, "field 'clApproved'", ConstraintLayout.class);
    clApprovedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTab(p0);
      }
    });
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", DisableScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamineAndApproveActivity target = this.target;
    // Calling unbind twice throws, since the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoApproved = null;
    target.tvNoApprovedPoint = null;
    target.viewNoApproved = null;
    target.clNoApproved = null;
    target.tvApproved = null;
    target.tvExaminePoint = null;
    target.viwApproved = null;
    target.clApproved = null;
    target.llTab = null;
    target.vp = null;

    // Removing the listeners stops the containers from calling selectTab on an activity whose
    // fields are now null.
    clNoApprovedView.setOnClickListener(null);
    clNoApprovedView = null;
    clApprovedView.setOnClickListener(null);
    clApprovedView = null;
  }
}
