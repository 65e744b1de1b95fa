/*
 * Submits a batch sign-off for the orders the view supplies, then optionally prints delivery
 * documents for those same orders. signGroup shows a progress dialog, turns the view's
 * AddSignOrderParam list into one JSON string with GsonUtil and posts it through
 * CustomerSignService.batchAddSign on the Rx pipeline, with the subscription registered through
 * addSubscribe. On success the dialog is dismissed, the view is finished and, when isPrint is
 * true, the order ids from that same list are joined and passed to PrintManager.printOrders.
 */
package com.prironor.main.modulecustomersign.presenter;

import android.content.Context;

import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.presenter.BasePresenter;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.core.util.GsonUtil;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.modulecustomersign.apis.CustomerSignService;
import com.prironor.main.modulecustomersign.contract.CustomerSignOrderBarContract;
import com.prironor.main.modulecustomersign.entity.param.AddSignOrderParam;
import com.prironor.main.moduleprint.PrintManager;
import com.prironor.main.moduleprint.entity.bean.PrintBean;

import java.util.ArrayList;
import java.util.List;

public class CustomerSignOrderBarPresenter extends BasePresenter<CustomerSignOrderBarContract.View> implements CustomerSignOrderBarContract.Presenter {

    private CustomerSignOrderBarContract.View mView;
    /**
     * Taken from the view once at construction; every progress dialog here is created against it.
     */
    private Context mContext;

    public CustomerSignOrderBarPresenter(CustomerSignOrderBarContract.View view) {
        mView = view;
        mContext = mView.getContext();
    }

    @Override
    public void signGroup(boolean isPrint) {
        DialogUtil.createProgressDialog(mContext, "温馨提示", "签收中。。。");
        List<AddSignOrderParam> listSignOrderParams = mView.getListSignOrderParams();
        // The whole selection goes out as a single JSON string argument, one request for all
        // orders rather than one per order.
        String signOrderParams = GsonUtil.GsonString(listSignOrderParams);
        CustomerSignService service = RetrofitUtil.init().create(CustomerSignService.class);
        addSubscribe(service.batchAddSign(signOrderParams)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        DialogUtil.dismissDialog();
                        // The view is finished before printing starts; printing still uses
                        // mContext captured in the constructor.
                        mView.finishThis();
                        ToastUtil.showToast("签收成功");
                        if (isPrint) {
                            List<String> orderArr = new ArrayList<>();
                            PrintBean printBean = new PrintBean();
                            // Iterates the list captured before the request, so the printed ids
                            // are exactly the ones submitted.
                            for (AddSignOrderParam signOrderParam : listSignOrderParams) {
                                orderArr.add(signOrderParam.getOrderId());
                            }
                            printBean.setOrderId(CommonUtil.list2String(orderArr));
                            // Only the delivery and stub flags are set; reprint and pre-delivery
                            // keep whatever PrintBean defaults to.
                            printBean.setPrintDelivery(true);
                            printBean.setPrintDeliverySutb(true);

                            // Shown and dismissed around printOrders on the same thread, so the
                            // dialog lasts only as long as that call runs.
                            DialogUtil.createProgressDialog(mContext, "温馨提示", "正在打印。。。");
                            new PrintManager().printOrders(printBean);
                            DialogUtil.dismissDialog();
                        }
                    }
                }));
    }

}
