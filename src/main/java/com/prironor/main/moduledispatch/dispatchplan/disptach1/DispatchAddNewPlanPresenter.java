/*
 * Each method sends one DispatchService request through the rxHttp transformer into a BaseObserver
 * bound to the view, and passes the answer's rows back to the view. The query and create methods
 * first turn their parameter object into a string map with ConvertMapUtils. If that conversion
 * throws, they show a toast and send nothing. Creating shows a progress dialog before the request;
 * on success the dialog is dismissed and the view is told to finish.
 */
package com.prironor.main.moduledispatch.dispatchplan.disptach1;

import android.text.TextUtils;

import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.presenter.BasePresenter;
import com.prironor.main.core.util.ConvertMapUtils;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.modulebase.entity.bean.DriverBean;
import com.prironor.main.modulebase.entity.bean.TruckBean;
import com.prironor.main.moduledispatch.api.DispatchService;
import com.prironor.main.moduledispatch.entity.bean.WaitDispatchListBean;
import com.prironor.main.moduledispatch.entity.param.CreateDeliveryerTaskParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads trucks, drivers and the orders waiting for dispatch, and creates the sheet.
 */
public class DispatchAddNewPlanPresenter extends BasePresenter<DispatchAddNewPlanContract.View> implements DispatchAddNewPlanContract.Presenter {

    /**
     * Kept as the concrete contract type so the callbacks can call the screen's own show methods.
     */
    private DispatchAddNewPlanContract.View mView;

    public DispatchAddNewPlanPresenter(DispatchAddNewPlanContract.View view) {
        mView = view;
    }

    @Override
    public void selectTrucks() {
        // An empty map sends no conditions, so every truck the server allows is returned.
        addSubscribe(RetrofitUtil.init().create(DispatchService.class).selectTrucks(new HashMap<>())
                .compose(RxObservableUtil.<BaseResponse<List<TruckBean>>>rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<List<TruckBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<TruckBean>> response) {
                        mView.showTrucks(response.getRows());
                    }
                }));
    }

    @Override
    public void selectDrivers() {
        // An empty map sends no conditions, so every driver the server allows is returned.
        addSubscribe(RetrofitUtil.init().create(DispatchService.class).selectDrivers(new HashMap<>())
                .compose(RxObservableUtil.<BaseResponse<List<DriverBean>>>rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<List<DriverBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<DriverBean>> response) {
                        mView.showDrivers(response.getRows());
                    }
                }));
    }

    @Override
    public void selectDeliveryOrderHdr() {
        Map<String, String> map;
        // The view's query object becomes form fields here; a failed conversion ends with a toast
        // and no request.
        try {
            map = ConvertMapUtils.objectToMap(mView.getWaitDispatchListParam());
        } catch (Exception e) {
            ToastUtil.showToast("查询参数异常");
            return;
        }
        addSubscribe(RetrofitUtil.init().create(DispatchService.class).selectDeliveryOrderHdr(map)
                .compose(RxObservableUtil.<BaseResponse<List<WaitDispatchListBean>>>rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<List<WaitDispatchListBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<WaitDispatchListBean>> response) {
                        mView.showWaitDispatchList(response.getRows());
                    }
                }));
    }

    @Override
    public void createDeliveryerTaskMobile(CreateDeliveryerTaskParam param) {
        Map<String, String> map;
        // The create param becomes form fields; if the conversion throws, no dialog is shown and
        // no request is sent.
        try {
            map = ConvertMapUtils.objectToMap(param);
        } catch (Exception e) {
            ToastUtil.showToast("参数异常");
            return;
        }
        // The dialog opens before the request starts and is dismissed in onNext.
        DialogUtil.createProgressDialog(mView.getContext(), "提示", "正在提交...");
        addSubscribe(RetrofitUtil.init().create(DispatchService.class).createDeliveryerTaskMobile(map)
                .compose(RxObservableUtil.<BaseResponse<Object>>rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        DialogUtil.dismissDialog();
                        // The server message is shown only when it is non-empty; the screen then
                        // finishes either way.
                        if (!TextUtils.isEmpty(response.getMsg())) {
                            ToastUtil.showToast(response.getMsg());
                        }
                        mView.afterCreateDeliveryerTask();
                    }
                }));
    }
}
