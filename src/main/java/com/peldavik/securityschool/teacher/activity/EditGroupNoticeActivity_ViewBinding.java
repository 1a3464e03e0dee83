/*
 * Connects EditGroupNoticeActivity to its views. It finds each view by id and stores it in the
 * matching field. It sends the edit box's text changes to textChanged and the delete icon's clicks
 * to onViewClicked, and unbind undoes all of this. The two view references kept here exist so that
 * unbind can remove the listeners added to them.
 */
package com.peldavik.securityschool.teacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldavik.securityschool.teacher.R;

public class EditGroupNoticeActivity_ViewBinding implements Unbinder {
  private EditGroupNoticeActivity target;

  private View etNameView;
  private TextWatcher etNameTextWatcher;
  private View ivDelView;

  @UiThread
  public EditGroupNoticeActivity_ViewBinding(EditGroupNoticeActivity target) {
    // Searches the window's decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditGroupNoticeActivity_ViewBinding(final EditGroupNoticeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, naming the quoted field and method, when the layout has no view with
    // this id.
    view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'textChanged'");
    target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", EditText.class);
    etNameView = view;
    // Only onTextChanged forwards to the activity; the before and after callbacks do nothing.
    etNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    ivDelView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGroupNoticeActivity target = this.target;
    // A second unbind throws, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.ivDel = null;
    target.etNumber = null;

    ((TextView) etNameView).removeTextChangedListener(etNameTextWatcher);
    etNameTextWatcher = null;
    etNameView = null;
    // Removing the watcher and click listener stops these views from calling into an activity
    // whose fields are now null.
    ivDelView.setOnClickListener(null);
    ivDelView = null;
  }
}
