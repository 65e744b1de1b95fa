/*
 * Binds route points to rows that show the place name. A delete icon, registered as a child click
 * target, appears only for points whose addRoute flag is set.
 */
package com.prironor.main.moduletransport.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.prironor.main.moduletransport.R;
import com.prironor.main.moduletransport.entity.bean.TransportRoute;

/**
 * 行车路线：起运地、途径地、运达地依次排列，只有用户添加的途径地可删除。
 */
public class TransportRoutePlaceAdapter extends BGARecyclerViewAdapter<TransportRoute> {

    public TransportRoutePlaceAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.transport_item_route_place);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        helper.setItemChildClickListener(R.id.transport_route_delete_iv);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, TransportRoute model) {
        helper.setText(R.id.transport_route_name_tv, model.getRoutePlaceName());
        // Visibility is set on every row, either visible or gone, so a recycled row never keeps
        // the icon of an earlier point.
        helper.setVisibility(R.id.transport_route_delete_iv, model.isAddRoute() ? View.VISIBLE : View.GONE);
    }
}
