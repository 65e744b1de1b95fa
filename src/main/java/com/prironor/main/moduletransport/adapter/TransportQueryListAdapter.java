/*
 * Binds each TransportHdr of a transport query list into one RecyclerView row, showing route,
 * transport type, truck, number, time, driver, amount and load progress. Three permission flags
 * are read once when the adapter is built. For every row they decide whether the upload-contract,
 * print and edit buttons are visible. Taps on those buttons reach the host through the base
 * adapter's item-child click mechanism, which setItemChildListener turns on.
 */
package com.prironor.main.moduletransport.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.core.util.DateUtil;
import com.prironor.main.modulebase.cache.PermissionAccess;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.moduletransport.R;
import com.prironor.main.moduletransport.entity.bean.TransportHdr;

public class TransportQueryListAdapter extends BGARecyclerViewAdapter<TransportHdr> {

    /**
     * These permission flags are fixed at construction, so a permission change while this adapter
     * lives shows up only in a newly created adapter.
     */
    private boolean mUpContract;
    private boolean mPrint;
    private boolean mEdit;

    /**
     * Relies on mContext, which the superclass constructor fills from the RecyclerView before the
     * permission lookups below run.
     */
    public TransportQueryListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.transport_item_query_transport_hdr_list);
        PermissionAccess permissionAccess = new PermissionAccess(mContext);
        mUpContract = permissionAccess.hasPermissionByCode(MenuPressionStatus.Transport.UP_CONTRACT);
        mPrint = permissionAccess.hasPermissionByCode(MenuPressionStatus.Transport.PRINT_TRANSPORT);
        mEdit = permissionAccess.hasPermissionByCode(MenuPressionStatus.Transport.EDIT);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
        helper.setItemChildClickListener(R.id.transport_item_query_transport_print_btn);
        helper.setItemChildClickListener(R.id.transport_item_query_transport_up_contract_btn);
        helper.setItemChildClickListener(R.id.transport_item_query_transport_edit_btn);
    }

    @Override
    protected void fillData(BGAViewHolderHelper holderHelper, int position, TransportHdr item) {
        // Route text is the load place and the discharge place joined by an arrow, for example
        // A→B; each name goes through CommonUtil.judgmentTxtValue first.
        holderHelper.setText(R.id.transport_item_query_transport_line_tv,
                CommonUtil.judgmentTxtValue(item.getLoadPlaceName()) + "→"+
                CommonUtil.judgmentTxtValue(item.getDiscPlaceName()));
        holderHelper.setText(R.id.transport_item_query_transport_type_tv, item.getTransportTypeValue());
        holderHelper.setText(R.id.transport_item_query_transport_truck_code_tv, item.getTruckCode());
        holderHelper.setText(R.id.transport_item_query_transport_no_tv, item.getTransportNo());
        holderHelper.setText(R.id.transport_item_query_transport_time_tv, DateUtil.formatUnixToString(item.getTransportTime()));
        holderHelper.setText(R.id.transport_item_query_transport_truck_type_tv, item.getTruckTypeName());
        holderHelper.setText(R.id.transport_item_query_transport_diver_name_tv, item.getDriverName());
        holderHelper.setText(R.id.transport_item_query_transport_diver_mobile_tv, item.getDriverMobile());

        // totalAmount is already a String, so String.valueOf passes non-null text through
        // unchanged.
        holderHelper.setText(R.id.transport_item_query_transport_total_amount_tv, String.valueOf(item.getTotalAmount()));
        // Shows total pieces, then loaded pieces, for example 共10件 已装4件 when the formatted
        // totalQty is 10 and loadQty is 4.
        holderHelper.setText(R.id.transport_item_query_transport_load_info_tv, "共"+ CommonUtil.judgmentCostValue(item.getTotalQty()) +"件 " +
                "已装"+CommonUtil.judgmentCostValue(item.getLoadQty()) +"件");
        // 上传运输单
        holderHelper.setVisibility(R.id.transport_item_query_transport_up_contract_btn, mUpContract? View.VISIBLE: View.GONE);
        // 打印
        holderHelper.setVisibility(R.id.transport_item_query_transport_print_btn, mPrint? View.VISIBLE: View.GONE);
        // 打印
        holderHelper.setVisibility(R.id.transport_item_query_transport_print_btn, mPrint? View.VISIBLE: View.GONE);
        // 编辑
        holderHelper.setVisibility(R.id.transport_item_query_transport_edit_btn, mEdit? View.VISIBLE: View.GONE);

    }
}
