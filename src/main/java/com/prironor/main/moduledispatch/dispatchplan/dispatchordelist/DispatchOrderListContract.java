/*
 * Contract for the dispatch-plan list screen, which asks for one delivery by id and receives its
 * data with a page total.
 */
package com.prironor.main.moduledispatch.dispatchplan.dispatchordelist;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.moduledispatch.entity.bean.DispatchConfirmListBean;

//派车计划展示列表
public interface DispatchOrderListContract {
    interface View extends IBaseView {
        void showDispatchConfirmListData(DispatchConfirmListBean dispatchConfirmListBean, int totalPage);
    }

    interface Presenter extends IBasePresenter<View> {
        void DeliveryHdrByDeliverid(String deliverId);
    }
}
