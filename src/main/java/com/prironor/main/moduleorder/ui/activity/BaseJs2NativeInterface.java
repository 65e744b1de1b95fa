/*
 * Exposes native Android features to JavaScript running in a BaseWebActivity page: toasts, logcat
 * output, closing the page, the cached login user and department list as JSON, order printing, a
 * progress dialog, image picking, photo preview and location pickers. Every bridge method works
 * directly on the activity given to the constructor. Pickers are started for a result with request
 * codes 103, 1 and 2, so the picked data comes back in the hosting activity's onActivityResult,
 * which has to hand it to the page. The type string, set from native code, decides whether the
 * two-argument print closes the page afterwards.
 */
package com.prironor.main.moduleorder.ui.activity;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.Config;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.core.util.GsonUtil;
import com.prironor.main.core.util.PreManager;
import com.prironor.main.core.util.ViewUtil;
import com.prironor.main.core.util.img.ImgChoice;
import com.prironor.main.core.util.log.LogUtils;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.core.view.webview.BaseWebActivity;
import com.prironor.main.modulebase.cache.DepartmentAccess;
import com.prironor.main.modulebase.cache.SharedPreferencesUser;
import com.prironor.main.moduleorder.entity.param.OrderAddNewModiyfApplyParam;
import com.prironor.main.moduleprint.PrintManager;
import com.prironor.main.moduleprint.entity.bean.PrintBean;

import java.util.ArrayList;
import java.util.List;

public class BaseJs2NativeInterface {

    private final String TAG = BaseJs2NativeInterface.class.getName();
    /**
     * 请求
     */
    private int REQUEST_CODE_CHOOSE = 103;
    /**
     * 上下文
     */
    private BaseWebActivity mContext;
    /**
     * Only the value "订单提取" changes behaviour: with it, print(orderId, endLabel) finishes the
     * activity after sending the job. Null or any other value leaves the page open.
     */
    private String type;

    public BaseJs2NativeInterface(BaseWebActivity base) {
        mContext = base;
    }

    /**
     * 设置类型
     *
     * @param type 类型
     */
    public void setType(String type) {
        // Has no @JavascriptInterface annotation, so only native code can switch the
        // print-then-close behaviour, and it has to do so before the page prints.
        this.type = type;
    }

    @JavascriptInterface
    public void toast(String text) {
        ToastUtil.showToast(text);
    }

    @JavascriptInterface
    public void log(String text) {
        // Page messages go to logcat under the "http" tag with a "jsNetLog: " prefix, so they can
        // be filtered by that tag and prefix.
        Log.i("http", "jsNetLog: " + text);
    }

    @JavascriptInterface
    public void exit() {
        // Finishing mContext is what closes the web page; the null check only protects a bridge
        // built without an activity.
        if (mContext != null) {
            mContext.finish();
        }
    }

    @JavascriptInterface
    public String getLoginData() {
        // The cached user is turned into a JSON string with Gson, because the page receives
        // strings rather than Java objects.
        return GsonUtil.GsonString(SharedPreferencesUser.getInstance().getUser(mContext));
    }

    @JavascriptInterface
    public String getDepartmentData() {
        // A new DepartmentAccess is created on each call, and the whole department list it returns
        // is sent as one JSON string.
        return GsonUtil.GsonString(new DepartmentAccess(mContext).queryAllDept());
    }


    @JavascriptInterface
    public void print(String orderId, boolean isPrintLable, boolean isPrintOrder, int endLabel) {
        LogUtils.i("printOrder orderId：" + orderId + "---isPrintLable:" + isPrintLable + "---isPrintOrder:" + isPrintOrder + "---endLabel:" + endLabel);

        // Forwards to print(orderId, isPrintOrder, endLabel), which in turn reaches print(orderId,
        // endLabel). Every multi-argument print therefore builds the same job and runs the same
        // "订单提取" close check.
        print(orderId, isPrintOrder, endLabel);
    }

    @JavascriptInterface
    public void print(String orderId, int endLabel) {
        LogUtils.i("printOrder orderId：" + orderId + "---endLabel:" + endLabel);
        // Builds one job with start label 1 and end label endLabel (endLabel 3 gives 1..3). The
        // customer, stub and label flags are read from the global Config values at the moment of
        // the call.
        PrintBean printObj = new PrintBean();
        printObj.setOrderId(orderId);
        printObj.setPrintCustomer(Config.printCustomer);
        printObj.setPrintSutb(Config.printStub);
        printObj.setStartLabel(1);
        printObj.setEndLabel(endLabel);
        printObj.setPrintLabel(Config.printLabel);
        new PrintManager().print(printObj);

        // 订单提取时，打印后关闭页面
        if ("订单提取".equals(type)) {
            // Runs after the job has been passed to PrintManager, so the page closes only once
            // printing has been requested.
            mContext.finish();
        }
    }

