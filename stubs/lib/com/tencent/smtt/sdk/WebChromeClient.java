// Stand-in for the Tencent X5 WebView's WebChromeClient (com.tencent.smtt, on android.webkit): a page's alerts.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {

    /** @return true when handled here; false lets the platform show its own alert */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }
}
