/*
 * Pairs the receipt-confirmation screen with its presenter: the presenter loads customer memory
 * into the view, then on save reads the bean back from the view and reports success so the view
 * can close.
 */
package com.prironor.main.moduledispatch.receiptinfo;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.moduledispatch.entity.bean.ReceiptInfoBean;

import java.util.List;

public interface ReceiptInfoSureContract {
    interface View extends IBaseView {
        void setCustomerMemoryList(List<ReceiptInfoBean> list);
        void updateSuccess();
        ReceiptInfoBean getReceiptInfoBean();
    }
    interface Presenter extends IBasePresenter<ReceiptInfoSureContract.View> {
        void selectCustomerMemory(String customerName,String customerMobile,String contractNo);
        void updateCustomerMemory();
    }
}
