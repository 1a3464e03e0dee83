/*
 * Stand-in for SuperTextView (com.allen.library), not served for the support library: a row with a text
 * at the left and one at the right (attributes sLeftTextString and sRightTextString).
 */
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldavik.securityschool.teacher.R;

public class SuperTextView extends RelativeLayout {

    private final TextView mLeftTextView;
    private final TextView mRightTextView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        mLeftTextView = new TextView(context);
        mRightTextView = new TextView(context);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        left.addRule(ALIGN_PARENT_LEFT);
        left.addRule(CENTER_VERTICAL);
        addView(mLeftTextView, left);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        right.addRule(CENTER_VERTICAL);
        mRightTextView.setGravity(Gravity.END);
        addView(mRightTextView, right);
        // Only the left and right text attributes are read. The library's view also has centre
        // text, icons, dividers and per-text styling, all ignored here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        mLeftTextView.setText(a.getString(R.styleable.SuperTextView_sLeftTextString));
        mRightTextView.setText(a.getString(R.styleable.SuperTextView_sRightTextString));
        a.recycle();
    }

    public SuperTextView setRightString(CharSequence string) {
        mRightTextView.setText(string);
        return this;
    }

    public String getRightString() {
        return mRightTextView.getText().toString();
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }
}
