/*
 * Binds each CustomerMoney to a RecyclerView row through the BGA adapter base: the row layout is
 * fixed at construction, and fillData writes name, mobile and address into that row's three text
 * views.
 */
package com.prironor.main.modulecustomermoney.adapter;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.prironor.main.modulecustomermoney.R;
import com.prironor.main.modulecustomermoney.entity.bean.CustomerMoney;

/**
 * 公客列表行：姓名、手机号、地址
 */
public class CustomerMoneyListAdapter extends BGARecyclerViewAdapter<CustomerMoney> {

    public CustomerMoneyListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.customer_money_item_customer_money);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CustomerMoney model) {
        // Values are set exactly as the bean holds them; no formatting or fallback text is
        // applied.
        helper.setText(R.id.customer_money_item_name_tv, model.getCustomerName());
        helper.setText(R.id.customer_money_item_mobile_tv, model.getCustomerMobile());
        helper.setText(R.id.customer_money_item_address_tv, model.getCustomerAddr());
    }
}
