/*
 * Binds sign orders to the rows of a selectable list and shows each row's four action buttons only
 * when the user holds the matching permission and the order is in the right status. Arrived orders
 * can offer pre-print and sign, while customer-signed orders can offer reprint and unsign. The
 * permissions are read once, when the adapter is built. Button taps and checkbox changes are
 * registered by view ID so that the host screen can handle them.
 */
package com.prironor.main.modulecustomersign.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.prironor.main.core.adapter.BaseSelectRecyclerAdapter;
import com.prironor.main.modulebase.cache.PermissionAccess;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.modulebase.entity.dicts.OrderStatus;
import com.prironor.main.modulecustomersign.R;
import com.prironor.main.modulecustomersign.entity.bean.SignOrderBean;

public class CustomerSignOrderAdapter extends BaseSelectRecyclerAdapter<SignOrderBean> {

    /**
     * Cached in the constructor; a permission change is not seen until a new adapter is built.
     */
    private boolean mReprint;
    private boolean mIsSign;
    private boolean mPrePrint;
    private boolean mUnsign;


    @Override
    protected void setItemChildListener(BGAViewHolderHelper holder, int viewType) {
        super.setItemChildListener(holder, viewType);
        // Registering each ID here forwards that button's taps to the host's item child click
        // listener.
        holder.setItemChildClickListener(R.id.item_customer_sign_order_print_btn);
        holder.setItemChildClickListener(R.id.item_customer_sign_order_reprint_btn);
        holder.setItemChildClickListener(R.id.item_customer_sign_order_sign_btn);
        holder.setItemChildClickListener(R.id.item_customer_sign_order_unSign_btn);
        // Checkbox changes go to the host's checked-change listener, which is where row selection
        // is expected to be handled.
        holder.setItemChildCheckedChangeListener(R.id.item_customer_sign_order_select_cbx);
    }

    public CustomerSignOrderAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.customer_sign_item_customer_sign_order);
        // Relies on mContext, which is available only after the super constructor has run.
        PermissionAccess access = new PermissionAccess(mContext);
        mReprint = access.hasPermissionByCode(MenuPressionStatus.CUSTOMER_REPRINT.toString());
        mIsSign = access.hasPermissionByCode(MenuPressionStatus.CUSTOMER_SIGNIN.toString());
        mPrePrint = access.hasPermissionByCode(MenuPressionStatus.CUSTOMER_PRE_PRINT.toString());
        mUnsign = access.hasPermissionByCode(MenuPressionStatus.CUSTOMER_UNSIGN.toString());
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, SignOrderBean model) {

        //包含预打印权限并且处于已到达状态时才能进行预打印按钮
        if (OrderStatus.ARRIVE.toString().equals(model.getOrderStatus()) && mPrePrint) {
            helper.setVisibility(R.id.item_customer_sign_order_print_btn, View.VISIBLE);
        } else {
            // Every branch sets visibility explicitly, because a recycled row would otherwise keep
            // the previous order's buttons.
            helper.setVisibility(R.id.item_customer_sign_order_print_btn, View.GONE);
        }

        //包含补打印权限并且处于已签收状态时才能进行补打印按钮
        if (OrderStatus.CUSTOMER_SIGN.toString().equals(model.getOrderStatus()) && mReprint) {
            helper.setVisibility(R.id.item_customer_sign_order_reprint_btn, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.item_customer_sign_order_reprint_btn, View.GONE);
        }

        // The sign button uses the same status test as pre-print, so with both permissions an
        // arrived order shows both buttons.
        if (mIsSign && OrderStatus.ARRIVE.toString().equals(model.getOrderStatus())) {
            helper.setVisibility(R.id.item_customer_sign_order_sign_btn, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.item_customer_sign_order_sign_btn, View.GONE);
        }
        // Unsign pairs with reprint: both need the customer-signed status.
        if (OrderStatus.CUSTOMER_SIGN.toString().equals(model.getOrderStatus()) && mUnsign) {
            helper.setVisibility(R.id.item_customer_sign_order_unSign_btn, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.item_customer_sign_order_unSign_btn, View.GONE);
        }

        // Restores the selection state on every bind, so recycled checkboxes do not carry another
        // row's tick.
        helper.setChecked(R.id.item_customer_sign_order_select_cbx, model.isSelect());

        helper.setText(R.id.item_customer_sign_order_orderNo_tv, model.getOrderNo());
        helper.setText(R.id.item_customer_sign_order_orderStatus_tv, model.getOrderStatusValue());
        helper.setText(R.id.item_customer_sign_order_itemQty_tv, model.getItemQty()+"");
        helper.setText(R.id.item_customer_sign_order_deliveryOrderStatus_tv, model.getDeliveryOrderStatusValue());
        helper.setText(R.id.item_customer_sign_order_amountFreight_tv, String.valueOf(model.getAmountCodFreight()));
        helper.setText(R.id.item_customer_sign_order_consignee_tv, model.getConsignee());
        helper.setText(R.id.item_customer_sign_order_itemDesc_tv, model.getItemDesc());
        helper.setText(R.id.item_customer_sign_order_consigneeMobile_tv, model.getConsigneeMobile());
        helper.setText(R.id.item_customer_sign_order_totalAmountTf_tv, String.valueOf(model.getTotalAmountTf()));
        // Weight and volume are shown as the raw number with a unit suffix appended, for example
        // 12.5Kg or 0.3M³.
        helper.setText(R.id.item_customer_sign_order_totalKgs_tv, model.getItemKgs()+"Kg");
        helper.setText(R.id.item_customer_sign_order_amountCod_tv, String.valueOf(model.getAmountCod()));
        helper.setText(R.id.item_customer_sign_order_totalCbm_tv, model.getItemCbm()+"M³");
        // The total amount field is filled from getPrepayAmount.
        helper.setText(R.id.item_customer_sign_order_amountTotal_tv, String.valueOf(model.getPrepayAmount()));
    }
}
