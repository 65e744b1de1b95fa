/*
 * Binds delivery lines to rows that show a selection checkbox, a status tag, consignee details,
 * goods and address. Each row also has signature, print and navigation buttons and a receipt
 * button. The three permission flags are read once in the constructor, so a change in permissions
 * shows only after a new adapter is built. The checkbox and the buttons are registered here as
 * child views; whoever sets the adapter's listeners handles their events. The checkbox state is
 * taken from the base class's selection on every bind.
 */
package com.prironor.main.moduledispatch.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.prironor.main.core.adapter.BaseSelectRecyclerAdapter;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.modulebase.cache.PermissionAccess;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.moduledispatch.R;
import com.prironor.main.moduledispatch.entity.bean.DispatchConfirmListBean;

/**
 * 派车送货: the user's delivery lines with a tick box for batch sign-in and the row actions
 * (signature sign-in, print, navigation, consignee info); each action shows with its permission.
 */
public class DispatchConfirmAdapter extends BaseSelectRecyclerAdapter<DispatchConfirmListBean.DeliveryDtlListBean> {

    /**
     * Whether the signature button is shown; fixed for the life of the adapter.
     */
    private final boolean isSignature;
    private final boolean isPrint;
    private final boolean isNavigation;

    public DispatchConfirmAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.dispatch_item_dispatch_sign);
        PermissionAccess permissionAccess = new PermissionAccess(mContext);
        isSignature = permissionAccess.hasPermissionByCode(MenuPressionStatus.Dispatch.SIGNATURE);
        // Print permission is looked up through the DISCPATH_PRINT enum's string, while the other
        // two use Dispatch constants.
        isPrint = permissionAccess.hasPermissionByCode(MenuPressionStatus.DISCPATH_PRINT.toString());
        isNavigation = permissionAccess.hasPermissionByCode(MenuPressionStatus.Dispatch.NAVIGATION);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
        // The checkbox reports checked changes rather than clicks, and the activity toggles the
        // selection on each change.
        helper.setItemChildCheckedChangeListener(R.id.item_dispatch_sign_select_cbx);
        helper.setItemChildClickListener(R.id.item_dispatch_sign_signature_btn);
        helper.setItemChildClickListener(R.id.item_dispatch_sign_print_btn);
        helper.setItemChildClickListener(R.id.item_dispatch_sign_navigation_btn);
        // The receipt button is always wired, and unlike the other three buttons it is never
        // hidden in fillData.
        helper.setItemChildClickListener(R.id.item_dispatch_sign_receipt_btn);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, DispatchConfirmListBean.DeliveryDtlListBean model) {
        // The tick is set from the selection on every bind, so a recycled row does not keep a
        // stale tick from its earlier position.
        helper.setChecked(R.id.item_dispatch_sign_select_cbx, isSelected(position));
        // Visibility is set on every bind from the cached flags, so all rows agree.
        helper.setVisibility(R.id.item_dispatch_sign_signature_btn, isSignature ? View.VISIBLE : View.GONE);
        helper.setVisibility(R.id.item_dispatch_sign_print_btn, isPrint ? View.VISIBLE : View.GONE);
        helper.setVisibility(R.id.item_dispatch_sign_navigation_btn, isNavigation ? View.VISIBLE : View.GONE);
        helper.setText(R.id.item_dispatch_sign_orderNo_tv, model.getOrderNo())
                .setText(R.id.item_dispatch_sign_tag_tv, model.getSigninStatusValue())
                .setText(R.id.item_dispatch_sign_consignee_tv, model.getConsignee())
                .setText(R.id.item_dispatch_sign_mobile_tv, model.getConsigneeMobile())
                .setText(R.id.item_dispatch_sign_goods_tv, CommonUtil.judgmentTxtValue(model.getItemDesc()) + " " + model.getTotalQty() + "件")
                .setText(R.id.item_dispatch_sign_address_tv, CommonUtil.judgmentTxtValue(model.getConsigneeAddress()));
    }
}
