/*
 * Every request here is built the same way: a DispatchService call made through RetrofitUtil goes
 * through the rxHttp transformer and into a BaseObserver bound to the view. Each resulting
 * subscription is handed to addSubscribe. Successful answers go back to the view through mView,
 * and scan input reaches this class through the ScanManager and receiver given to
 * BaseScanPresenter. Loading a number refreshes one line, reading the sheet header fills the whole
 * list, and outDelivery ends the screen.
 */
package com.prironor.main.moduledispatch.dispatchplan.dispatchplanload;

import android.content.BroadcastReceiver;

import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.presenter.BaseScanPresenter;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.core.util.scan.ScanManager;
import com.prironor.main.moduledispatch.api.DispatchService;
import com.prironor.main.moduledispatch.entity.bean.DispatchConfirmListBean;
import com.prironor.main.moduledispatch.entity.param.CreateDeliveryerTaskParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads orders onto one dispatch sheet (typed, scanned or camera-scanned numbers all end in
 * loadDeliveryMobile), shows the sheet's lines and confirms its departure.
 */
public class DispatchPlanLoadPresenter extends BaseScanPresenter<DispatchPlanLoadContract.View> implements DispatchPlanLoadContract.Presenter {

    /**
     * Kept as the concrete contract type so the callbacks can reach the screen's own methods, such
     * as playSuccess and finishThis.
     */
    private DispatchPlanLoadContract.View mView;

    public DispatchPlanLoadPresenter(DispatchPlanLoadContract.View view, ScanManager scanManager, BroadcastReceiver receiver) {
        // The base scan presenter takes the view's Context together with the scanner and its
        // receiver.
        super(view.getContext(), scanManager, receiver);
        mView = view;
    }

    /**
     * Nothing calls this, and the View has no method for its answer.
     */
    @Override
    public void getWaitDispatchListData() {
    }

    /**
     * Nothing calls this, and the View has no method for its answer.
     */
    @Override
    public void selectDeliveryHdrList(String mWaitDispatchListParam) {
    }

    /**
     * Nothing calls this; new sheets are made by DispatchAddNewPlanActivity.
     */
    @Override
    public void cerateDeliveryerTask(CreateDeliveryerTaskParam createDeliveryerTaskParam) {
    }

    @Override
    public void loadDeliveryMobile(String deliveryId, String orderBarNo) {
        // Both the sheet id and the scanned or typed bar number go to the server, which answers
        // with the single delivery line it loaded.
        addSubscribe(RetrofitUtil.init().create(DispatchService.class).loadDeliveryMobile(deliveryId, orderBarNo)
                .compose(RxObservableUtil.<BaseResponse<DispatchConfirmListBean.DeliveryDtlListBean>>rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<DispatchConfirmListBean.DeliveryDtlListBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<DispatchConfirmListBean.DeliveryDtlListBean> response) {
                        // The answer holds one line, not a list, so it is wrapped in a one-element
                        // list to fit showDispatchConfirmData.
                        List<DispatchConfirmListBean.DeliveryDtlListBean> loaded = new ArrayList<>();
                        loaded.add(response.getRows());
                        mView.showDispatchConfirmData(loaded);
                        // The success sound plays only after the line is shown, and the input is
                        // cleared next so the following scan starts from an empty field;
                        // afterLoadDeliveryMobile runs last.
                        mView.playSuccess();
                        mView.clearOrderBarNoEt();
                        mView.afterLoadDeliveryMobile();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so the observer's shared error handling still
                        // happens, and only then is the error sound added.
                        super.onError(e);
                        mView.playErrorSound();
                    }
                }));
    }

    @Override
    public void DeliveryHdrByDeliverid(String deliverId) {
        addSubscribe(RetrofitUtil.init().create(DispatchService.class).selectDeliveryHdrByDeliverid(deliverId)
                .compose(RxObservableUtil.<BaseResponse<DispatchConfirmListBean>>rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<DispatchConfirmListBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<DispatchConfirmListBean> response) {
                        // Rows and total are passed on together, so the view can show the list and
                        // the order count from one answer.
                        mView.showDispatchConfirmListData(response.getRows(), response.getTotal());
                    }
                }));
    }

    @Override
    public void outDelivery(String deliverId) {
        // The service takes an array of sheet ids, so the single id is wrapped in a one-element
        // array.
        addSubscribe(RetrofitUtil.init().create(DispatchService.class).outDelivery(new String[]{deliverId})
                .compose(RxObservableUtil.<BaseResponse<Object>>rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // The toast says the goods left the warehouse; finishThis then closes the
                        // screen, so nothing here reloads the sheet.
                        ToastUtil.showToast("出库成功");
                        mView.finishThis();
                    }
                }));
    }
}
