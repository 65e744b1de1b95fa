/*
 * Adapter for the vehicle dispatch-plan list. Each row is bound from one delivery line, with a
 * selection checkbox and text fields for the order, consignee and quantities.
 */
package com.prironor.main.moduledispatch.dispatchplan.dispatchordelist;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.prironor.main.core.adapter.BaseSelectRecyclerAdapter;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.moduledispatch.R;
import com.prironor.main.moduledispatch.entity.bean.DispatchConfirmListBean;

//派车计划展示列表
public class DispatchOrderAdapter extends BaseSelectRecyclerAdapter<DispatchConfirmListBean.DeliveryDtlListBean> {
	
	/**
	 * Registering these child views lets the adapter's listeners receive taps on a row's root
	 * layout and changes to its checkbox.
	 */
	@Override
	protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
		super.setItemChildListener(helper, viewType);
		helper.setItemChildClickListener(R.id.dispatch_item_plan_root_layout);
		helper.setItemChildCheckedChangeListener(R.id.dispatch_item_plan_select_cbx);
	}
	
	DispatchOrderAdapter(RecyclerView recyclerView) {
		super(recyclerView, R.layout.dispatch_item_dispatch_plan);
	}
	
	
	@Override
	protected void fillData(BGAViewHolderHelper helper, int position, DispatchConfirmListBean.DeliveryDtlListBean model) {
		// The checkbox is set from isSelected(position) on every bind, so a recycled row shows the
		// selection state of its new position.
		helper.setChecked(R.id.dispatch_item_plan_select_cbx, isSelected(position));
		helper.setText(R.id.dispatch_item_plan_orderNo_tv, model.getOrderNo());
		helper.setText(R.id.dispatch_item_plan_name_tv, model.getConsignee());
		helper.setText(R.id.dispatch_item_plan_phoneNum_tv, model.getConsigneeMobile());
		helper.setText(R.id.dispatch_item_plan_goodsName_tv, model.getItemDesc());
		// The stock count shows the total quantity, while the dispatch count further down shows
		// the loaded quantity.
		helper.setText(R.id.dispatch_item_plan_stockCount_tv, String.valueOf(model.getTotalQty()));
		// Quantity and package name are joined with no separator; quantity 5 and package "纸箱" give
		// "5纸箱".
		helper.setText(R.id.dispatch_item_plan_countAndPkg_tv, model.getTotalQty() + model.getItemPkgValue());
		helper.setText(R.id.dispatch_item_plan_addressDetail_tv, CommonUtil.judgmentTxtValue(model.getConsigneeAddress()));
		helper.setText(R.id.dispatch_item_plan_dispatchCount_tv, String.valueOf(model.getLoadedQty()));

	}
}
