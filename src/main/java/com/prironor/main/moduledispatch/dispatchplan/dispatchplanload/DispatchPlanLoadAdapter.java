/*
 * RecyclerView adapter for the delivery detail rows of the loading screen, with checkbox selection
 * kept by BaseSelectRecyclerAdapter. It registers clicks on each row's root layout and checked
 * changes on its checkbox, and these reach the listeners the activity sets. Each bind fills the
 * row from one detail bean: order number, consignee, phone, goods, package text, address, total
 * quantity and loaded quantity.
 */
package com.prironor.main.moduledispatch.dispatchplan.dispatchplanload;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.prironor.main.core.adapter.BaseSelectRecyclerAdapter;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.moduledispatch.R;
import com.prironor.main.moduledispatch.entity.bean.DispatchConfirmListBean;

public class DispatchPlanLoadAdapter extends BaseSelectRecyclerAdapter<DispatchConfirmListBean.DeliveryDtlListBean>
{
    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
        // Both registrations add to those of the base class, which is called first.
        helper.setItemChildClickListener(R.id.dispatch_item_plan_root_layout);
        helper.setItemChildCheckedChangeListener(R.id.dispatch_item_plan_select_cbx);
    }

    DispatchPlanLoadAdapter(RecyclerView recyclerView) {
        // Every row uses the same item layout.
        super(recyclerView, R.layout.dispatch_item_dispatch_plan);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, final int position, final DispatchConfirmListBean.DeliveryDtlListBean model) {
        // The checkbox state is taken from the adapter's selection by position on every bind, so a
        // recycled view does not keep the previous row's tick.
        helper.setChecked(R.id.dispatch_item_plan_select_cbx, isSelected(position));
        helper.setText(R.id.dispatch_item_plan_orderNo_tv, model.getOrderNo());
        helper.setText(R.id.dispatch_item_plan_name_tv, model.getConsignee());
        helper.setText(R.id.dispatch_item_plan_phoneNum_tv, model.getConsigneeMobile());
        helper.setText(R.id.dispatch_item_plan_goodsName_tv, model.getItemDesc());
        // The stock column shows the total quantity, while the dispatch column below shows the
        // quantity already loaded.
        helper.setText(R.id.dispatch_item_plan_stockCount_tv, String.valueOf(model.getTotalQty()));
        helper.setText(R.id.dispatch_item_plan_countAndPkg_tv, model.getItemPkgValue());
        helper.setText(R.id.dispatch_item_plan_addressDetail_tv, CommonUtil.judgmentTxtValue(model.getConsigneeAddress()));
        helper.setText(R.id.dispatch_item_plan_dispatchCount_tv, String.valueOf(model.getLoadedQty()));
    }
}
