/*
 * Presenter for dispatch confirmation. Each server call builds a DispatchService through
 * RetrofitUtil, applies the rxHttp transformer and subscribes a BaseObserver tied to the view. The
 * subscription is registered with addSubscribe, and success is handled in onNext only. Successful
 * sign-ins show the server message. A batch sign-in then reloads the list, and a signature sign-in
 * prints the dispatch slip and notifies the view. Navigation builds a baidumap URI from the
 * order's address and coordinates and hands it to an external app through an Intent.
 */
package com.prironor.main.moduledispatch.dispatchconfirm;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.presenter.BaseScanPresenter;
import com.prironor.main.core.util.GsonUtil;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.core.util.scan.ScanManager;
import com.prironor.main.libbaidumap.entity.bean.BdLocation;
import com.prironor.main.libbaidumap.utils.LocationUtil;
import com.prironor.main.moduledispatch.api.DispatchService;
import com.prironor.main.moduledispatch.entity.bean.DispatchConfirmListBean;
import com.prironor.main.moduledispatch.entity.param.DeliveryBatchSignIn;
import com.prironor.main.moduleprint.PrintManager;
import com.prironor.main.moduleprint.entity.bean.PrintBean;

import java.util.List;

public class DispatchConfirmPresenter extends BaseScanPresenter<DispatchConfirmContract.View> implements DispatchConfirmContract.Presenter {
    /**
     * Both mView and mContext come from the view given to the constructor. mContext is used for
     * progress dialogs and to start the navigation activity.
     */
    private DispatchConfirmContract.View mView;
    private Context mContext;

    public DispatchConfirmPresenter(DispatchConfirmContract.View mView, ScanManager scanManager, BroadcastReceiver receiver) {
        super(mView.getContext(), scanManager, receiver);
        this.mView = mView;
        mContext = mView.getContext();
    }

