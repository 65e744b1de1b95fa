/*
 * Template for screens that host a WebView. initView has the subclass create mWebView, turns on
 * JavaScript, then lets the subclass adjust settings and supply the page and chrome clients. The
 * cache helpers below act on that same view, so they rely on initView having run.
 */
package com.prironor.main.core.view.webview;

import android.webkit.WebStorage;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.BaseActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 网页页面：子类在 addWebView 中取得 mWebView 并开始加载，设置与客户端由子类给出
 */
public abstract class BaseWebActivity<T extends IBasePresenter> extends BaseActivity<T> {

    /**
     * Set by the subclass inside addWebView; initView reads it right after that call, so it must
     * not be null by then.
     */
    protected WebView mWebView;

    protected abstract void addWebView();

    public abstract void initWebViewSettings(WebSettings webSettings);

    public abstract WebViewClient initWebViewClient();

    public abstract WebChromeClient initWebChromeClient();

    @Override
    protected void initView() {
        addWebView();
        // JavaScript is enabled before initWebViewSettings, so a subclass can still switch it off
        // there.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        initWebViewSettings(webSettings);
        mWebView.setWebViewClient(initWebViewClient());
        mWebView.setWebChromeClient(initWebChromeClient());
    }

    @Override
    protected void initEvent() {
    }

    /**
     * 清除网页缓存
     */
    protected void clearWebViewCache() {
        mWebView.clearCache(true);
    }

    /**
     * 清除网页的 localStorage
     */
    protected void clearWebViewLocalCache() {
        // Uses the platform WebStorage singleton, so stored data is deleted for every origin, not
        // only for pages shown in mWebView.
        WebStorage.getInstance().deleteAllData();
    }

    protected void setCacheMode(int cacheMode) {
        mWebView.getSettings().setCacheMode(cacheMode);
    }
}
