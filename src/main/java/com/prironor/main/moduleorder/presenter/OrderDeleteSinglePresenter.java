/*
 * Deletes a single order directly through OrderService. It wraps the one id in an array because
 * the endpoint takes a list of ids. The request is registered with addSubscribe. On success, the
 * server's message is toasted and the view is closed.
 */
package com.prironor.main.moduleorder.presenter;

import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.presenter.BasePresenter;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.moduleorder.api.OrderService;
import com.prironor.main.moduleorder.contract.OrderDeleteSingleContract;

public class OrderDeleteSinglePresenter extends BasePresenter<OrderDeleteSingleContract.View> implements OrderDeleteSingleContract.Presenter {
    private OrderDeleteSingleContract.View mView;

    public OrderDeleteSinglePresenter(OrderDeleteSingleContract.View view) {
        this.mView = view;
    }


    @Override
    public void deleteOrderWithPhoto(String orderId, String deleteReason, String photoIds) {
        // A one-element array, so the form carries exactly one ids pair, the value of orderId.
        String[] orderIds = {orderId};
        addSubscribe(RetrofitUtil.init()
                .create(OrderService.class)
                .getOrderDeleteList(orderIds, deleteReason, photoIds)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // The toast shows the server's message rather than fixed text, and
                        // finishThis then closes the screen.
                        ToastUtil.showToast(response.getMsg());
                        mView.finishThis();
                    }
                }));
    }
}
