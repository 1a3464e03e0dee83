/*
 * Looks up the views of ForumAddActivity's layout, stores them in its fields and connects the
 * et_forum text watcher to textChanged. unbind undoes this by nulling the fields and detaching the
 * watcher.
 */
package com.peldavik.securityschool.teacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.peldavik.securityschool.teacher.R;

public class ForumAddActivity_ViewBinding implements Unbinder {
  private ForumAddActivity target;
  private View etForumView;
  private TextWatcher etForumTextWatcher;

  @UiThread
  public ForumAddActivity_ViewBinding(ForumAddActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumAddActivity_ViewBinding(final ForumAddActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the description string appears in that error
    // message.
    view = Utils.findRequiredView(source, R.id.et_forum, "field 'etForum' and method 'textChanged'");
    target.etForum = Utils.castView(view, R.id.et_forum, "field 'etForum'", AppCompatEditText.class);
    // The view and watcher are kept so that unbind can remove this exact listener instance.
    etForumView = view;
    etForumTextWatcher = new TextWatcher() {
      // Only onTextChanged is forwarded; the other two callbacks do nothing.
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
    ((TextView) view).addTextChangedListener(etForumTextWatcher);
    target.layoutSelectPhoto = Utils.findRequiredViewAsType(source, R.id.layout_select_photo, "field 'layoutSelectPhoto'", BGASortableNinePhotoLayout.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", TextView.class);
    target.tvSelectPhotoCount = Utils.findRequiredViewAsType(source, R.id.tv_select_photo_count, "field 'tvSelectPhotoCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumAddActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etForum = null;
    target.layoutSelectPhoto = null;
    target.etNumber = null;
    target.tvSelectPhotoCount = null;

    ((TextView) etForumView).removeTextChangedListener(etForumTextWatcher);
    etForumTextWatcher = null;
    etForumView = null;
  }
}
