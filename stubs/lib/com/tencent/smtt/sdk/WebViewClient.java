// Stand-in for the Tencent X5 WebView's WebViewClient (com.tencent.smtt, on android.webkit): pages open inside the view.
package com.tencent.smtt.sdk;

public class WebViewClient {
}
