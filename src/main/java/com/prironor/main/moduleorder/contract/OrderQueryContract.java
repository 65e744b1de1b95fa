/*
 * Connects the order search screen and its presenter. The presenter pushes department name
 * suggestions through setViewBillDeptName and, on search, reads getOrderListParam to open the
 * list.
 */
package com.prironor.main.moduleorder.contract;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.moduleorder.entity.param.OrderListParam;

import java.util.List;

/**
 * 运单查询
 */
public interface OrderQueryContract {

    interface View extends IBaseView {
        OrderListParam getOrderListParam();

        void setViewBillDeptName(List<String> billDeptName);
    }

    interface Presenter extends IBasePresenter<View> {
        void getDeptNameByQry(String deptName);

        void checkOrderListParam();
    }
}
