// Stand-in for the Tencent X5 WebView's WebSettings (com.tencent.smtt, on android.webkit.WebSettings).
package com.tencent.smtt.sdk;

/**
 * Forwards each of its three setters to a wrapped android.webkit.WebSettings.
 */
public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    private final android.webkit.WebSettings mSettings;

    WebSettings(android.webkit.WebSettings settings) {
        mSettings = settings;
    }

    public void setJavaScriptEnabled(boolean flag) {
        mSettings.setJavaScriptEnabled(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        mSettings.setDomStorageEnabled(flag);
    }

    public void setCacheMode(int mode) {
        mSettings.setCacheMode(mode);
    }
}
