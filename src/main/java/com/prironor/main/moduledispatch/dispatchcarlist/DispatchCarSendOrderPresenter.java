/*
 * Turns the view's query params into a string map, requests one page of dispatch sheets, and hands
 * the rows and total back to the view. It can also depart one sheet and then notify the view. Both
 * requests go through the same rxHttp composition and BaseObserver, and each subscription is
 * registered with addSubscribe.
 */
package com.prironor.main.moduledispatch.dispatchcarlist;

import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.presenter.BasePresenter;
import com.prironor.main.core.util.ConvertMapUtils;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.moduledispatch.api.DispatchService;
import com.prironor.main.moduledispatch.entity.bean.DispatchCarHistoryBean;

import java.util.List;
import java.util.Map;

/**
 * Loads the dispatch sheets page by page and departs a sheet.
 */
public class DispatchCarSendOrderPresenter extends BasePresenter<DispatchCarSendOrderContract.View> implements DispatchCarSendOrderContract.Presenter {

    /**
     * The view given at construction; it supplies the params and receives the results.
     */
    private DispatchCarSendOrderContract.View mView;

    public DispatchCarSendOrderPresenter(DispatchCarSendOrderContract.View view) {
        mView = view;
    }

    @Override
    public void selectDeliveryHdr() {
        // If the conversion throws, a toast is shown and no request is sent.
        Map<String, String> map;
        try {
            // The param is read again on every call, so paging state lives in the view's param
            // object.
            map = ConvertMapUtils.objectToMap(mView.getDispatchCarHistoryParam());
        } catch (Exception e) {
            ToastUtil.showToast("查询参数异常");
            return;
        }
        addSubscribe(RetrofitUtil.init().create(DispatchService.class).selectDeliveryHdr(map)
                .compose(RxObservableUtil.<BaseResponse<List<DispatchCarHistoryBean>>>rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<List<DispatchCarHistoryBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<DispatchCarHistoryBean>> response) {
                        // Rows and total are passed on unchecked; endRefreshing is not called on
                        // this path.
                        mView.showDeliveryHdrData(response.getRows(), response.getTotal());
                    }

                    @Override
                    public void onError(Throwable e, boolean isNetWorkError) {
                        // The base error handling runs first, and only then is the view told to
                        // stop refreshing.
                        super.onError(e, isNetWorkError);
                        mView.endRefreshing();
                    }
                }));
    }

    @Override
    public void outDelivery(String deliveryId) {
        // The single id is wrapped in a one-element array because the service takes an array, e.g.
        // "D1" becomes ["D1"].
        addSubscribe(RetrofitUtil.init().create(DispatchService.class).outDelivery(new String[]{deliveryId})
                .compose(RxObservableUtil.<BaseResponse<Object>>rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // The response body is ignored; success only triggers the view's
                        // follow-up.
                        mView.afterOutDeliveryOption();
                    }
                }));
    }
}
