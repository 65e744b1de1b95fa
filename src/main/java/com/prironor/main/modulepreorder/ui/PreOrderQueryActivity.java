/*
 * Collects a contract number and a shipper mobile, then opens PreOrderListActivity with a
 * QueryPreOrderParam limited to the current day. The screen has no presenter; the query object is
 * only built here and passed on in the intent.
 */
package com.prironor.main.modulepreorder.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.DateUtil;
import com.prironor.main.core.util.ViewUtil;
import com.prironor.main.modulepreorder.R;
import com.prironor.main.modulepreorder.entity.QueryPreOrderParam;

@Route(path = "/preorder/PreOrderQueryActivity")
public class PreOrderQueryActivity extends BaseActivity {
    private EditText mVipNoEt;
    private EditText mShipperMobileEt;
    private Button mConfirmBtn;

    @Override
    protected int initLayout() {
        return R.layout.preorder_activity_pre_order_query;
    }

    @Override
    protected void initView() {
        setToolbarTitle("订单查询");
        mVipNoEt = findViewById(R.id.preorderQuery_vipNo_et);
        mShipperMobileEt = findViewById(R.id.preorderQuery_shipperMobile_et);
        mConfirmBtn = findViewById(R.id.preorderQuery_confirm_btn);
    }

    /**
     * Left empty because nothing on this screen loads data; the list screen runs the query.
     */
    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initEvent() {
        mConfirmBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ViewUtil.isFastClick()) return;
                        QueryPreOrderParam queryPreOrderParam = new QueryPreOrderParam();
                        // Both fields go in exactly as typed, so an empty field becomes an empty
                        // string.
                        queryPreOrderParam.setContractNo(mVipNoEt.getText().toString());
                        queryPreOrderParam.setShipperMobile(mShipperMobileEt.getText().toString());
                        // The bounds cover the whole current day. The same date string gets
                        // "00:00:00:000" or "23:59:59:999" appended, and DateUtil turns each into
                        // a Unix time.
                        queryPreOrderParam.setPreOrderDateBgn(
                                DateUtil.formatDateUnixFromString(DateUtil.getCurrentDateStr() + " 00:00:00:000")
                        );
                        queryPreOrderParam.setPreOrderDateEnd(
                                DateUtil.formatDateUnixFromString(DateUtil.getCurrentDateStr() + " 23:59:59:999")
                        );

                        Intent intent = new Intent(getContext(), PreOrderListActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole parameter object travels as a Serializable extra, keyed by its
                        // class name.
                        bundle.putSerializable(QueryPreOrderParam.class.getName(), queryPreOrderParam);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVipNoEt = null;
        mShipperMobileEt = null;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