    @JavascriptInterface
    public void print(String orderId, boolean isPrintOrder, int endLabel) {
        LogUtils.i("printOrder orderId：" + orderId + "---isPrintOrder:" + isPrintOrder + "---endLabel:" + endLabel);
        print(orderId, endLabel);
    }

    @JavascriptInterface
    public void print(String orderId) {
        LogUtils.i("printOrder orderId：" + orderId);
        // Unlike the multi-argument forms, this sends end label 0 and skips the "订单提取" check, so
        // the page always stays open.
        ToastUtil.showToast("正在打印...");
        PrintBean printObj = new PrintBean();
        printObj.setOrderId(orderId);
        printObj.setPrintCustomer(Config.printCustomer);
        printObj.setPrintSutb(Config.printStub);
        printObj.setStartLabel(1);
        printObj.setEndLabel(0);
        printObj.setPrintLabel(Config.printLabel);
        new PrintManager().print(printObj);
    }

    @JavascriptInterface
    public void createLoading(String title, String content) {
        // Shows a progress dialog on the activity. The page has to call cancelLoading to remove
        // it, because nothing here closes it.
        DialogUtil.createProgressDialog(mContext, title, content);
    }

    @JavascriptInterface
    public void cancelLoading() {
        DialogUtil.dismissDialog();
    }

    @JavascriptInterface
    public void choosePic(int maxImgCount, boolean canReTake, boolean saveSystemAlbums) {
        // A count below 1, such as 0 or -2, falls back to 9. The selection comes back to the
        // activity under request code 103.
        ImgChoice.choosePic(mContext, maxImgCount < 1 ? 9 : maxImgCount, REQUEST_CODE_CHOOSE);
    }

    @JavascriptInterface
    public void openFile(String urls, String currentPosition) {
        LogUtils.i("openFile pathList=" + urls + ",position=" + currentPosition);
        // urls must be a JSON array of strings. The parsed list and the position string are passed
        // to the preview page as ARouter extras.
        List<String> list = GsonUtil.parseArray(urls, new TypeToken<List<String>>() {
        });
        ARouter.getInstance().build("/base/PreviewPhotoActivity").withString("currentPosition", currentPosition).withStringArrayList("urls", (ArrayList<String>) list).navigation();
    }

    /**
     * 打开定位页面
     */
    @JavascriptInterface
    public void searchPosition() {
        // If ViewUtil.isFastClick reports a repeated call, the method returns without navigating,
        // which keeps duplicate picker pages from stacking.
        if (ViewUtil.isFastClick()) {
            return;
        }
        // Request code 1 is how the host activity tells the plain location result apart from the
        // department result.
        ARouter.getInstance().build("/map/LocationActivity")
                .navigation(mContext, 1);
    }

    /**
     * 部门
     */
    @JavascriptInterface
    public void searchPositionDisc() {
        if (ViewUtil.isFastClick()) {
            return;
        }
        // Uses request code 2, the same code as the five-argument overload, so both return through
        // the same result branch.
        ARouter.getInstance().build("/map/LocationDeptActivity")
                .navigation(mContext, 2);
    }

    /**
     * 部门
     */
    @JavascriptInterface
    public void searchPositionDisc(String address, String latitude, String longitude, String deptId, String deptName) {

        if (ViewUtil.isFastClick()) {
            return;
        }
        // The coordinate strings go through CommonUtil.judgmentCostValue before
        // Double.parseDouble. If the result isn't numeric, the NumberFormatException propagates
        // out of this bridge call.
        ARouter.getInstance().build("/map/LocationDeptActivity")
                .withString("address", address)
                .withDouble("latitude", Double.parseDouble(CommonUtil.judgmentCostValue(latitude)))
                .withDouble("longitude", Double.parseDouble(CommonUtil.judgmentCostValue(longitude)))
                .withString("deptId", deptId)
                .withString("deptName", deptName)
                .navigation(mContext, 2);
    }

    @JavascriptInterface
    public String getOrderModifyApplyParam() {
        // Reads the string PreManager keeps under the fully qualified class name of
        // OrderAddNewModiyfApplyParam, so whatever stores it must use that same key.
        return PreManager.instance().getString(OrderAddNewModiyfApplyParam.class.getName());
    }


}
