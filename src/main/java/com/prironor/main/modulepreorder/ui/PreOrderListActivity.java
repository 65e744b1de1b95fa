package com.prironor.main.modulepreorder.ui;

import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.modulepreorder.R;
import com.prironor.main.modulepreorder.entity.QueryPreOrderParam;

/**
 * Shows the unconfirmed pre-orders of the query that PreOrderQueryActivity hands over.
 */
public class PreOrderListActivity extends BaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.preorder_activity_pre_order_list;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        setToolbarTitle("未确认订单");
        PreOrderUnconfirmFragment fragment = PreOrderUnconfirmFragment.getInstance();
        // the fragment writes into the param on its first load
        fragment.setQueryPreOrderParam((QueryPreOrderParam) getIntent().getExtras().getSerializable(QueryPreOrderParam.class.getName()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.preorderList_content_fl, fragment)
                .commit();
    }

    @Override
    protected void initEvent() {

    }
}
