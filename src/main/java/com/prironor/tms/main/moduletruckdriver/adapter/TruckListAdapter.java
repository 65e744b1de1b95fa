/*
 * Binds each truck to one list row: the plate code and type name as received, plus a driver line
 * that joins name and mobile.
 */
package com.prironor.tms.main.moduletruckdriver.adapter;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.prironor.main.core.util.CommonUtil;
import com.prironor.tms.main.moduletruckdriver.R;
import com.prironor.tms.main.moduletruckdriver.entity.bean.TruckBean;

/**
 * 车辆列表行：车牌号、车型、司机及手机号
 */
public class TruckListAdapter extends BGARecyclerViewAdapter<TruckBean> {

    public TruckListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.truck_item_truck_list);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, TruckBean model) {
        helper.setText(R.id.truck_item_code_tv, model.getTruckCode());
        helper.setText(R.id.truck_item_type_tv, model.getTruckTypeName());
        // Both parts go through judgmentTxtValue and are joined with a single space. The separator
        // is therefore always present, whatever either part returns.
        helper.setText(R.id.truck_item_driver_tv, CommonUtil.judgmentTxtValue(model.getDriverName()) + " "
                + CommonUtil.judgmentTxtValue(model.getDriverMobile()));
    }
}
