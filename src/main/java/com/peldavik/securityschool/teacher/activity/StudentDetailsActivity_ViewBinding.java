/*
 * Fills the three @BindView fields of StudentDetailsActivity from a view tree and clears them
 * again on unbind.
 */
package com.peldavik.securityschool.teacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavik.securityschool.teacher.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StudentDetailsActivity_ViewBinding implements Unbinder {
  private StudentDetailsActivity target;

  @UiThread
  public StudentDetailsActivity_ViewBinding(StudentDetailsActivity target) {
    // The window's decor view serves as the root, so ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentDetailsActivity_ViewBinding(StudentDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or has a different type; the quoted string
    // names the field in that error.
    target.rvStudent = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rvStudent'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentDetailsActivity target = this.target;
    // The target is cleared first, so a second unbind call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStudent = null;
    target.refreshLayout = null;
    target.llAll = null;
  }
}
