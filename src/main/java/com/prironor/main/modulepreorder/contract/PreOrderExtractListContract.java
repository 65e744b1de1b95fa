/*
 * Pairs a view that supplies a shipper mobile and shows the matching pre-orders with a presenter
 * that loads them for that mobile.
 */
package com.prironor.main.modulepreorder.contract;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.modulepreorder.entity.bean.PreOrderBean;

import java.util.List;

/**
 * 订单提取: the pre-orders of one shipper mobile.
 */
public interface PreOrderExtractListContract {

    interface View extends IBaseView {
        String getShipperMobile();

        /**
         * total is the server's count, passed alongside the rows.
         */
        void showUnconfirmPreOrderList(List<PreOrderBean> list, int total);
    }

    interface Presenter extends IBasePresenter<View> {
        void selectPreOrderByShipperMobile();
    }
}
