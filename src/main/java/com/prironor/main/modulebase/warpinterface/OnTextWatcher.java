package com.prironor.main.modulebase.warpinterface;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher with empty beforeTextChanged/afterTextChanged, so callers override only
 * onTextChanged.
 */
public abstract class OnTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
