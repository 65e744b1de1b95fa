/*
 * Binds PreOrderBean rows into one item layout shared by two lists, switching which controls show
 * by the flag fixed at construction. The 修改 button, the extract button and the tick box are all
 * registered for child events whatever their visibility, so the hosting screen's listeners receive
 * them. The tick box state is read from each bean's select flag.
 */
package com.prironor.main.modulepreorder.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.core.util.DateUtil;
import com.prironor.main.modulepreorder.R;
import com.prironor.main.modulepreorder.entity.bean.PreOrderBean;

/**
 * Pre-order rows with 修改; in the confirm list (select true) a tick box, in the extract list 提取.
 */
public class PreOrderUnconfirmAdapter extends BGARecyclerViewAdapter<PreOrderBean> {

    /**
     * true shows the tick box and hides the extract button; false does the reverse.
     */
    private final boolean mSelect;

    public PreOrderUnconfirmAdapter(RecyclerView recyclerView, boolean select) {
        super(recyclerView, R.layout.preorder_item_pre_order_unconfirm);
        mSelect = select;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        helper.setItemChildCheckedChangeListener(R.id.item_preOrder_unconfirm_select_cbx);
        helper.setItemChildClickListener(R.id.item_preOrder_unconfirm_update_btn);
        helper.setItemChildClickListener(R.id.item_preOrder_unconfirm_extract_btn);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, PreOrderBean model) {
        helper.setVisibility(R.id.item_preOrder_unconfirm_select_cbx, mSelect ? View.VISIBLE : View.GONE);
        helper.setVisibility(R.id.item_preOrder_unconfirm_extract_btn, mSelect ? View.GONE : View.VISIBLE);
        // Reset from the model on every bind because recycled rows keep the previous row's checked
        // state.
        helper.setChecked(R.id.item_preOrder_unconfirm_select_cbx, model.isSelect());
        // Text fields pass through CommonUtil.judgmentTxtValue before being joined, so each name
        // and mobile share one line separated by a space. The amount is a double joined directly,
        // so 12.5 shows as 现付：12.5 and 12 as 现付：12.0.
        helper.setText(R.id.item_preOrder_unconfirm_preOrderNo_tv, model.getPreOrderNo())
                .setText(R.id.item_preOrder_unconfirm_preOrderDate_tv, DateUtil.formatUnixToString(model.getPreOrderDate()))
                .setText(R.id.item_preOrder_unconfirm_shipper_tv, CommonUtil.judgmentTxtValue(model.getShipper()) + " " + CommonUtil.judgmentTxtValue(model.getShipperMobile()))
                .setText(R.id.item_preOrder_unconfirm_consignee_tv, CommonUtil.judgmentTxtValue(model.getConsignee()) + " " + CommonUtil.judgmentTxtValue(model.getConsigneeMobile()))
                .setText(R.id.item_preOrder_unconfirm_consigneeAddr_tv, CommonUtil.judgmentTxtValue(model.getConsigneeAddr()))
                .setText(R.id.item_preOrder_unconfirm_goods_tv, CommonUtil.judgmentTxtValue(model.getGoodsName()) + " " + CommonUtil.judgmentTxtValue(model.getItemQty()) + "件")
                .setText(R.id.item_preOrder_unconfirm_totalAmountXf_tv, "现付：" + model.getTotalAmountXf());
    }
}
