/*
 * Collects a waybill number, a consignee name and mobile, and a choice between arrived and signed,
 * then opens the sign-in order list with them. The status is read from the radio group at the
 * moment of the click. It is written into a QuerySignOrderParam that travels as a Serializable
 * extra, and it is also sent on its own under the OrderStatus class name. This screen has no
 * presenter and makes no network call.
 */
package com.prironor.main.modulecustomersign.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.ViewUtil;
import com.prironor.main.modulebase.entity.dicts.OrderStatus;
import com.prironor.main.modulecustomersign.R;
import com.prironor.main.modulecustomersign.entity.param.QuerySignOrderParam;

/**
 * 客户签收查询：按条件和运单状态（已到达/已签收）打开签收列表
 */
@Route(path = "/customerSign/CustomerSignQueryActivity")
public class CustomerSignQueryActivity extends BaseActivity {
    private EditText mOrderNoEt;
    private EditText mConsigneeEt;
    private EditText mConsigneeMobileEt;
    private RadioGroup mOrderStatusRg;
    private Button mSearchBtn;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int initLayout() {
        return R.layout.customer_sign_activity_customer_sign_query;
    }

    @Override
    protected void initView() {
        setToolbarTitle("客户签收");
        mOrderNoEt = findViewById(R.id.customerSignQuery_orderNo_et);
        mConsigneeEt = findViewById(R.id.customerSignQuery_consignee_et);
        mConsigneeMobileEt = findViewById(R.id.customerSignQuery_consigneeMobile_et);
        mOrderStatusRg = findViewById(R.id.customerSignQuery_orderStatus_rg);
        mSearchBtn = findViewById(R.id.customerSignQuery_search_btn);
    }

    @Override
    protected void initEvent() {
        mSearchBtn.setOnClickListener(v -> {
            // Fast repeat taps are dropped, so the list screen is not opened twice.
            if (ViewUtil.isFastClick()) {
                return;
            }
            // Only the 已签收 button selects CUSTOMER_SIGN; any other state, nothing checked
            // included, means ARRIVE.
            String orderStatus = mOrderStatusRg.getCheckedRadioButtonId() == R.id.customerSignQuery_sign_rb
                    ? OrderStatus.CUSTOMER_SIGN.toString() : OrderStatus.ARRIVE.toString();
            QuerySignOrderParam param = new QuerySignOrderParam();
            // Fields are trimmed, and empty text is still set as an empty string, not null. The
            // module and paging fields are left unset.
            param.setOrderNo(mOrderNoEt.getText().toString().trim());
            param.setConsignee(mConsigneeEt.getText().toString().trim());
            param.setConsigneeMobile(mConsigneeMobileEt.getText().toString().trim());
            param.setOrderStatus(orderStatus);

            Intent intent = new Intent(getContext(), CustomerSignOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(QuerySignOrderParam.class.getName(), param);
            intent.putExtras(bundle);
            // The status is sent twice: once inside the param and once as its own string extra.
            intent.putExtra(OrderStatus.class.getName(), orderStatus);
            startActivity(intent);
        });
    }

    @Override
    public Context getContext() {
        return this;
    }
}
