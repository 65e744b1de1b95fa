/*
 * Drives the create and edit screen for a transport order: it reads the header and route list the
 * view collects, checks required fields, serializes them with Gson and sends them through
 * TransportService, then hands the result back to the view. Truck details come from the server by
 * unique mark, while driver and truck-type details for a chosen truck or driver name come from
 * local cache classes. Each network call is wrapped with the shared scheduler and response-result
 * transformers and registered with addSubscribe, and errors are handled by a BaseObserver bound to
 * the view.
 */
package com.prironor.main.moduletransport.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.text.TextUtils;

import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.presenter.BaseScanPresenter;
import com.prironor.main.core.util.GsonUtil;
import com.prironor.main.core.util.X;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.core.util.scan.ScanManager;
import com.prironor.main.modulebase.cache.DriverAccess;
import com.prironor.main.modulebase.cache.PermissionAccess;
import com.prironor.main.modulebase.cache.TruckAccess;
import com.prironor.main.modulebase.entity.bean.DriverBean;
import com.prironor.main.modulebase.entity.bean.TruckBean;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.moduletransport.api.TransportService;
import com.prironor.main.moduletransport.contract.TransportCreateContract;
import com.prironor.main.moduletransport.entity.bean.TransportHdr;

import java.util.ArrayList;

