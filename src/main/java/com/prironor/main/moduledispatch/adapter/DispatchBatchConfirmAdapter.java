/*
 * Binds each delivery-detail row of a dispatch confirm list into a RecyclerView item. Four
 * permission flags are read once in the constructor. Each bind combines those flags with the row's
 * order status to show or hide the refuse, confirm and print views, then fills the text fields.
 * Child-click listeners are registered for those same three views.
 */
package com.prironor.main.moduledispatch.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.prironor.main.core.util.DateUtil;
import com.prironor.main.core.util.X;
import com.prironor.main.modulebase.cache.PermissionAccess;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.moduledispatch.R;
import com.prironor.main.moduledispatch.entity.bean.DispatchConfirmListBean;

public class DispatchBatchConfirmAdapter extends BGARecyclerViewAdapter<DispatchConfirmListBean.DeliveryDtlListBean> {

    /**
     * The permission flags are computed only once, so a permission change while this adapter
     * exists is not reflected until a new adapter is built. isDiscpathRefuse and isDiscpathConfirm
     * are also gated by order status; isPrint alone decides the print button.
     */
    private boolean isDiscpathRefuse;//派货拒绝权限
    private boolean isDiscpathConfirm;//派货确认权限
    private boolean uploadPhoto;//上传签收图片权限
    private boolean isPrint;//签收单打印


    public DispatchBatchConfirmAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.dispatch_item_dispatch_confirm_list);
        //权限设置
        PermissionAccess permissionAccess = new PermissionAccess(X.app());
        // Each flag asks PermissionAccess for the permission code produced by the matching
        // MenuPressionStatus constant's toString().
        isDiscpathRefuse = permissionAccess.hasPermissionByCode(MenuPressionStatus.DISPATCH_REFUSE.toString());
        isDiscpathConfirm = permissionAccess.hasPermissionByCode(MenuPressionStatus.DISPATCH_SIGN.toString());
        uploadPhoto = permissionAccess.hasPermissionByCode(MenuPressionStatus.DISPATCH_UPLOAD_PHOTO.toString());
        isPrint = permissionAccess.hasPermissionByCode(MenuPressionStatus.DISCPATH_PRINT.toString());
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
        // These ids must be the same views whose visibility fillData toggles, so clicks reach the
        // adapter's item-child click listener.
        helper.setItemChildClickListener(R.id.item_dispatch_confirm_refuse_tv);
        helper.setItemChildClickListener(R.id.item_dispatch_confirm_dispatch_tv);
        helper.setItemChildClickListener(R.id.item_customer_sign_order_print_btn);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, DispatchConfirmListBean.DeliveryDtlListBean confirmListBean) {
        // Worked cases: status "normal" shows both refuse and confirm, "success" shows only
        // refuse, "fail" shows only confirm, and any other value or null shows neither. Calling
        // equals on the literal keeps a null status from throwing.
        boolean showRefuse = isDiscpathRefuse && ("success".equals(confirmListBean.getOrderStatus())
                || "normal".equals(confirmListBean.getOrderStatus()));
        // Both branches set visibility explicitly because item views are recycled, and a view left
        // visible by an earlier row would otherwise stay visible.
        helper.setVisibility(R.id.item_dispatch_confirm_refuse_tv, showRefuse ? View.VISIBLE : View.GONE);
        boolean showConfirm = isDiscpathConfirm && ("fail".equals(confirmListBean.getOrderStatus())
                || "normal".equals(confirmListBean.getOrderStatus()));
        helper.setVisibility(R.id.item_dispatch_confirm_dispatch_tv, showConfirm ? View.VISIBLE : View.GONE);
        helper.setVisibility(R.id.item_customer_sign_order_print_btn, isPrint ? View.VISIBLE : View.GONE);
        // Numeric fields are turned into text by appending "", and the delivery time is formatted
        // by DateUtil.formatLongDate.
        helper.setText(R.id.item_dispatch_confirm_tv1, confirmListBean.getConsignee())
                .setText(R.id.item_dispatch_confirm_tv2, confirmListBean.getItemDesc())
                .setText(R.id.item_dispatch_confirm_tv3, confirmListBean.getConsigneeMobile())
                .setText(R.id.item_dispatch_confirm_tv4, confirmListBean.getTotalQty() + "")
                .setText(R.id.item_dispatch_confirm_tv5, confirmListBean.getTotalAmountTf())
                .setText(R.id.item_dispatch_confirm_tv6, confirmListBean.getLoadedKgs() + "")
                .setText(R.id.item_dispatch_confirm_tv7, confirmListBean.getAmountCod())
                .setText(R.id.item_dispatch_confirm_tv8, confirmListBean.getLoadedCbm() + "")
                .setText(R.id.item_dispatch_confirm_tv9, confirmListBean.getConsigneeAddress())
                .setText(R.id.item_dispatch_confirm_num_tv, confirmListBean.getOrderNo())
                .setText(R.id.item_dispatch_confirm_tag_tv, confirmListBean.getSigninStatusValue())
                .setText(R.id.item_dispatch_confirm_date_tv, DateUtil.formatLongDate(confirmListBean.getDeliveryTime()));

    }
}
