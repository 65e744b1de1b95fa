package com.prironor.main.modulebase.warpinterface;

import android.widget.AdapterView;

/**
 * OnItemSelectedListener with an empty onNothingSelected, so callers override only
 * onItemSelected.
 */
public abstract class OnItemSelected implements AdapterView.OnItemSelectedListener {

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
