/*
 * Pairs the apply screen with its presenter. The presenter reads the form through
 * arbitrateManageParam and pushes back the type list, the order it looked up and an existing
 * record.
 */
package com.prironor.tms.main.modulearbitrate.contract

import com.prironor.main.core.presenter.IBasePresenter
import com.prironor.main.core.ui.IBaseView
import com.prironor.main.modulebase.entity.bean.DictionaryBean
import com.prironor.main.moduleprint.entity.bean.OrderPrintBean
import com.prironor.tms.main.modulearbitrate.entity.bean.ArbitrateManageBean

interface ArbitrateApplyContract {

    interface View : IBaseView {
        /**
         * Called at submit time; the presenter chooses add or update from this bean's arbitrateId.
         */
        fun arbitrateManageParam(): ArbitrateManageBean

        fun showArbitrateTypeSpn(dictionaryBeanList: List<DictionaryBean>)

        fun setViewOrderBean(orderBean: OrderPrintBean)

        fun setViewArbitrateManage(arbitrateManageBean: ArbitrateManageBean)
    }

    interface Presenter : IBasePresenter<View> {
        fun getArbitrateType()

        fun selectArbitrateManage(arbitrateId: String)

        fun selectOrder(orderNo: String)

        fun arbitrateApply()
    }
}
