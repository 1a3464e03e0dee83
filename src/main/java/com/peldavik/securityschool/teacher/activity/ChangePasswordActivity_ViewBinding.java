/*
 * Connects ChangePasswordActivity to its layout. The constructor looks up each view by id and
 * stores it in the activity's fields. It attaches a debounced click listener that forwards to
 * click, and three TextWatchers whose onTextChanged forwards to the matching *Changed method. The
 * views and watchers are kept in fields so that unbind can detach exactly what was attached.
 * unbind can succeed only once; a second call throws IllegalStateException.
 */
package com.peldavik.securityschool.teacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldavik.common.widget.CustomEditText;
import com.peldavik.securityschool.teacher.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View btnSureView;
  private View originalPasswordView;
  private TextWatcher originalPasswordTextWatcher;
  private View newPasswordView;
  private TextWatcher newPasswordTextWatcher;
  private View surePasswordView;
  private TextWatcher surePasswordTextWatcher;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'click'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    // The debouncing listener drops further clicks until its posted reset runs, so a quick double
    // tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_original_password, "field 'etOriginalPassword' and method 'originalPasswordChanged'");
    target.etOriginalPassword = Utils.castView(view, R.id.et_original_password, "field 'etOriginalPassword'", CustomEditText.class);
    originalPasswordView = view;
    // Only onTextChanged forwards to the activity, which matches the TEXT_CHANGED callback chosen
    // there; the before and after callbacks are left empty.
    originalPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.originalPasswordChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(originalPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword' and method 'newPasswordChanged'");
    target.etNewPassword = Utils.castView(view, R.id.et_new_password, "field 'etNewPassword'", CustomEditText.class);
    newPasswordView = view;
    newPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.newPasswordChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(newPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_sure_password, "field 'etSurePassword' and method 'surePasswordChanged'");
    target.etSurePassword = Utils.castView(view, R.id.et_sure_password, "field 'etSurePassword'", CustomEditText.class);
    surePasswordView = view;
    surePasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.surePasswordChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(surePasswordTextWatcher);
    // The three underline views get no listeners, so unbind only needs to null their fields.
    target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view_2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view_3, "field 'view3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // target is set to null straight after this check, so any later call reaches the throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSure = null;
    target.etOriginalPassword = null;
    target.etNewPassword = null;
    target.etSurePassword = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;

    // Listeners are removed through the saved view references, because the activity's own fields
    // were set to null just above.
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    ((TextView) originalPasswordView).removeTextChangedListener(originalPasswordTextWatcher);
    originalPasswordTextWatcher = null;
    originalPasswordView = null;
    ((TextView) newPasswordView).removeTextChangedListener(newPasswordTextWatcher);
    newPasswordTextWatcher = null;
    newPasswordView = null;
    ((TextView) surePasswordView).removeTextChangedListener(surePasswordTextWatcher);
    surePasswordTextWatcher = null;
    surePasswordView = null;
  }
}
