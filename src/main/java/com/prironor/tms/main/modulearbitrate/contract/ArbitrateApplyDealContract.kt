/*
 * Pairs the accept-or-deal screen with its presenter. The view only receives an order and a
 * record, while the presenter adds the two status actions keyed by arbitrateId.
 */
package com.prironor.tms.main.modulearbitrate.contract

import com.prironor.main.core.presenter.IBasePresenter
import com.prironor.main.core.ui.IBaseView
import com.prironor.main.moduleprint.entity.bean.OrderPrintBean
import com.prironor.tms.main.modulearbitrate.entity.bean.ArbitrateManageBean

interface ArbitrateApplyDealContract {

    interface View : IBaseView {
        fun setViewOrderBean(orderBean: OrderPrintBean)

        fun setViewArbitrateManage(arbitrateManageBean: ArbitrateManageBean)
    }

    interface Presenter : IBasePresenter<View> {
        fun selectOrder(orderNo: String)

        fun selectArbitrateManage(arbitrateId: String)

        fun acceptArbitrateApply(arbitrateId: String)

        /**
         * dealRemark travels only with the deal action; accept needs the id alone.
         */
        fun dealArbitrateApply(arbitrateId: String, dealRemark: String)
    }
}
