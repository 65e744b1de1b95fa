/*
 * MVP contract for a single statement screen. The presenter loads and confirms a statement by id,
 * and the view shows the loaded bean and reacts once a confirm succeeds.
 */
package com.prironor.tms.main.deptstatement.contract

import com.prironor.main.core.presenter.IBasePresenter
import com.prironor.main.core.ui.IBaseView
import com.prironor.tms.main.deptstatement.entity.bean.DeptStatementBean

interface DeptStatementContract {

    interface View : IBaseView {
        fun showDeptStatement(bean: DeptStatementBean)

        /** 确认成功：列表页据此刷新 */
        fun confirmed()
    }

    interface Presenter : IBasePresenter<View> {
        fun selectDeptStatement(statementId: String)

        fun confirmDeptStatement(statementId: String)
    }
}
