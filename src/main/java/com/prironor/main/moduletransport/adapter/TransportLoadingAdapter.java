/*
 * Binds each TransportLoadingItem to a loading row showing its number, goods description, and
 * stock, loaded and total piece counts. The row checkbox mirrors the item's select flag. Four
 * buttons and the checkbox are registered as child targets, so unload, label view, exception
 * report, manual load and check changes are handled by the adapter's listeners.
 */
package com.prironor.main.moduletransport.adapter;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.moduletransport.R;
import com.prironor.main.moduletransport.entity.bean.TransportLoadingItem;

/**
 * 装车列表：每行一票运单(或包裹)，显示库存/已装/总件数，行内可卸车、看标签、上报异常、手工装车、勾选。
 */
public class TransportLoadingAdapter extends BGARecyclerViewAdapter<TransportLoadingItem> {

    public TransportLoadingAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.transport_item_transport_loading);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        helper.setItemChildClickListener(R.id.item_transport_loading_unload_btn);
        helper.setItemChildClickListener(R.id.item_transport_loading_detail_btn);
        helper.setItemChildClickListener(R.id.item_transport_loading_uploadException_btn);
        helper.setItemChildClickListener(R.id.item_transport_loading_manualConfirm_btn);
        helper.setItemChildCheckedChangeListener(R.id.item_transport_loading_select_cbx);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, TransportLoadingItem model) {
        helper.setText(R.id.item_transport_loading_no_tv, model.getNo());
        helper.setText(R.id.item_transport_loading_itemDesc_tv, CommonUtil.judgmentTxtValue(model.getItemDesc()));
        // Example: localQty 3, selectQty 2 and itemQty 5 show 库存3件 已装2件 共5件.
        helper.setText(R.id.item_transport_loading_qty_tv, String.format("库存%s件 已装%s件 共%s件",
                model.getLocalQty(), model.getSelectQty(), model.getItemQty()));
        helper.setChecked(R.id.item_transport_loading_select_cbx, model.isSelect());
    }

    /**
     * 取消所有勾选
     */
    public void clearAllSelect() {
        // Clears the flag on every item in the adapter's data, then redraws all checkboxes with
        // one full refresh.
        for (TransportLoadingItem item : mData) {
            item.setSelect(false);
        }
        notifyDataSetChanged();
    }
}
