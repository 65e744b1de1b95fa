/*
 * Adds nothing to AppCompatAutoCompleteTextView beyond the constructor used for XML inflation, so
 * it behaves like its parent but under this class name in layouts.
 */
package com.prironor.main.core.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * 带联想下拉的输入框
 */
public class AutoEditTextView extends AppCompatAutoCompleteTextView {

    public AutoEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
