/*
 * Drives the order delete-application screen. It loads an order header by number for display, then
 * validates and submits a delete application built from the view's form. Both calls go through
 * OrderService, apply the shared scheduler and response-handling transformers, and are registered
 * with addSubscribe on the base presenter. Submission opens a progress dialog first. The success
 * path closes that dialog and the screen, and the error path shows the failure message.
 */
package com.prironor.main.moduleorder.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.presenter.BasePresenter;
import com.prironor.main.core.util.ConvertMapUtils;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.moduleorder.api.OrderService;
import com.prironor.main.moduleorder.contract.OrderDeleteApplyContract;
import com.prironor.main.moduleorder.entity.bean.OrderDetailsBean;
import com.prironor.main.moduleorder.entity.param.OrderDeleteApplyParam;

import java.util.Map;

public class DeleteOrderApplyPresenter extends BasePresenter<OrderDeleteApplyContract.View> implements OrderDeleteApplyContract.Presenter {
    /**
     * Both fields are set once in the constructor, so the view must already be able to return its
     * Context when the presenter is created.
     */
    private OrderDeleteApplyContract.View mView;
    private Context mContext;

    public DeleteOrderApplyPresenter(OrderDeleteApplyContract.View view) {
        this.mView = view;
        this.mContext = view.getContext();
    }


    /**
     * 根据订单号获取运单信息
     *
     * @param orderNo 订单号
     */
    @Override
    public void selectOrderHdrByOrderNo(String orderNo) {
        addSubscribe(RetrofitUtil.init()
                .create(OrderService.class)
                .getOrderDetails(orderNo)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<OrderDetailsBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<OrderDetailsBean> response) {
                        // Only onNext is overridden here, so errors from this lookup go to
                        // BaseObserver's own handling for the view.
                        mView.showOrderInfo(response.getRows());
                    }
                }));
    }

    @Override
    public void ApplyOrderDeleteApply() {
        OrderDeleteApplyParam orderDeleteApplyParam = mView.getOrderDeleteApplyParam();
        // The reason is checked before the image, so when both are empty only the reason prompt
        // appears and nothing is sent.
        if (TextUtils.isEmpty(orderDeleteApplyParam.getApplyReason())){
            ToastUtil.showToast("请输入申请原因！");
            return;
        }
        if (TextUtils.isEmpty(orderDeleteApplyParam.getApplyImgUrl())){
            ToastUtil.showToast("请上传图片！");
            return;
        }
        // The param bean is flattened into a string map whose keys become the form fields of
        // addOrderDeleteApply.
        Map<String, String> map = null;
        try {
            map = ConvertMapUtils.objectToMap(orderDeleteApplyParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The progress dialog opened here is dismissed in onNext. On failure, onError shows a
        // message dialog instead.
        DialogUtil.createProgressDialog(mContext,"温馨提示","正在申请...");
        addSubscribe(RetrofitUtil.init()
                .create(OrderService.class)
                .addOrderDeleteApply(map)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        DialogUtil.dismissDialog();
                        ToastUtil.showToast("申请成功");
                        mView.finishThis();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Delegates to BaseObserver's two-argument onError, then shows the
                        // throwable's message in a dialog with one OK button.
                        super.onError(e, true);
                        DialogUtil.createMessageDialog(mContext, e.getMessage(), "OK", null, null);
                    }
                }));
    }

}
