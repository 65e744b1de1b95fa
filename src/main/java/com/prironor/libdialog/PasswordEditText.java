/*
 * EditText set up for a numeric password. Typed digits are masked, input is capped at MAX_LENGTH
 * characters by a length filter, and the cursor is hidden.
 */
package com.prironor.libdialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 支付密码输入框：最多6位，只由数字键盘输入
 *
 */

public class PasswordEditText extends EditText {

    private static final int MAX_LENGTH = 6;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        setCursorVisible(false);
        // The NumberKeyboardView types into it, so the system keyboard stays hidden.
        setShowSoftInputOnFocus(false);
    }

}
