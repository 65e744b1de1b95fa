/*
 * Hosts the web order-entry page and chooses which variant to open from intent extras: editing an
 * existing waybill, a change request, extracting a pre-entered order, or express/project or
 * regular entry chosen by menu code. initPresenter must run first, because addWebView's callback
 * reads the fields it fills. addWebView registers OrderInputJs2NativeInterface as js2NativeBridge
 * and then asks for the current web version. A changed version clears the WebView caches and loads
 * without cache, while a failed lookup still opens the page, just without the version parameter.
 * Picker results the page requests through the bridge return in onActivityResult: images are
 * compressed and uploaded, and picked locations are escaped and passed to page functions through
 * javascript: URLs.
 */
package com.prironor.main.moduleorder.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prironor.main.core.BaseApplication;
import com.prironor.main.core.Config;
import com.prironor.main.core.util.GsonUtil;
import com.prironor.main.core.util.file.FileOpenUtil;
import com.prironor.main.core.util.log.LogUtils;
import com.prironor.main.core.view.webview.BaseWebActivity;
import com.prironor.main.modulebase.UploadUtil;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.moduleorder.R;
import com.prironor.main.moduleorder.entity.bean.AppWebVersionBean;
import com.prironor.main.moduleorder.entity.bean.OrderBean;
import com.prironor.main.moduleorder.entity.param.OrderAddNewModiyfApplyParam;
import com.prironor.main.moduleorder.utils.GetAppWebVersionUtil;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zhihu.matisse.Matisse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * 运单录入
 */
@Route(path = "/order/OrderInputWebViewActivity")
public class OrderInputWebAcitivty extends BaseWebActivity {

    /**
     * 选择图片请求码
     */
    private static final int REQUEST_CODE_CHOOSE = 103;
    // 选择的图片
    private List<String> mSelected;
    // 上传的图片url
    private List<String> mUploadedFileId;
    // 按钮权限
    private String mMenuPression;
    // 运单修改信息
    private OrderBean mOrderBean;
    // 改单申请参数
    private OrderAddNewModiyfApplyParam mAddNewModiyfApplyParam;
    // 运单号
    private String mOrderNo;
    // 预录入订单
    private String mPreOrderJsonIntent;

    @Override
    protected int initLayout() {
        return R.layout.order_activity_order_input_web_acitivty;
    }

