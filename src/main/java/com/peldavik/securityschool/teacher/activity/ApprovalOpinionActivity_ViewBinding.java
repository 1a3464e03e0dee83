/*
 * Connects ApprovalOpinionActivity's etFeed and tvInputAmount fields to views found under a source
 * view, which is the window's decor view by default. It forwards each text change in etFeed to
 * textChanged. unbind clears the fields and removes the watcher, and a second call throws because
 * target is already null.
 */
package com.peldavik.securityschool.teacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.custom.ContainsEmojiEditText;

public class ApprovalOpinionActivity_ViewBinding implements Unbinder {
  private ApprovalOpinionActivity target;

  private View etFeedView;
  private TextWatcher etFeedTextWatcher;

  @UiThread
  public ApprovalOpinionActivity_ViewBinding(ApprovalOpinionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovalOpinionActivity_ViewBinding(final ApprovalOpinionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_feed, "field 'etFeed' and method 'textChanged'");
    target.etFeed = Utils.castView(view, R.id.et_feed, "field 'etFeed'", ContainsEmojiEditText.class);
    etFeedView = view;
    // Only onTextChanged forwards; the before and after callbacks do nothing, matching the
    // TEXT_CHANGED callback bound on textChanged.
    etFeedTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etFeedTextWatcher);
    target.tvInputAmount = Utils.findRequiredViewAsType(source, R.id.tv_input_amount, "field 'tvInputAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalOpinionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the rest, so a repeated unbind fails at the check above instead of clearing
    // things twice.
    this.target = null;

    target.etFeed = null;
    target.tvInputAmount = null;

    ((TextView) etFeedView).removeTextChangedListener(etFeedTextWatcher);
    etFeedTextWatcher = null;
    etFeedView = null;
  }
}
