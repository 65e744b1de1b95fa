/*
 * Binds each TransportHdr to one row of the pending departures list. A row shows the route as load
 * place → discharge place, the transport number, the truck code, and the driver with phone. The
 * delete button is registered as a child click target, so its handler lives in whatever listens to
 * the adapter. Its visibility on every row comes from a single permission check made in the
 * constructor.
 */
package com.prironor.main.moduletransport.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.modulebase.cache.PermissionAccess;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.moduletransport.R;
import com.prironor.main.moduletransport.entity.bean.TransportHdr;

/**
 * 待发车任务单：点行进入装车，有删除权限时可删除该车次。
 */
public class TransportListAdapter extends BGARecyclerViewAdapter<TransportHdr> {

    private boolean mDelete;

    public TransportListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.transport_item_transport_list);
        // Checked once per adapter, so a permission change takes effect only when a new adapter is
        // created.
        mDelete = new PermissionAccess(mContext).hasPermissionByCode(MenuPressionStatus.Transport.DELETE);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        // Registering the id sends taps on the button to the adapter's item child click listener.
        helper.setItemChildClickListener(R.id.transport_item_list_delete_btn);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, TransportHdr model) {
        helper.setText(R.id.transport_item_list_line_tv, CommonUtil.judgmentTxtValue(model.getLoadPlaceName()) + "→"
                + CommonUtil.judgmentTxtValue(model.getDiscPlaceName()));
        helper.setText(R.id.transport_item_list_no_tv, model.getTransportNo());
        helper.setText(R.id.transport_item_list_truck_code_tv, model.getTruckCode());
        helper.setText(R.id.transport_item_list_driver_tv, CommonUtil.judgmentTxtValue(model.getDriverName()) + " "
                + CommonUtil.judgmentTxtValue(model.getDriverMobile()));
        // Setting the button to GONE also removes its space from the row layout.
        helper.setVisibility(R.id.transport_item_list_delete_btn, mDelete ? View.VISIBLE : View.GONE);
    }
}
