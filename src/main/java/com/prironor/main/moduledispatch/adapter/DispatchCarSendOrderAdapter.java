/*
 * Binds dispatch (truck) header rows into a RecyclerView list item and fills its text fields. It
 * shows a depart action only for rows in one delivery status, and only when the user has the
 * out-car permission, which is checked once at construction. The depart view is registered for
 * child clicks.
 */
package com.prironor.main.moduledispatch.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.prironor.main.core.util.DateUtil;
import com.prironor.main.modulebase.cache.PermissionAccess;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.moduledispatch.R;
import com.prironor.main.moduledispatch.entity.bean.DispatchCarHistoryBean;

//派车已发车适配器
public class DispatchCarSendOrderAdapter extends BGARecyclerViewAdapter<DispatchCarHistoryBean> {

    /**
     * Set once in the constructor from the DISPATCH_OUT_CAR permission and not refreshed
     * afterwards.
     */
    private boolean isDispathOut;

    public DispatchCarSendOrderAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.dispatch_item_dispatch_car_send_order_list);
        // mContext is readable here because the super constructor has already run.
        PermissionAccess permissionAccess = new PermissionAccess(mContext);
        isDispathOut = permissionAccess.hasPermissionByCode(MenuPressionStatus.DISPATCH_OUT_CAR.toString());
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, DispatchCarHistoryBean historyListBean) {
        // The depart view shows only when the delivery status equals the code "16301" and the
        // permission is held. Any other status, a null status, or a missing permission hides it.
        // The explicit GONE branch resets recycled views.
        if ("16301".equals(historyListBean.getDeliveryStatus()) && isDispathOut) {
            helper.setVisibility(R.id.item_dispatch_order_outDelivery_tv, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.item_dispatch_order_outDelivery_tv, View.GONE);
        }
        // Numeric totals become text by appending "", and the insert time is formatted with
        // DateUtil.formatLongDate.
        helper.setText(R.id.item_dispatch_order_tv1, historyListBean.getDeliveryDeptName())
                .setText(R.id.item_dispatch_order_tv2, historyListBean.getOrderCount() + "")
                .setText(R.id.item_dispatch_order_tv3, historyListBean.getDeliveryerName())
                .setText(R.id.item_dispatch_order_tv4, historyListBean.getTotalKgs() + "")
                .setText(R.id.item_dispatch_order_tv5, historyListBean.getDeliveryerMobile())
                .setText(R.id.item_dispatch_order_tv6, historyListBean.getTotalCbm() + "")
                .setText(R.id.item_dispatch_order_tv7, historyListBean.getAmountCod() + "")
                .setText(R.id.item_dispatch_order_tv8, historyListBean.getAmountFreight() + "")
                .setText(R.id.item_dispatch_order_tv9, historyListBean.getTotalAmount() + "")
                .setText(R.id.item_dispatch_order_tv10, historyListBean.getTotalAmount() + "")
                .setText(R.id.item_dispatch_order_num_tv, historyListBean.getTruckCode())
                .setText(R.id.item_dispatch_order_tag_tv, historyListBean.getDeliveryStatusValue())
                .setText(R.id.item_dispatch_order_date_tv, DateUtil.formatLongDate(historyListBean.getInsTime()));
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
        // Clicks on this view reach the adapter's item-child click listener, but only while it is
        // visible.
        helper.setItemChildClickListener(R.id.item_dispatch_order_outDelivery_tv);//发车
    }
}
