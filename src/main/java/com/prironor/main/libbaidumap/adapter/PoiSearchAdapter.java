package com.prironor.main.libbaidumap.adapter;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.prironor.main.libbaidumap.R;

/**
 * Places found by a POI search: name and address; a tap on the row is reported as a child click
 * of item_near_address_root_layout.
 */
public class PoiSearchAdapter extends BGARecyclerViewAdapter<PoiInfo> {

    public PoiSearchAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_near_address);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        helper.setItemChildClickListener(R.id.item_near_address_root_layout);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, PoiInfo model) {
        helper.setText(R.id.item_near_address_name_tv, model.name);
        helper.setText(R.id.item_near_address_address_tv, model.address);
    }
}
