// Stand-in for the Tencent X5 WebView's JsResult (com.tencent.smtt): the pending answer to a page's alert.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    /** Answers the alert, so the page's script goes on. */
    void confirm();
}
