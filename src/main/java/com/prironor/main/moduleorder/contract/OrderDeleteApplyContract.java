/*
 * Connects the delete-request screen and its presenter. The presenter loads an order by number and
 * hands it to showOrderInfo, and on submit it pulls the form back through
 * getOrderDeleteApplyParam.
 */
package com.prironor.main.moduleorder.contract;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.moduleorder.entity.bean.OrderDetailsBean;
import com.prironor.main.moduleorder.entity.param.OrderDeleteApplyParam;

/**
 * 运单删除申请
 */
public interface OrderDeleteApplyContract {

    interface View extends IBaseView {
        void showOrderInfo(OrderDetailsBean orderDetailsBean);

        OrderDeleteApplyParam getOrderDeleteApplyParam();
    }

    interface Presenter extends IBasePresenter<View> {
        void selectOrderHdrByOrderNo(String orderNo);

        void ApplyOrderDeleteApply();
    }
}
