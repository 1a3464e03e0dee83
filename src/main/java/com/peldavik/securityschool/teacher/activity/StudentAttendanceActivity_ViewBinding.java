/*
 * Connects StudentAttendanceActivity's view fields to views under a given root and sends clicks on
 * the calendar label to onViewClicked. unbind undoes both steps and allows only one call.
 */
package com.peldavik.securityschool.teacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldavik.securityschool.teacher.R;

public class StudentAttendanceActivity_ViewBinding implements Unbinder {
  /**
   * Bound screen; null after unbind, which is how a second unbind is detected.
   */
  private StudentAttendanceActivity target;

  /**
   * Kept only so that unbind can remove the click listener it installed.
   */
  private View viewAttendanceCalendar;

  @UiThread
  public StudentAttendanceActivity_ViewBinding(StudentAttendanceActivity target) {
    // The single-argument form searches the activity's decor view, so any view in the window can
    // be bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentAttendanceActivity_ViewBinding(final StudentAttendanceActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is absent from the source or the
    // view is of a different type.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_attendance_calendar, "field 'tvAttendanceCalendar' and method 'onViewClicked'");
    target.tvAttendanceCalendar = Utils.castView(view, R.id.tv_attendance_calendar, "field 'tvAttendanceCalendar'", TextView.class);
    viewAttendanceCalendar = view;
    // A debouncing listener ignores rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'tvTotalNumber'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvLate = Utils.findRequiredViewAsType(source, R.id.tv_late, "field 'tvLate'", TextView.class);
    target.tvLateCount = Utils.findRequiredViewAsType(source, R.id.tv_late_count, "field 'tvLateCount'", TextView.class);
    target.tvTotalPerson = Utils.findRequiredViewAsType(source, R.id.tv_total_person, "field 'tvTotalPerson'", TextView.class);
    target.tvLeaveEarlyCount = Utils.findRequiredViewAsType(source, R.id.tv_leave_early_count, "field 'tvLeaveEarlyCount'", TextView.class);
    target.rvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rvMember'", RecyclerView.class);
    target.tvAbnormalCount = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_count, "field 'tvAbnormalCount'", TextView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentAttendanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a repeated call fails at the check above.
    this.target = null;

    target.tvDate = null;
    target.tvAttendanceCalendar = null;
    target.tvClassName = null;
    target.viewLine = null;
    target.tvTotalNumber = null;
    target.tvTotalCount = null;
    target.tvLate = null;
    target.tvLateCount = null;
    target.tvTotalPerson = null;
    target.tvLeaveEarlyCount = null;
    target.rvMember = null;
    target.tvAbnormalCount = null;
    target.llAll = null;

    // Removing the listener drops the click path that still refers to the activity.
    viewAttendanceCalendar.setOnClickListener(null);
    viewAttendanceCalendar = null;
  }
}
