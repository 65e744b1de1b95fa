/*
 * Declares the contract between the dispatch-confirmation screen and its presenter. The presenter
 * loads a deliverer's order lines and handles single, batch, signature and scan sign-ins, printing
 * and navigation. The view receives the loaded list and a callback once a sign-in has finished.
 */
package com.prironor.main.moduledispatch.dispatchconfirm;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.moduledispatch.entity.bean.DispatchConfirmListBean;
import com.prironor.main.moduledispatch.entity.param.DeliveryBatchSignIn;

import java.util.List;

public interface DispatchConfirmContract {
    interface View extends IBaseView {
        void showDispatchTaskOrderData(List<DispatchConfirmListBean.DeliveryDtlListBean> dataList);
        /**
         * Called by the presenter after a signature sign-in succeeds and its print has been
         * started.
         */
        void afterConfirmSigninOption();
    }

    interface Presenter extends IBasePresenter<View> {
        void queryDispatchTaskOrderData(String deliveryId, int pageNum, int pageSize);
        void confirmSignin(String orderId, String deliveryId, String signatureImgUrl, String returnType, String returnReason);
        void confirmBatchSignin(List<DeliveryBatchSignIn> batchSignIn);
        void confirmSigninAndSignatureUrl(String orderId, String signatureUrl, String deliveryId);
        /**
         * The reprint flag separates a first print of the slip from a repeated one.
         */
        void printDiscpath(String orderId, boolean reprint);
        void confirmSigninByScan(String barcode, String locationTime);
        void navigation(DispatchConfirmListBean.DeliveryDtlListBean deliveryHdr);
    }
}