    @Override
    public void queryDispatchTaskOrderData(String deliverId, int pageNum, int pageSize) {
        // The deliverer id, page number and page size go unchanged to
        // selectDeliveryDtlByEmployeeId. The response rows are passed straight to the view.
        addSubscribe(RetrofitUtil.init().create(DispatchService.class).selectDeliveryDtlByEmployeeId(deliverId, pageNum, pageSize)
                .compose(RxObservableUtil.<BaseResponse<List<DispatchConfirmListBean.DeliveryDtlListBean>>>rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<List<DispatchConfirmListBean.DeliveryDtlListBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<DispatchConfirmListBean.DeliveryDtlListBean>> response) {
                        mView.showDispatchTaskOrderData(response.getRows());
                    }
                }));
    }

    @Override
    public void confirmSignin(String orderId, String deliveryId, String signatureImgUrl, String returnType, String returnReason) {
        BdLocation location;
        // With no location fix, a placeholder location is used: latitude and longitude 0 and city
        // "无". The sign-in is still sent, with zero coordinates.
        if(LocationUtil.isGetLocation()) {
            location = LocationUtil.getLocation();
        }else {
            location = new BdLocation();
            location.setLatitude(0);
            location.setLongitude(0);
            location.setCity("无");
        }
        // Longitude is sent before latitude, and both are converted to strings.
        addSubscribe(RetrofitUtil.init().create(DispatchService.class).confirmSignin(orderId, deliveryId, signatureImgUrl, returnType, returnReason, String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()))
        .compose(RxObservableUtil.rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        ToastUtil.showToast(response.getMsg());
                    }
                }));
    }

    @Override
    public void confirmBatchSignin(List<DeliveryBatchSignIn> batchSignIn) {
        // The progress dialog opens before the request and is dismissed in onNext once the server
        // has answered.
        DialogUtil.createProgressDialog(mContext, "提示", "正在提交...");
        // The whole list is serialised into one JSON string and sent as a single parameter.
        addSubscribe(RetrofitUtil.init().create(DispatchService.class).confirmBatchSignin(GsonUtil.GsonString(batchSignIn))
                .compose(RxObservableUtil.rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Object> data) {
                        DialogUtil.dismissDialog();
                        // After the message is shown, the list is reloaded with a null deliveryId,
                        // page 1 and page size 1000.
                        ToastUtil.showToast(data.getMsg());
                        //更新界面
                        queryDispatchTaskOrderData(null, 1, 1000);
                    }
                }));
    }

    @Override
    public void printDiscpath(String orderId, boolean reprint){
        DialogUtil.createProgressDialog(mContext, "提示", "正在打印...");
        // setPrintDispath(true) marks the job as a dispatch slip. The dialog is dismissed right
        // after print() returns.
        PrintBean printBean = new PrintBean();
        printBean.setOrderId(orderId);
        printBean.setPrintDispath(true);
        printBean.setReprint(reprint);
        new PrintManager().print(printBean);
        DialogUtil.dismissDialog();
    }


    @Override
    public void confirmSigninByScan(String barcode, String locationTime) {

    }

    @Override
    public void confirmSigninAndSignatureUrl(String orderId, String signatureUrl, String deliveryId) {
        // The service takes deliveryId before signatureUrl, which is the reverse of this method's
        // parameter order.
        addSubscribe(RetrofitUtil.init().create(DispatchService.class).confirmSigninAndSignatureUrl(orderId, deliveryId, signatureUrl)
                .compose(RxObservableUtil.rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        ToastUtil.showToast(response.getMsg());
                        // After a successful sign-in, the dispatch slip of orderId is printed as
                        // a first print (not a reprint) before the view is told.
                        printDiscpath(orderId, false);
                        // The view is notified after the print call, so the slip print is started
                        // first.
                        mView.afterConfirmSigninOption();
                    }
                }));
    }

    @Override
    public void navigation(DispatchConfirmListBean.DeliveryDtlListBean deliveryHdr) {
        // An empty string means neither a usable address nor a usable coordinate pair exists, and
        // only a toast is shown.
        String gpsStr = getNavigationString(deliveryHdr);
        if(TextUtils.isEmpty(gpsStr)) {
            ToastUtil.showToast("该运单地址不明确，无法导航");
        }else {
            // The Intent carries only the URI and no explicit action. If no installed app handles
            // the baidumap scheme, startActivity throws ActivityNotFoundException and the user is
            // asked to install the map app.
            Intent intent = new Intent();
            intent.setData(Uri.parse(gpsStr));
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToast("请先安装百度地图");
            }
        }
    }

    /**
     * A coordinate pair counts as present only when longitude and latitude are both non-zero. With
     * an address and both coordinates, the URI carries the name and latlng. With coordinates only,
     * it carries latitude then longitude; for example, latitude 39.9 and longitude 116.4 give
     * destination=39.9,116.4. With an address only, it carries the address. With neither, the
     * result stays "".
     */
    private String getNavigationString(DispatchConfirmListBean.DeliveryDtlListBean deliveryHdr) {
        String resStr = "";
        if(TextUtils.isEmpty(deliveryHdr.consigneeAddr) && (deliveryHdr.getConsigneeXLong() ==0 || deliveryHdr.getConsigneeYLati() == 0)) {
            return resStr;
        }else if(!TextUtils.isEmpty(deliveryHdr.consigneeAddr) && deliveryHdr.getConsigneeXLong() !=0 && deliveryHdr.getConsigneeYLati() != 0){
            resStr = String.format("baidumap://map/direction?destination=name:%s|latlng:%s,%s&mode=driving&src=andr.baidu.openAPIdemo", deliveryHdr.getConsigneeAddr(), deliveryHdr.getConsigneeYLati(), deliveryHdr.getConsigneeXLong());
        }else if(TextUtils.isEmpty(deliveryHdr.consigneeAddr) && deliveryHdr.getConsigneeXLong() !=0 && deliveryHdr.getConsigneeYLati() != 0){
            resStr = String.format("baidumap://map/direction?destination=%s,%s&mode=driving&src=andr.baidu.openAPIdemo", deliveryHdr.getConsigneeYLati(), deliveryHdr.getConsigneeXLong());
        }else if(!TextUtils.isEmpty(deliveryHdr.consigneeAddr) && (deliveryHdr.getConsigneeXLong() ==0 || deliveryHdr.getConsigneeYLati() == 0)) {
            resStr = String.format("baidumap://map/direction?destination=%s&mode=driving&src=andr.baidu.openAPIdemo", deliveryHdr.getConsigneeAddr());
        }
        return resStr;
    }
}
