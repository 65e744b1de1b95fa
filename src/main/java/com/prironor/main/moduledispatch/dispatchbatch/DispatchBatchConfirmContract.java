/*
 * MVP contract for the batch delivery confirmation screen. The activity implements View and the
 * presenter implements Presenter. The presenter answers through showDispatchTaskOrderData after a
 * query, and through afterConfirmSigninOption after either confirmation call succeeds.
 */
package com.prironor.main.moduledispatch.dispatchbatch;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.moduledispatch.entity.bean.DispatchConfirmListBean;

import java.util.List;

public interface DispatchBatchConfirmContract {

    interface Presenter extends IBasePresenter<View> {

        void queryDispatchTaskOrderData(String deliveryId, int pageNum, int pageSize);

        void confirmSignin(String orderId, String deliveryId, String signatureImgUrl, String returnType, String returnReason);

        void confirmSigninAndSignatureUrl(String orderId, String deliveryId, String signatureUrl);

        /**
         * reprint is copied onto the print job; a row's print button passes true.
         */
        void printDiscpath(String orderId, boolean reprint);

    }

    interface View extends IBaseView {

        void showDispatchTaskOrderData(List<DispatchConfirmListBean.DeliveryDtlListBean> deliveryDtlListBeans);

        void afterConfirmSigninOption();

    }

}
