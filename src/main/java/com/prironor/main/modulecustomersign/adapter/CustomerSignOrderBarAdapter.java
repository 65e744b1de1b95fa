/*
 * Binds sign orders to rows that show the order number, the signed and exception quantities, the
 * prepay amount and the item description. Taps on the exception-sign, upload-picture, signature
 * and delete buttons are forwarded to the host by view ID. The signature button appears only if
 * the user holds the signature permission, which is read once at construction.
 */
package com.prironor.main.modulecustomersign.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.prironor.main.core.adapter.BaseSelectRecyclerAdapter;
import com.prironor.main.modulebase.cache.PermissionAccess;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.modulecustomersign.R;
import com.prironor.main.modulecustomersign.entity.bean.SignOrderBean;

public class CustomerSignOrderBarAdapter extends BaseSelectRecyclerAdapter<SignOrderBean> {

    private boolean mSignature;

    @Override
    protected void setItemChildListener(BGAViewHolderHelper holder, int viewType) {
        super.setItemChildListener(holder, viewType);
        holder.setItemChildClickListener(R.id.item_sign_exceptionSign_btn);
        holder.setItemChildClickListener(R.id.item_sign_upload_pic_btn);
        holder.setItemChildClickListener(R.id.item_sign_signature_btn);
        holder.setItemChildClickListener(R.id.item_sign_delete_btn);
    }


    public CustomerSignOrderBarAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.customer_sign_item_order_bar_recycler);

        PermissionAccess access = new PermissionAccess(mContext);
        // The permission applies to every row alike, so it is cached once instead of being checked
        // on each bind.
        mSignature = access.hasPermissionByCode(MenuPressionStatus.CustomerSign.SIGNATURE);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, SignOrderBean model) {
        // Each setText returns the helper, which lets the calls be chained; numbers are turned
        // into text by appending an empty string.
        helper.setText(R.id.item_sign_orderNum_tv, model.getOrderNo()).
                setText(R.id.item_sign_order_signNum_tv, model.getItemQty()+"").
                setText(R.id.item_sign_order_exceptionNum_tv, model.getErrorQty()+"").
                setText(R.id.item_sign_order_totalAmount_tv, model.getPrepayAmount()+"").
                setText(R.id.item_sign_itemDesc_tv, model.getItemDesc());
        // Set on every bind so that recycled rows always match the cached permission.
        helper.setVisibility(R.id.item_sign_signature_btn, mSignature ? View.VISIBLE : View.GONE);

    }
}
