/*
 * A TextWatcher added in each constructor rewrites the text after every change into grouped form.
 * It removes all spaces and inserts new ones, so both typing and pasting produce the same
 * grouping.
 */
package com.peldavik.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Shows a mobile number in groups of 3, 4 and 4 digits ("138 0013 8000"); getText() keeps the
 * spaces, so callers strip them before use.
 */
public class CustomPhoneEditText extends CustomEditText {

    public CustomPhoneEditText(Context context) {
        super(context);
        init();
    }

    public CustomPhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removes earlier spacing, so only the entered characters are counted: "138 00"
                // becomes "13800".
                String digits = s.toString().replace(" ", "");
                StringBuilder formatted = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // A space goes before indices 3 and 7, so "13800138000" becomes "138 0013
                    // 8000"; characters after the eleventh get no further spaces.
                    if (i == 3 || i == 7) {
                        formatted.append(' ');
                    }
                    formatted.append(digits.charAt(i));
                }
                // replace fires afterTextChanged again; the second pass finds the text already
                // formatted and stops there.
                if (!formatted.toString().equals(s.toString())) {
                    s.replace(0, s.length(), formatted);
                }
            }
        });
    }
}
