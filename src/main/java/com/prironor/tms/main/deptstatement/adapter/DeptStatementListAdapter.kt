/*
 * Binds each DeptStatementBean to a list row and registers child clicks for the whole row and the
 * confirm button. The host's item-child listener therefore receives both and tells them apart by
 * view id.
 */
package com.prironor.tms.main.deptstatement.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper

import com.prironor.tms.main.deptstatement.R
import com.prironor.tms.main.deptstatement.entity.bean.DeptStatementBean

/**
 * 结算单列表行：单号、网点、月份、利润、状态；未确认的行显示确认按钮
 */
class DeptStatementListAdapter(recyclerView: RecyclerView) :
    BGARecyclerViewAdapter<DeptStatementBean>(recyclerView, R.layout.deptstatement_item_dept_statement_list) {

    override fun setItemChildListener(helper: BGAViewHolderHelper, viewType: Int) {
        helper.setItemChildClickListener(R.id.item_deptstatement_list_root_layout)
        helper.setItemChildClickListener(R.id.item_deptstatement_list_stateConfirm_btn)
    }

    override fun fillData(helper: BGAViewHolderHelper, position: Int, model: DeptStatementBean) {
        helper.setText(R.id.item_deptstatement_list_no_tv, model.statementNo)
        helper.setText(R.id.item_deptstatement_list_dept_tv, model.deptName)
        helper.setText(R.id.item_deptstatement_list_month_tv, model.statementMonth)
        // Profit is shown with two decimals in the default locale; for example, 1234.5 shows as
        // "利润:1234.50".
        helper.setText(R.id.item_deptstatement_list_profit_tv, String.format("利润:%.2f", model.profitAmount))
        helper.setText(R.id.item_deptstatement_list_state_tv, model.statementStateValue)
        // Only state "1" hides the confirm button. "0", null or any other value leaves it visible.
        helper.setVisibility(R.id.item_deptstatement_list_stateConfirm_btn,
            if ("1" == model.statementState) View.GONE else View.VISIBLE)
    }
}
