/*
 * Shows the customers for one menu code, passed as the intent extra "code", and opens the edit
 * screen to add or update one. The code is read in initPresenter, before initView uses it for the
 * title and onResume uses it for the query. The list is therefore reloaded every time the activity
 * resumes, including when it is first shown. Adding a customer forwards the code. Tapping a row
 * sends an update flag and that row's customer id instead.
 */
package com.prironor.main.modulecustomermoney.ui;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.modulebase.ArouterUtil;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.modulecustomermoney.R;
import com.prironor.main.modulecustomermoney.adapter.CustomerMoneyListAdapter;
import com.prironor.main.modulecustomermoney.contract.CustomerMoneyListContract;
import com.prironor.main.modulecustomermoney.entity.bean.CustomerMoney;
import com.prironor.main.modulecustomermoney.presenter.CustomerMoneyListPresenter;

import java.util.List;

/**
 * 收货人管理 / 发货人管理：首页菜单以extra "code"（菜单编码）区分，同时作为客户类型查询和新增
 */
@Route(path = ArouterUtil.CUSTOMER_MONEY_MANAGE)
public class CustomerMoneyListActivity extends BaseActivity<CustomerMoneyListPresenter> implements CustomerMoneyListContract.View {

    private CustomerMoneyListAdapter mAdapter;
    private String mCustomerVestType;

    @Override
    protected void initPresenter() {
        mPresenter = new CustomerMoneyListPresenter(this);
        // This is null if the extra is missing; the title then falls back to 收货人管理 and the query
        // sends null.
        mCustomerVestType = getIntent().getStringExtra("code");
    }

    @Override
    protected int initLayout() {
        return R.layout.customer_money_activity_customer_money_list;
    }

    @Override
    protected void initView() {
        // Any value other than SHIPPER, null included, gives 收货人管理.
        setToolbarTitle(MenuPressionStatus.CustomerMoneyPression.SHIPPER.equals(mCustomerVestType) ? "发货人管理" : "收货人管理");
        setToolbarOptionTv("新增");
        RecyclerView recyclerView = findViewById(R.id.customer_money_list_rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CustomerMoneyListAdapter(recyclerView);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        mToolbarOptionTv.setOnClickListener(view -> {
            Intent intent = new Intent(this, CustomerMoneyEditActivity.class);
            // The code is forwarded under the key "CustomerVisitType", not "code".
            intent.putExtra("CustomerVisitType", mCustomerVestType);
            startActivity(intent);
        });
        mAdapter.setOnRVItemClickListener((parent, itemView, position) -> {
            Intent intent = new Intent(this, CustomerMoneyEditActivity.class);
            // An update sends no vest type, only the UPDATE flag and the customer id, each keyed
            // by a class name.
            intent.putExtra(MenuPressionStatus.CustomerMoneyPression.class.getName(), MenuPressionStatus.CustomerMoneyPression.UPDATE);
            intent.putExtra(CustomerMoney.class.getName(), mAdapter.getItem(position).getCustomerId());
            startActivity(intent);
        });
    }

    /**
     * 首次进入及从新增/修改返回时刷新
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Because the query runs here and not in initView, changes made on the edit screen show up
        // when the user returns.
        mPresenter.getCustomerMoneyList(mCustomerVestType);
    }

    @Override
    public void showCustomerMoneyList(List<CustomerMoney> list) {
        // Replaces the adapter's rows with the list from the response.
        mAdapter.setData(list);
    }
}