    @Override
    protected void initPresenter() {
        // Created before any result can arrive, because each successful upload batch is appended
        // to this list for the life of the activity.
        mUploadedFileId = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            // The "code" extra is the menu permission that selects express/project or regular
            // entry when no earlier extra applies.
            mMenuPression = intent.getStringExtra("code");
            // 运单修改、运单修改申请
            mOrderBean = (OrderBean) intent.getSerializableExtra(OrderBean.class.getName());
            // Edit mode depends on mOrderNo. It stays null when there is no OrderBean, and stays
            // empty when the bean has no number.
            if (mOrderBean != null) {
                mOrderNo = mOrderBean.getOrderNo();
            }
            Log.i("", "---orderNo:" + mOrderNo);
            // 改单申请
            mAddNewModiyfApplyParam = intent.getParcelableExtra(OrderAddNewModiyfApplyParam.class.getName());
            // Raw pre-order JSON; it is URL-encoded later, when it is placed in the query string.
            mPreOrderJsonIntent = intent.getStringExtra("PreOrderJson");
        }
    }

    @Override
    protected void addWebView() {
        mWebView = findViewById(R.id.webView);
        OrderInputJs2NativeInterface js2NativeInterface = new OrderInputJs2NativeInterface(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents turns on only when the FLAG_DEBUGGABLE bit is set
            // in the app's flags.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // Registered before any loadUrl below runs, so the page finds js2NativeBridge once it
        // loads.
        mWebView.addJavascriptInterface(js2NativeInterface, "js2NativeBridge");

        GetAppWebVersionUtil.getAppWebVersion("appWebVersion", new GetAppWebVersionUtil.GetAppWebVersionData() {
            @Override
            public void returnAppWebVersion(AppWebVersionBean objBean) {
                // Compares against the static Config value. Example: Config holds 1.0 and the
                // server says 1.1, so both caches are cleared, LOAD_NO_CACHE is set and Config
                // becomes 1.1. A later open in the same process then matches and uses
                // LOAD_DEFAULT.
                if (!Config.WEB_ORDER_VERSION.equals(objBean.getParamValue())) {
                    Config.WEB_ORDER_VERSION = objBean.getParamValue();
                    //清除缓存
                    clearWebViewCache();
                    //清除 H5 localStorage
                    clearWebViewLocalCache();
                    setCacheMode(WebSettings.LOAD_NO_CACHE);
                } else {
                    setCacheMode(WebSettings.LOAD_DEFAULT);
                }

                // The branches are tried in fixed order: order number, change request, pre-order,
                // express code, input code. The first match decides both the title and the URL.
                if (!TextUtils.isEmpty(mOrderNo)) {
                    // 修改订单
                    setToolbarTitle("运单修改");
                    // The edit URL carries orderNo, terminal=Android, the bean's orderStatus and
                    // the version just stored in Config.
                    mWebView.loadUrl(Config.baseIp + Config.WEB_ORDER_URL + "?orderNo=" + mOrderNo + "&terminal=Android&orderStatus=" +
                            mOrderBean.getOrderStatus() + "&version=" + Config.WEB_ORDER_VERSION);
                } else if (mAddNewModiyfApplyParam != null) {
                    setToolbarTitle("改单申请");
                    mWebView.loadUrl(Config.baseIp + Config.WEB_ORDER_URL + "?orderNo=" + mAddNewModiyfApplyParam.getOrderNo() + "&terminal=Android&fromType=editApply&version=" + Config.WEB_ORDER_VERSION);
                } else if (!TextUtils.isEmpty(mPreOrderJsonIntent)) {
                    // 由预录入进来，打印后关闭页面
                    setToolbarTitle("订单提取");
                    // Must be set before the page can print, so that print(orderId, endLabel)
                    // closes the activity in this mode.
                    js2NativeInterface.setType("订单提取");
                    //预运单:mPreOrderJsonIntent
                    mWebView.loadUrl(String.format("%s?preOrder=%s&terminal=Android", Config.baseIp + Config.WEB_ORDER_URL, Uri.encode(mPreOrderJsonIntent)));
                    LogUtils.i("preorder:" + String.format("%s?preOrder=%s&terminal=Android", Config.baseIp + Config.WEB_ORDER_URL, mPreOrderJsonIntent));
                } else if (mMenuPression.equals(MenuPressionStatus.ORDER_INPUT_EXPREE.toString())) {
                    // 快运/项目录入
                    setToolbarTitle("快运/项目录入");
                    mWebView.loadUrl(Config.baseIp + Config.WEB_ORDER_EXPRESS_URL + "?terminal=Android&version=" + Config.WEB_ORDER_VERSION);
                    if (!Config.WEB_ORDER_VERSION.equals(objBean.getParamValue())){
                        mWebView.reload();
                    }
                } else if (mMenuPression.equals(MenuPressionStatus.ORDER_INPUT.toString())) {
                    // 运单录入
                    setToolbarTitle("运单录入");
                    mWebView.loadUrl(Config.baseIp + Config.WEB_ORDER_URL + "?terminal=Android&version=" + Config.WEB_ORDER_VERSION);
                    if (!Config.WEB_ORDER_VERSION.equals(objBean.getParamValue())){
                        mWebView.reload();
                    }
                }
            }

            @Override
            public void onError() {
                // Failure path: the same priority order as above, with no version parameter and no
                // change to the cache mode.
                if (!TextUtils.isEmpty(mOrderNo)) {
                    // 修改订单
                    setToolbarTitle("运单修改");
                    mWebView.loadUrl(Config.baseIp + Config.WEB_ORDER_URL + "?orderNo=" + mOrderNo + "&terminal=Android&orderStatus=" +
                            mOrderBean.getOrderStatus());
                } else if (mAddNewModiyfApplyParam != null) {
                    setToolbarTitle("改单申请");
                    mWebView.loadUrl(Config.baseIp + Config.WEB_ORDER_URL + "?orderNo=" + mAddNewModiyfApplyParam.getOrderNo() + "&terminal=Android&fromType=editApply");
                } else if (!TextUtils.isEmpty(mPreOrderJsonIntent)) {
                    // 由预录入进来，打印后关闭页面
                    setToolbarTitle("订单提取");
                    js2NativeInterface.setType("订单提取");
                    //预运单:mPreOrderJsonIntent
                    mWebView.loadUrl(String.format("%s?preOrder=%s&terminal=Android", Config.baseIp + Config.WEB_ORDER_URL, Uri.encode(mPreOrderJsonIntent)));
                } else if (MenuPressionStatus.ORDER_INPUT_EXPREE.toString().equals(mMenuPression)) {
                    // 快运/项目录入
                    setToolbarTitle("快运/项目录入");
                    mWebView.loadUrl(Config.baseIp + Config.WEB_ORDER_EXPRESS_URL + "?terminal=Android");
                } else {
                    // Any case not matched above, including a null or unknown menu code, ends up
                    // on the regular order-entry page.
                    setToolbarTitle("运单录入");
                    mWebView.loadUrl(Config.baseIp + Config.WEB_ORDER_URL + "?terminal=Android");
                }
            }
        });
    }

    @Override
    public void initWebViewSettings(WebSettings webSettings) {
        // DOM storage lets the page use localStorage, which clearWebViewLocalCache empties when
        // the version changes.
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }

    @Override
    public WebViewClient initWebViewClient() {
        return new WebViewClient();
    }

    @Override
    public WebChromeClient initWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Replaces the page's alert with a native dialog titled "Alert" that can't be
                // cancelled, so the user has to press OK.
                AlertDialog.Builder builder = new AlertDialog.Builder(OrderInputWebAcitivty.this);
                builder.setTitle("Alert");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        (dialog, which) -> result.confirm());
                builder.setCancelable(false);
                builder.create().show();
                // Returning true tells the WebView the alert has been handled, so it shows no
                // dialog of its own.
                return true;

            }
        };
    }

    /**
     * 返回的数据
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image branch: it matches only when the requestCode is 103, the result is OK and data is
        // present; cancelled picks do nothing.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK && null != data) {
            mSelected = Matisse.obtainPathResult(data);
            // Luban compresses the paths synchronously via get() on an io thread, and the results
            // move to the main thread for upload. An error is logged and replaced by an empty
            // stream, so no upload or page call follows.
            Flowable
                    .just(mSelected)
                    .observeOn(Schedulers.io())
                    .map(list -> Luban.with(OrderInputWebAcitivty.this)
                            .setTargetDir(FileOpenUtil.getLubanPath())
                            .load(list)                     // 传人要压缩的图片列表
                            .get())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(e -> Log.e("Luban", e.getMessage()))
                    .onErrorResumeNext(Flowable.empty())
                    .subscribe(
                            list -> UploadUtil.postMultiFile(list, fileId -> {
                                // Skips null or empty ID lists, and also skips when onDestroy has
                                // already set mWebView to null.
                                if (fileId != null && fileId.size() > 0 && mWebView != null) {
                                    mUploadedFileId.addAll(fileId);
                                    String uploadedFils = GsonUtil.GsonString(fileId);
                                    LogUtils.e("javascript:uploadPhotoSuccess('" + Config.baseIp + "','" + uploadedFils + "')");
                                    // For IDs ["a1","b2"] the Gson text is escaped to
                                    // [\"a1\",\"b2\"], giving
                                    // uploadPhotoSuccess('<baseIp>','[\"a1\",\"b2\"]'). The page
                                    // receives the base address and the JSON array.
                                    mWebView.loadUrl("javascript:uploadPhotoSuccess('" + Config.baseIp + "','" + escapeJsString(uploadedFils) + "')");
                                }
                            })
                    );
        }
        // Location result from searchPosition; the extras keys "Iat" and "Ing" are read exactly as
        // spelled.
        if (resultCode == RESULT_OK && requestCode == 1 && null != data && data.getExtras() != null) {
            // 参数依次为：地址、纬度、经度
            Bundle bundle = data.getExtras();
            String lat = bundle.getString("Iat");
            String lng = bundle.getString("Ing");
            String address = bundle.getString("DetailedAddress");
            // Each value is escaped before it is placed inside single quotes. A null extra arrives
            // in the page as the string 'null'.
            mWebView.loadUrl(String.format("javascript:chooseMapSuccess('%s','%s','%s')",
                    escapeJsString(address), escapeJsString(lat), escapeJsString(lng)));
        }
        // Department location result from searchPositionDisc, which is given request code 2 on the
        // bridge side.
        if (resultCode == RESULT_OK && requestCode == 2 && null != data && data.getExtras() != null) {
            // 参数依次为：地址、纬度、经度、部门ID、部门名称
            Bundle bundle = data.getExtras();
            String lat = bundle.getString("Iat");
            String lng = bundle.getString("Ing");
            String address = bundle.getString("DetailedAddress");
            String deptId = bundle.getString("deptId");
            String deptName = bundle.getString("deptName");
            // The page receives five quoted arguments in order: address, latitude, longitude,
            // department id and department name.
            mWebView.loadUrl(String.format("javascript:chooseMapSuccess('%s','%s','%s','%s','%s')",
                    escapeJsString(address), escapeJsString(lat), escapeJsString(lng),
                    escapeJsString(deptId), escapeJsString(deptName)));
        }
    }

    /**
     * 转义为 JavaScript 单引号字符串内容
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            // Returns the bare word null. Because every call site wraps the result in quotes, the
            // page gets the four-letter string 'null'.
            return "null";
        }
        // Reserves 16 extra characters, since escapes grow the output, e.g. "'" becomes \' .
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Backslash, both quote marks, \n and \r are escaped, so the value can neither close
            // the surrounding '...' literal nor break the line.
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '<':
                case '>':
                case '%':
                case '&':
                case '\u2028':
                case '\u2029':
                    sb.append(String.format("\\u%04x", (int) c));
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before super.onDestroy. Nulling mWebView makes upload callbacks
        // that arrive late skip their page call at the null check.
        if (mWebView != null) {
            mWebView.clearFormData();
            mWebView.removeAllViews();
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
        // 内存泄露检测
        BaseApplication.getRefWatcher(this).watch(this);
    }
}
