/*
 * Binds each arbitration record to one list row and exposes the row's edit button as a child-click
 * target. The hosting list screen decides which page each click opens.
 */
package com.prironor.tms.main.modulearbitrate.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper

import com.prironor.main.core.util.DateUtil
import com.prironor.tms.main.modulearbitrate.R
import com.prironor.tms.main.modulearbitrate.entity.bean.ArbitrateManageBean

/**
 * 仲裁记录行：运单号、状态、类型、申请部门与被诉部门、申请时间；可修改时待受理的行显示修改按钮
 */
class ArbitrateSearchAdapter(recyclerView: RecyclerView, private val mCanEdit: Boolean) :
    BGARecyclerViewAdapter<ArbitrateManageBean>(recyclerView, R.layout.arbitrate_item_arbitrate_search) {

    /**
     * Registering the button here routes its taps to the adapter's item-child click listener
     * instead of the row click listener.
     */
    override fun setItemChildListener(helper: BGAViewHolderHelper, viewType: Int) {
        helper.setItemChildClickListener(R.id.item_arbitrate_edit_btn)
    }

    override fun fillData(helper: BGAViewHolderHelper, position: Int, model: ArbitrateManageBean) {
        helper.setText(R.id.item_arbitrate_orderNo_tv, model.orderNo)
        helper.setText(R.id.item_arbitrate_status_tv, model.arbitrateStatusValue)
        helper.setText(R.id.item_arbitrate_type_tv, model.arbitrateTypeValue)
        // Shows the applicant and respondent departments as "A → B". A null name is formatted as
        // the text null.
        helper.setText(R.id.item_arbitrate_dept_tv, String.format("%s → %s", model.applyDeptName, model.respondentDeptName))
        helper.setText(R.id.item_arbitrate_time_tv, DateUtil.formatUnixToString(model.applyTime))
        // Both branches set visibility because rows are reused. The button shows only when editing
        // is allowed and the status equals "1".
        helper.setVisibility(R.id.item_arbitrate_edit_btn,
            if (mCanEdit && ArbitrateManageBean.STATUS_APPLIED == model.arbitrateStatus) View.VISIBLE else View.GONE)
    }
}
