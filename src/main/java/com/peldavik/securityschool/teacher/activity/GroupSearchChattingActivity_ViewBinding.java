/*
 * Binds six views of the activity's layout to its fields, and later clears them. The one-argument
 * constructor passes the window's decor view to the two-argument one, which does every lookup
 * against that root. unbind may run only once; a second call throws.
 */
package com.peldavik.securityschool.teacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavik.securityschool.teacher.R;

public class GroupSearchChattingActivity_ViewBinding implements Unbinder {
  private GroupSearchChattingActivity target;

  @UiThread
  public GroupSearchChattingActivity_ViewBinding(GroupSearchChattingActivity target) {
    // The decor view only holds the layout once the activity's content view is set, so this form
    // must run after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupSearchChattingActivity_ViewBinding(GroupSearchChattingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEditText'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.mChattingRecordsListView = Utils.findRequiredViewAsType(source, R.id.ac_lv_more_info_list_detail_info, "field 'mChattingRecordsListView'", ListView.class);
    target.mSearchNoResultsTextView = Utils.findRequiredViewAsType(source, R.id.ac_tv_search_no_results, "field 'mSearchNoResultsTextView'", TextView.class);
    target.clTopBar = Utils.findRequiredViewAsType(source, R.id.cl_top_bar, "field 'clTopBar'", LinearLayout.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.ac_tv_seal_search_more_info_title, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSearchChattingActivity target = this.target;
    // A repeated unbind finds target already null and fails here instead of doing nothing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets the check above catch a repeated call.
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.mSearchEditText = null;
    target.tvCancel = null;
    target.mChattingRecordsListView = null;
    target.mSearchNoResultsTextView = null;
    target.clTopBar = null;
    target.mTitleTextView = null;
  }
}