public class TransportCreatePresenter extends BaseScanPresenter<TransportCreateContract.View>
        implements TransportCreateContract.Presenter {

    /**
     * Kept so the callbacks can reach the view; mContext keeps the view's Context for the
     * permission lookup after a create and for the driver lookup.
     */
    private TransportCreateContract.View mView;
    private Context mContext;

    public TransportCreatePresenter(TransportCreateContract.View mView, ScanManager scanManager, BroadcastReceiver broadcastReceiver) {
        super(mView.getContext(),scanManager,broadcastReceiver); //配置扫描类资源
        this.mView = mView;
        mContext = mView.getContext();
    }

    @Override
    public void getTruckByUniqueMark(String uniqueMark) {
        addSubscribe(RetrofitUtil.init()
                .create(TransportService.class)
                .getTruckByUniqueMark(uniqueMark)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<TruckBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<TruckBean> response) {
                        // Passes the response rows straight to the view, which fills the truck and
                        // driver fields from them.
                        mView.setViewTruckAndDriver(response.getRows());
                    }
                }));
    }

    @Override
    public void getDriverAndDriverMobileByTruckCode(String truckCode) {
        // A blank truck code ends here without touching the view, so the driver fields already
        // shown stay as they were.
        if (TextUtils.isEmpty(truckCode)) {
            return;
        }
        // Reads through TruckAccess rather than TransportService, so no request is made here.
        TruckBean bean = new TruckAccess(X.app()).queryTruckByTruckCode(truckCode);
        mView.setViewDriverAndDriverMobile(bean.getDriverName(), bean.getDriverMobile(), bean.getTruckTypeName());
    }

    @Override
    public void createTransport() {
        TransportHdr transportHdr = mView.getTransport();
        // Validation shows its own toast on failure, so returning here needs no further message.
        if (!checkTransportHdr(transportHdr)) {
            return;
        }
        //创建运单实体类转Json
        String create = GsonUtil.GsonString(transportHdr);
        //运费明细传空列表
        String cost = GsonUtil.GsonString(new ArrayList<>());

        // The route list is read from the view at send time and serialized the same way as the
        // header.
        String routeList = GsonUtil.GsonString(mView.getTransportRouteList());
        addSubscribe(RetrofitUtil.init()
                .create(TransportService.class)
                .createTransport(create, cost, routeList)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<TransportHdr>>(mView) {
                    @Override
                    public void onNext(BaseResponse<TransportHdr> response) {
                        //有该权限则打开运单页面，否则直接关闭
                        if(new PermissionAccess(mContext).hasPermissionByCode(MenuPressionStatus.Transport.TRANSPORT_LOAD)){
                            // The created header returned by the server is handed on so the
                            // loading screen opens for that record.
                            mView.startTransportHdr(response.getRows());
                        }else{
                            mView.finishThis();
                        }
                    }
                }));
    }

    @Override
    public void editTransport() {
        // Builds exactly the same three JSON payloads as createTransport; only the service
        // endpoint and the reaction to success differ.
        TransportHdr transportHdr = mView.getTransport();
        if (!checkTransportHdr(transportHdr)) {
            return;
        }
        //创建运单实体类转Json
        String create = GsonUtil.GsonString(transportHdr);
        //运费明细传空列表
        String cost = GsonUtil.GsonString(new ArrayList<>());

        String routeList = GsonUtil.GsonString(mView.getTransportRouteList());
        addSubscribe(RetrofitUtil.init()
                .create(TransportService.class)
                .editTransport(create, cost, routeList)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {
                        // The response body is ignored; success only toasts and closes the screen.
                        ToastUtil.showToast("修改成功！");
                        mView.finishThis();
                    }
                }));
    }

    @Override
    public void getTruckCostDefineData() {
        TransportHdr transportHdr = mView.getTransport();
        // Uses the silent check, so a missing load place, discharge place or truck type skips the
        // fee lookup with no toast.
        if (!checkTransportHdrByCost(transportHdr)) {
            return;
        }
        addSubscribe(RetrofitUtil.init()
                .create(TransportService.class)
                .getTruckCostDefineData(transportHdr.getLoadPlaceId(), transportHdr.getDiscPlaceId(), transportHdr.getTruckTypeCode())
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<TransportHdr>>(mView) {
                    @Override
                    public void onNext(BaseResponse<TransportHdr> response) {
                        // The rows carry the fee data, which the view applies to the form.
                        mView.setCostAmount(response.getRows());
                    }
                }));
    }

    @Override
    public void getDriverMobile(String driverName) {
        // Blank names are ignored; otherwise whatever DriverAccess returns for the name is passed
        // to the view as is.
        if (TextUtils.isEmpty(driverName)) {
            return;
        }
        DriverBean driver = new DriverAccess(mContext).getDriverByName(driverName);
        mView.setViewDriverMobile(driver);
    }

    @Override
    public void getTransportById(String id) {
        addSubscribe(RetrofitUtil.init()
                .create(TransportService.class)
                .getTransportById(id)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<TransportHdr>>(mView) {
                    @Override
                    public void onNext(BaseResponse<TransportHdr> response) {
                        // The rows hold the header fetched for the id, and the view fills its
                        // fields from it.
                        mView.setTransportHdr(response.getRows());
                    }
                }));
    }

    /**
     *  检查运单数据的合法性
     */
    private boolean checkTransportHdr(TransportHdr transportHdr) {
        // Checks run in a fixed order and stop at the first failure, so only one toast appears:
        // with both load place and truck code empty, only the load-place message shows.
        if (TextUtils.isEmpty(transportHdr.getLoadPlaceId())) {
            ToastUtil.showToast("起运部门不存在，请检查！");
            return false;
        }
        if (TextUtils.isEmpty(transportHdr.getDiscPlaceId())) {
            ToastUtil.showToast("运达部门不存在，请检查！");
            return false;
        }
        if (TextUtils.isEmpty(transportHdr.getTruckCode())) {
            ToastUtil.showToast("请选择车牌号！");
            return false;
        }
        // Driver name and mobile share one check and one message, so either being empty fails.
        if (TextUtils.isEmpty(transportHdr.getDriverName()) || TextUtils.isEmpty(transportHdr.getDriverMobile())) {
            ToastUtil.showToast("请检查驾驶员信息！！");
            return false;
        }
        return true;
    }

    /**
     * 检查计算费用所需的相关数据
     */
    private boolean checkTransportHdrByCost(TransportHdr transportHdr) {
        // Same place checks as checkTransportHdr, but it tests truck type instead of truck code
        // and driver, and shows no toasts.
        if (TextUtils.isEmpty(transportHdr.getLoadPlaceId())){
            return false;
        }
        if (TextUtils.isEmpty(transportHdr.getDiscPlaceId())){
            return false;
        }
        if (TextUtils.isEmpty(transportHdr.getTruckTypeCode())){
            return false;
        }
        return true;
    }
}
