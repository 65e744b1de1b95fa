/*
 * Calls DispatchService for the receipt screen. One request looks up stored customer data and
 * hands the rows to the view. The other turns the view's bean into a string map and posts it as an
 * update. Both subscriptions are registered with addSubscribe and observed by a BaseObserver bound
 * to the view.
 */
package com.prironor.main.moduledispatch.receiptinfo;

import android.text.TextUtils;

import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.presenter.BasePresenter;
import com.prironor.main.core.util.ConvertMapUtils;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.moduledispatch.api.DispatchService;
import com.prironor.main.moduledispatch.entity.bean.ReceiptInfoBean;

import java.util.List;
import java.util.Map;

public class ReceiptInfoSurePresenter extends BasePresenter<ReceiptInfoSureContract.View> implements ReceiptInfoSureContract.Presenter {
    /**
     * Set in the constructor; every callback and the read on save go through this reference.
     */
    ReceiptInfoSureContract.View mView;
    public ReceiptInfoSurePresenter(ReceiptInfoSureContract.View view){
        mView = view;
    }

    @Override
    public void selectCustomerMemory(String customerName, String customerMobile, String contractNo) {
        // The response rows go to the view unfiltered, and the view uses only the first one.
        addSubscribe(RetrofitUtil.init().create(DispatchService.class)
                .selectCustomerMemory(customerName,customerMobile,contractNo)
                .compose(RxObservableUtil.rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<List<ReceiptInfoBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<ReceiptInfoBean>> response) {
                        mView.setCustomerMemoryList(response.getRows());
                    }
                }));
    }

    @Override
    public void updateCustomerMemory() {
        Map<String,String> map;
        // The bean is flattened into a string map for the request; if the conversion throws, the
        // trace is printed and nothing is sent, so the screen stays open.
        try {
            map = ConvertMapUtils.objectToMap(mView.getReceiptInfoBean());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // This chain uses rxSchedulerHelper and handleResponseResult, where the lookup uses
        // rxHttp.
        addSubscribe(RetrofitUtil.init().create(DispatchService.class)
                .updateCustomerMemory(map)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // The server message is shown only when present; the screen closes on
                        // either branch.
                        if(!TextUtils.isEmpty(response.getMsg()))
                            ToastUtil.showToast(response.getMsg());
                        mView.updateSuccess();
                    }
                }));
    }

}
