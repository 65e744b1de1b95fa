package com.prironor.main.modulepreorder.contract;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.modulepreorder.entity.QueryPreOrderParam;
import com.prironor.main.modulepreorder.entity.bean.PreOrderBean;

import java.util.List;

/**
 * 未确认的预录入订单: a paged list whose selected rows are turned into orders.
 */
public interface PreOrderUnconfirmContract {

    interface View extends IBaseView {
        QueryPreOrderParam getQueryUnconfirmPreOrderParam();

        void showUnconfirmPreOrderList(List<PreOrderBean> list, int total);

        List<PreOrderBean> getSelectPreOrderList();

        /**
         * Ends pull-to-refresh and load-more when the list request fails.
         */
        void endRefreshing();

        /**
         * Loads the list again from page 1.
         */
        void refreshUnconfirmPreOrderList();
    }

    interface Presenter extends IBasePresenter<View> {
        void getUnconfirmPreOrderList();

        /**
         * Turns the selected pre-orders into orders, then loads the list again from page 1.
         */
        void preOrderTransformOrder();
    }
}
