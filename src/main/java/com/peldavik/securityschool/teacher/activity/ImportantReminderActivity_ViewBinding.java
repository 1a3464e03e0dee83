/*
 * Binds ImportantReminderActivity's list and refresh-layout fields to their views by id. unbind
 * clears both fields and the back-reference to the activity.
 */
package com.peldavik.securityschool.teacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavik.securityschool.teacher.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ImportantReminderActivity_ViewBinding implements Unbinder {
  private ImportantReminderActivity target;

  @UiThread
  public ImportantReminderActivity_ViewBinding(ImportantReminderActivity target) {
    // Uses the window's decor view as the root for looking up ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImportantReminderActivity_ViewBinding(ImportantReminderActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type throws, and the message names the field.
    target.rvCommunity = Utils.findRequiredViewAsType(source, R.id.rv_community, "field 'rvCommunity'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportantReminderActivity target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommunity = null;
    target.refreshLayout = null;
  }
}
