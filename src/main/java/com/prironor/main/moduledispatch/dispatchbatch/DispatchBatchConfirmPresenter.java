/*
 * Sends the batch confirmation screen's requests to DispatchService through Retrofit and Rx,
 * registers each subscription with addSubscribe, and answers through the view it was built with. A
 * query marks every returned row as normal before showing it. Both confirmation calls share one
 * success path: toast the server message, print the dispatch slip as a first print, then ask the
 * view to reload. confirmSignin also sends the current longitude and latitude, or zeros when no
 * location is available.
 */
package com.prironor.main.moduledispatch.dispatchbatch;

import android.content.Context;

import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.presenter.BasePresenter;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.libbaidumap.entity.bean.BdLocation;
import com.prironor.main.libbaidumap.utils.LocationUtil;
import com.prironor.main.moduledispatch.api.DispatchService;
import com.prironor.main.moduledispatch.entity.bean.DispatchConfirmListBean;
import com.prironor.main.moduleprint.PrintManager;
import com.prironor.main.moduleprint.entity.bean.PrintBean;

import java.util.List;

public class DispatchBatchConfirmPresenter extends BasePresenter<DispatchBatchConfirmContract.View> implements DispatchBatchConfirmContract.Presenter {

    private DispatchBatchConfirmContract.View mView;
    /**
     * Taken from the view at construction and used for the print progress dialog; here it is the
     * activity itself.
     */
    private Context mContext;

    public DispatchBatchConfirmPresenter(DispatchBatchConfirmContract.View mView) {
        this.mView = mView;
        this.mContext = mView.getContext();
    }

    @Override
    public void queryDispatchTaskOrderData(String deliveryId, int pageNum, int pageSize) {
        addSubscribe(RetrofitUtil.init().create(DispatchService.class)
                .selectDeliveryDtlByEmployeeId(deliveryId, pageNum, pageSize)
                .compose(RxObservableUtil.rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<List<DispatchConfirmListBean.DeliveryDtlListBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<DispatchConfirmListBean.DeliveryDtlListBean>> listBaseResp) {
                        // getRows holds the reply's rows, and each one's order status is
                        // overwritten with "normal" before display.
                        List<DispatchConfirmListBean.DeliveryDtlListBean> deliveryDtlListBeans = listBaseResp.getRows();
                        for (DispatchConfirmListBean.DeliveryDtlListBean deliveryDtlListBean : deliveryDtlListBeans) {
                            deliveryDtlListBean.setOrderStatus("normal");
                        }
                        mView.showDispatchTaskOrderData(deliveryDtlListBeans);
                    }
                }));
    }

    /**
     * 确认签收
     */
    @Override
    public void confirmSignin(String orderId, String deliveryId, String signatureImgUrl, String returnType, String returnReason) {
        BdLocation locationInfo;
        if (LocationUtil.isGetLocation()) {
            locationInfo = LocationUtil.getLocation();
        } else {
            // Without a location fix, a placeholder is built with zero coordinates; its city is
            // set, but only longitude and latitude go into the request.
            locationInfo = new BdLocation();
            locationInfo.setLatitude(0.000000);
            locationInfo.setLongitude(0.000000);
            locationInfo.setCity("无");
        }
        // Longitude comes before latitude in the arguments, each turned into text by
        // String.valueOf, so the fallback sends "0.0" for both.
        addSubscribe(RetrofitUtil.init().create(DispatchService.class)
                .confirmSignin(orderId, deliveryId, signatureImgUrl, returnType, returnReason, String.valueOf(locationInfo.getLongitude()),
                        String.valueOf(locationInfo.getLatitude()))
                .compose(RxObservableUtil.rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResp) {
                        ToastUtil.showToast(objectBaseResp.getMsg());
                        // The slip is printed before the view reloads the list, and the print is
                        // not marked as a reprint.
                        printDiscpath(orderId, false);
                        mView.afterConfirmSigninOption();
                    }
                }));
    }

    /**
     * 打印派送单
     * orderId 运单ID
     */
    @Override
    public void printDiscpath(String orderId, boolean reprint) {
        // The dialog is dismissed as soon as print returns, so it covers only the time that call
        // takes before returning.
        DialogUtil.createProgressDialog(mContext, "提示", "正在打印...");
        PrintBean printBean = new PrintBean();
        printBean.setOrderId(orderId);
        printBean.setPrintDispath(true);
        printBean.setReprint(reprint);
        new PrintManager().print(printBean);
        DialogUtil.dismissDialog();
    }

    /**
     * 确认签收并提交签名图片URL
     *
     * @param orderId       运单ID
     * @param deliveryId    派送单ID
     * @param signatureUrl  签名图片URL路径
     */
    @Override
    public void confirmSigninAndSignatureUrl(String orderId, String deliveryId, String signatureUrl) {
        // Unlike confirmSignin, this sends no location and no return fields, only the ids and the
        // uploaded signature URL.
        addSubscribe(RetrofitUtil.init().create(DispatchService.class)
                .confirmSigninAndSignatureUrl(orderId, deliveryId, signatureUrl)
                .compose(RxObservableUtil.rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResp) {
                        ToastUtil.showToast(objectBaseResp.getMsg());
                        printDiscpath(orderId, false);
                        mView.afterConfirmSigninOption();
                    }
                }));
    }

}
