/*
 * MVP contract for the statement list. The presenter asks the view for query parameters on each
 * request, then hands back the rows and total, or calls endRefreshing when the request fails.
 */
package com.prironor.tms.main.deptstatement.contract

import com.prironor.main.core.presenter.IBasePresenter
import com.prironor.main.core.ui.IBaseView
import com.prironor.tms.main.deptstatement.entity.bean.DeptStatementBean
import com.prironor.tms.main.deptstatement.entity.param.SelectDeptStatementParam

interface DeptStatementListContract {

    interface View : IBaseView {
        fun selectDeptStatementParam(): SelectDeptStatementParam

        /**
         * total comes from the response and can be larger than list when results are paged.
         */
        fun showDeptStatementList(list: MutableList<DeptStatementBean>, total: Int)

        /** Ends pull-to-refresh and load-more when the request fails. */
        fun endRefreshing()
    }

    interface Presenter : IBasePresenter<View> {
        fun selectDeptStatement()
    }
}
