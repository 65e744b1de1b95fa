/*
 * Loads the pre-orders for the shipper mobile the view currently holds. The base class is built
 * with the view's context plus the scan manager and receiver. This class adds one query that reads
 * the mobile at call time and hands the rows and total back to the view.
 */
package com.prironor.main.modulepreorder.presenter;

import android.content.BroadcastReceiver;

import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.presenter.BaseScanPresenter;
import com.prironor.main.core.util.scan.ScanManager;
import com.prironor.main.modulepreorder.api.PreOrderService;
import com.prironor.main.modulepreorder.contract.PreOrderExtractListContract;
import com.prironor.main.modulepreorder.entity.bean.PreOrderBean;

import java.util.List;

/**
 * Finds the pre-orders of the shipper mobile on the screen; the hardware scanner fills that mobile.
 */
public class PreOrderExtractListPresenter extends BaseScanPresenter<PreOrderExtractListContract.View> implements PreOrderExtractListContract.Presenter {

    /**
     * Kept here because the base constructor receives only the view's context, not the view.
     */
    private PreOrderExtractListContract.View mView;

    public PreOrderExtractListPresenter(PreOrderExtractListContract.View view, ScanManager scanManager, BroadcastReceiver receiver) {
        super(view.getContext(), scanManager, receiver);
        mView = view;
    }

    @Override
    public void selectPreOrderByShipperMobile() {
        // The mobile is read when the request is built, so a value filled in after this call is
        // used only on the next call. Failures are left to BaseObserver's own handling.
        addSubscribe(RetrofitUtil.init().create(PreOrderService.class).selectPreOrderByShipperMobile(mView.getShipperMobile())
                .compose(RxObservableUtil.<BaseResponse<List<PreOrderBean>>>rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<List<PreOrderBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<PreOrderBean>> response) {
                        mView.showUnconfirmPreOrderList(response.getRows(), response.getTotal());
                    }
                }));
    }
}
