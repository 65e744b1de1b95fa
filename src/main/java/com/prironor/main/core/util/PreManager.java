/*
 * Lazily creates one process-wide SharedPreferences wrapper, private to the app and named after
 * this class. The constructor takes the Application from X, so X.init must have run before the
 * first instance() call. instance() is synchronized so that two threads cannot build two wrappers.
 */
package com.prironor.main.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 通用键值存储
 */
public class PreManager {

    private static PreManager mInstance;

    private final SharedPreferences mPreferences;

    private PreManager() {
        mPreferences = X.app().getSharedPreferences(PreManager.class.getName(), Context.MODE_PRIVATE);
    }

    public static synchronized PreManager instance() {
        if (mInstance == null) {
            mInstance = new PreManager();
        }
        return mInstance;
    }

    /**
     * 没有该键时返回""
     */
    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

}
