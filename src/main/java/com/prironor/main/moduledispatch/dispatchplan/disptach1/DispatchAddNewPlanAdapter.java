/*
 * List of waiting orders in which each row has a check box. The base select adapter keeps which
 * positions are ticked. A change on the box is passed to the listener set by the screen, which
 * switches that position, and each bind redraws the box from that state.
 */
package com.prironor.main.moduledispatch.dispatchplan.disptach1;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.prironor.main.core.adapter.BaseSelectRecyclerAdapter;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.moduledispatch.R;
import com.prironor.main.moduledispatch.entity.bean.WaitDispatchListBean;

/**
 * 待派送运单 rows with a tick box; the ticked ones go on the new sheet.
 */
public class DispatchAddNewPlanAdapter extends BaseSelectRecyclerAdapter<WaitDispatchListBean> {

    DispatchAddNewPlanAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.dispatch_item_add_new_plan);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        // super runs first so the base listeners stay, then the check box is registered so its
        // changes reach the screen's checked-change listener.
        super.setItemChildListener(helper, viewType);
        helper.setItemChildCheckedChangeListener(R.id.dispatch_item_addNewPlan_select_cbx);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, WaitDispatchListBean model) {
        // The box is always set from isSelected, so a recycled row never keeps the tick of the
        // order it showed before.
        helper.setChecked(R.id.dispatch_item_addNewPlan_select_cbx, isSelected(position));
        // The goods line is name, space, quantity and "件"; for example name "Chair" with quantity
        // "3" gives "Chair 3件".
        helper.setText(R.id.dispatch_item_addNewPlan_orderNo_tv, model.getOrderNo())
                .setText(R.id.dispatch_item_addNewPlan_consignee_tv, model.getConsignee())
                .setText(R.id.dispatch_item_addNewPlan_mobile_tv, model.getConsigneeMobile())
                .setText(R.id.dispatch_item_addNewPlan_goods_tv, CommonUtil.judgmentTxtValue(model.getGoodsName()) + " " + CommonUtil.judgmentTxtValue(model.getItemQty()) + "件")
                .setText(R.id.dispatch_item_addNewPlan_address_tv, CommonUtil.judgmentTxtValue(model.getConsigneeAddr()));
    }
}
