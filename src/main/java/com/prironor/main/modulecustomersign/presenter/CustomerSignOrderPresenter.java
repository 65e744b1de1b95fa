/*
 * Drives the customer-sign order screen: querying sign orders, loading delivery orders for one
 * order, confirming or cancelling a sign, and printing one or several orders. Each network method
 * creates CustomerSignService from RetrofitUtil, runs the call through RxObservableUtil
 * transformers, registers it with addSubscribe and hands the result to the view in onNext. The
 * print methods call PrintManager directly on the calling thread. Call parameters are read from
 * the view at call time; the presenter itself keeps only the view and its context.
 */
package com.prironor.main.modulecustomersign.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.presenter.BaseScanPresenter;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.core.util.ConvertMapUtils;
import com.prironor.main.core.util.X;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.core.util.scan.ScanManager;
import com.prironor.main.libbaidumap.entity.bean.BdLocation;
import com.prironor.main.libbaidumap.utils.LocationUtil;
import com.prironor.main.modulebase.cache.PermissionAccess;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.modulecustomersign.apis.CustomerSignService;
import com.prironor.main.modulecustomersign.contract.CustomerSignOrderContract;
import com.prironor.main.modulecustomersign.entity.bean.DeliveryOrderBean;
import com.prironor.main.modulecustomersign.entity.bean.SignOrderBean;
import com.prironor.main.modulecustomersign.entity.param.QuerySignOrderParam;
import com.prironor.main.moduleprint.PrintManager;
import com.prironor.main.moduleprint.entity.bean.PrintBean;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomerSignOrderPresenter extends BaseScanPresenter<CustomerSignOrderContract.View>
        implements CustomerSignOrderContract.Presenter {

    private CustomerSignOrderContract.View mView;
    private Context mContext;

    public CustomerSignOrderPresenter(CustomerSignOrderContract.View view, ScanManager scanManager,
                                      BroadcastReceiver mBroadcastReceiver) {
        // The scan manager and receiver are passed to BaseScanPresenter unchanged; this class does
        // not use them itself.
        super(view.getContext(), scanManager, mBroadcastReceiver);
        mView = view;
        mContext = mView.getContext();
    }

    @Override
    public void getSignOrderList() {
        QuerySignOrderParam querySignOrderParam = mView.getSignOrderParam();
        Map<String, String> signOrderParamMap;
        try {
            // The module name comes from the CUSTOMER_SIGNIN menu permission; the lookup and the
            // map conversion share one try so any exception from either aborts the query.
            querySignOrderParam.setModule(new PermissionAccess(X.app()).getPermissionByCode(MenuPressionStatus.CUSTOMER_SIGNIN.toString()).getName());
            signOrderParamMap = ConvertMapUtils.objectToMap(querySignOrderParam);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("查询参数异常");
            CrashReport.postCatchedException(e);
            return;
        }
        DialogUtil.createProgressDialog(mContext, "温馨提示", "正在查询中...");
        CustomerSignService customerSignService = RetrofitUtil.init().create(CustomerSignService.class);

        // The query parameter object is sent as the string map produced above.
        addSubscribe(customerSignService.getSignList(signOrderParamMap)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<List<SignOrderBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<SignOrderBean>> response) {
                        DialogUtil.dismissDialog();
                        // Rows and total are passed separately so the view can page against the
                        // server-side count.
                        mView.showSignOrderList(response.getRows(), response.getTotal());
                    }
                }));
    }

    @Override
    public void print(boolean isReprint) {
        // Prints only the order currently selected in the view; only its order id goes into the
        // print request.
        SignOrderBean selectSignOrder = mView.getSelectSignOrder();
        PrintBean printBean = new PrintBean();
        // Worked flags: isReprint false gives reprint false, pre-delivery true, delivery false;
        // isReprint true gives reprint true, pre-delivery false, delivery true; the stub flag is
        // true either way.
        printBean.setReprint(isReprint);
        printBean.setPrintPreDelivery(!isReprint);
        printBean.setPrintDelivery(isReprint);
        printBean.setPrintDeliverySutb(true);
        printBean.setOrderId(selectSignOrder.getOrderId());

        DialogUtil.createProgressDialog(mContext, "温馨提示", "正在打印。。。");
        new PrintManager().print(printBean);
        DialogUtil.dismissDialog();
    }

    @Override
    public void printBatch(boolean isReprint) {
        List<String> orderArr = new ArrayList<>();
        PrintBean printBean = new PrintBean();
        // Ids are collected in the order the view returns its selection and joined into one string
        // for printOrders; the flags match the single-order print.
        for (SignOrderBean signOrderBean : mView.selectSignOrderList()) {
            orderArr.add(signOrderBean.getOrderId());
        }
        printBean.setOrderId(CommonUtil.list2String(orderArr));
        printBean.setReprint(isReprint);
        printBean.setPrintPreDelivery(!isReprint);
        printBean.setPrintDelivery(isReprint);
        printBean.setPrintDeliverySutb(true);

        DialogUtil.createProgressDialog(mContext, "温馨提示", "正在打印。。。");
        new PrintManager().printOrders(printBean);
        DialogUtil.dismissDialog();
    }

    /**
     * No progress dialog is shown here; success only toasts and calls confirmSigninSuc, the same
     * callback confirmSignin uses.
     */
    @Override
    public void unSign(String orderId, String signId) {
        CustomerSignService customerSignService = RetrofitUtil.init().create(CustomerSignService.class);
        addSubscribe(customerSignService.cancelSign(orderId, signId)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        ToastUtil.showToast("取消签收成功");
                        // After a successful cancel, the list is queried again from page one with
                        // the view's current filters so the cancelled sign disappears.
                        mView.confirmSigninSuc();
                    }
                }));
    }

    @Override
    public void deliveryOrderForSign(String orderId) {
        // The dialog is dismissed in onNext, where the rows are handed to the view.
        DialogUtil.createProgressDialog(mContext, "温馨提示", "数据查询中...");
        CustomerSignService customerSignService = RetrofitUtil.init().create(CustomerSignService.class);

        addSubscribe(customerSignService.deliveryOrderForSign(orderId)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<List<DeliveryOrderBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<DeliveryOrderBean>> response) {
                        DialogUtil.dismissDialog();
                        mView.setDeliveryOrderData(response.getRows());
                    }
                }));
    }

    @Override
    public void confirmSignin(String orderId, String deliveryId, String signatureImgUrl, String returnType, String returnReason) {
        DialogUtil.createProgressDialog(mContext, "温馨提示", "签收中...");
        BdLocation bdLocation;
        // Coordinates are taken from LocationUtil only when it reports a location is available.
        if (LocationUtil.isGetLocation()) {
            bdLocation = LocationUtil.getLocation();
        } else {
            // No location available: send zero coordinates instead
            bdLocation = new BdLocation();
            bdLocation.setLatitude(0.0);
            bdLocation.setLongitude(0.0);
            // The city is filled in but only longitude and latitude are sent; with the fallback
            // both go out as "0.0".
            bdLocation.setCity("无");
        }
        CustomerSignService customerSignService = RetrofitUtil.init().create(CustomerSignService.class);
        // Coordinates are passed as strings, longitude before latitude.
        addSubscribe(customerSignService.confirmSignin(orderId, deliveryId, signatureImgUrl, returnType, returnReason,
                String.valueOf(bdLocation.getLongitude()), String.valueOf(bdLocation.getLatitude()))
                .compose(RxObservableUtil.rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        DialogUtil.dismissDialog();
                        ToastUtil.showToast("签收成功");
                        mView.confirmSigninSuc();
                    }
                }));
    }
}
