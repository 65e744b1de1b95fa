/*
 * Holds the Application in a static field for code that has no Context. app() returns null until
 * init has been called.
 */
package com.prironor.main.core.util;

import android.app.Application;

/**
 * 全局Application，BaseApplication.onCreate中设置
 */
public class X {

    private static Application mApp;

    public static void init(Application app) {
        mApp = app;
    }

    public static Application app() {
        return mApp;
    }

}
