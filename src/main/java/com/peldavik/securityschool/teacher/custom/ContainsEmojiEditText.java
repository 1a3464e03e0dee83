/*
 * Adds one InputFilter after any filters the box already has, so those keep working. The filter
 * drops each UTF-16 unit that is a surrogate, which removes every character above U+FFFF, or whose
 * type is OTHER_SYMBOL.
 */
package com.peldavik.securityschool.teacher.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

/**
 * An input box that drops emoji (and other pictographs) from what is typed or pasted.
 */
public class ContainsEmojiEditText extends AppCompatEditText {

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        InputFilter[] filters = getFilters();
        InputFilter[] all = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, all, 0, filters.length);
        all[filters.length] = (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                int type = Character.getType(c);
                if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL) {
                    kept.append(c);
                }
            }
            // Returning null accepts the input unchanged; otherwise the shorter text replaces the
            // typed or pasted range.
            return kept.length() == end - start ? null : kept;
        };
        setFilters(all);
    }
}
