/*
 * Opens the back end's pre-order edit page in a web view. addWebView sets the title and takes the
 * view from the layout. The settings hook leaves the defaults unchanged, plain web and chrome
 * clients are returned, and initEvent loads the page.
 */
package com.prironor.main.modulepreorder.ui;

import com.prironor.main.core.Config;
import com.prironor.main.core.view.webview.BaseWebActivity;
import com.prironor.main.modulepreorder.R;
import com.prironor.main.modulepreorder.entity.bean.PreOrderBean;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 订单修改: the back-end's pre-order edit page for the pre-order id handed over under the PreOrderBean class name.
 */
public class PreOrderEditWebViewActivity extends BaseWebActivity {

    /**
     * 网页预录入订单修改地址(相对 baseIp)
     */
    private static final String WEB_PRE_ORDER_EDIT_URL = "web/preOrderEdit.html";

    @Override
    protected int initLayout() {
        return R.layout.preorder_activity_pre_order_edit_web_view;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void addWebView() {
        setToolbarTitle("订单修改");
        mWebView = findViewById(R.id.preorderEdit_webView);
    }

    /**
     * With extra P1 the address is baseIp followed by
     * web/preOrderEdit.html?preOrderId=P1&terminal=Android. The value is concatenated as it is,
     * and a missing extra becomes the text null.
     */
    @Override
    protected void initEvent() {
        // loaded once the settings and clients are in place
        mWebView.loadUrl(Config.baseIp + WEB_PRE_ORDER_EDIT_URL + "?preOrderId="
                + getIntent().getStringExtra(PreOrderBean.class.getName()) + "&terminal=Android");
    }

    @Override
    public void initWebViewSettings(WebSettings webSettings) {
    }

    @Override
    public WebViewClient initWebViewClient() {
        return new WebViewClient();
    }

    @Override
    public WebChromeClient initWebChromeClient() {
        return new WebChromeClient();
    }
}
