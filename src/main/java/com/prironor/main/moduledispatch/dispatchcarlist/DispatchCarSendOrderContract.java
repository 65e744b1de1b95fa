/*
 * Connects the dispatch-sheet list view with its presenter. The view supplies the query params and
 * receives one page of sheets together with the total count. The presenter queries sheets and
 * departs one sheet by id, then tells the view it has done so.
 */
package com.prironor.main.moduledispatch.dispatchcarlist;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.moduledispatch.entity.bean.DispatchCarHistoryBean;
import com.prironor.main.moduledispatch.entity.param.DispatchCarHistoryParam;

import java.util.List;

/**
 * MVP contract of the dispatch-sheet list (派车送货).
 */
public interface DispatchCarSendOrderContract {

    interface View extends IBaseView {
        /**
         * total is the overall count from the response, which can be larger than list.size() when
         * results are paged.
         */
        void showDeliveryHdrData(List<DispatchCarHistoryBean> list, int total);

        DispatchCarHistoryParam getDispatchCarHistoryParam();

        /**
         * Called after a departure succeeds; it is not called when the departure fails.
         */
        void afterOutDeliveryOption();

        /**
         * Ends pull-to-refresh and load-more when the list request fails.
         */
        void endRefreshing();
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * 按条件查询派车单
         */
        void selectDeliveryHdr();

        /**
         * 发车
         */
        void outDelivery(String deliveryId);
    }
}
