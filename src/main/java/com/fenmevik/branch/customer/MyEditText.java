/*
 * setPattern replaces every filter on the field, including any length limit set in XML, with one
 * regex filter.
 */
package com.fenmevik.branch.customer;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * 输入框：setPattern之后，不符合该正则的输入（键入或粘贴）被拒绝
 */
public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPattern(final String pattern) {
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted text is matched. Example: with "[0-9]+", typing "5" into "12"
                // tests just "5", so the pattern can't limit the field's total length or shape.
                CharSequence input = source.subSequence(start, end);
                // Deletions insert nothing and are always allowed. null keeps the change as typed,
                // and "" throws away all of it, so a paste that partly fails to match is rejected
                // whole.
                return input.length() == 0 || input.toString().matches(pattern) ? null : "";
            }
        }});
    }
}
