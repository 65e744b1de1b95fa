/*
 * Connects the arbitration list screen to a presenter whose single fetch hands the full record
 * list to showArbitrateList.
 */
package com.prironor.tms.main.modulearbitrate.contract

import com.prironor.main.core.presenter.IBasePresenter
import com.prironor.main.core.ui.IBaseView
import com.prironor.tms.main.modulearbitrate.entity.bean.ArbitrateManageBean

interface ArbitrateSearchContract {

    interface View : IBaseView {
        fun showArbitrateList(list: MutableList<ArbitrateManageBean>)
    }

    interface Presenter : IBasePresenter<View> {
        fun selectArbitrateRecord()
    }
}
