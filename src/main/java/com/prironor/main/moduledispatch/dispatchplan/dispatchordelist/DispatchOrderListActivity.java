/*
 * Shows the loading details of one dispatched vehicle. The vehicle record arrives as a Parcelable
 * in the launching Intent. Its truck code and type fill the header, and its delivery id is used to
 * ask the presenter for the delivery lines, which are shown in the adapter.
 */
package com.prironor.main.moduledispatch.dispatchplan.dispatchordelist;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.moduledispatch.R;
import com.prironor.main.moduledispatch.entity.bean.DispatchCarHistoryBean;
import com.prironor.main.moduledispatch.entity.bean.DispatchConfirmListBean;
import com.prironor.main.moduledispatch.entity.param.WaitDispatchListParam;

import java.text.NumberFormat;

public class DispatchOrderListActivity extends BaseActivity<DispatchOrderListPresenter> implements DispatchOrderListContract.View  {
    
    private Intent mIntent;
    NumberFormat num;
    WaitDispatchListParam mWaitDispatchListParam;
    WaitDispatchListParam mSingleWaitDispatchListParam;
    DispatchOrderAdapter mAdapter;
    private TextView mTruckCodeTv;
    private TextView mTruckTypeTv;
    private RecyclerView mDispatchRecyclerView;
    private DispatchCarHistoryBean mDispatchCarHistoryBean;
    private String mDeliverid;

    @Override
    protected void initPresenter() {
        num = NumberFormat.getPercentInstance();
        num.setMinimumFractionDigits(1);//最小小数位
        mWaitDispatchListParam = new WaitDispatchListParam();
        mSingleWaitDispatchListParam = new WaitDispatchListParam();
        mIntent = getIntent();
        // The extras must hold a DispatchCarHistoryBean under its class name as key. initView
        // reads that bean and the delivery id taken from it.
        if (mIntent != null){
            Bundle bundle = mIntent.getExtras();
            mDispatchCarHistoryBean = bundle.getParcelable(DispatchCarHistoryBean.class.getName());
            mDeliverid = mDispatchCarHistoryBean.getDeliveryId();
        }
        mPresenter = new DispatchOrderListPresenter(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.dispatch_activity_order_list;
    }

    @Override
    protected void initView() {
        setToolbarTitle("装车详情");
        mTruckCodeTv = findViewById(R.id.dispatch_order_list_truckCode_tv);
        mTruckTypeTv = findViewById(R.id.dispatch_order_list_truckType_tv);
        mDispatchRecyclerView = findViewById(R.id.base_include_recycler);
        mTruckCodeTv.setText(mDispatchCarHistoryBean.getTruckCode());
        mTruckTypeTv.setText(mDispatchCarHistoryBean.getTruckTypeValue());
        mAdapter = new DispatchOrderAdapter(mDispatchRecyclerView);
        mDispatchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDispatchRecyclerView.setAdapter(mAdapter);
        // The request is made only after the adapter is attached, so the response can be handed
        // straight to it.
        mPresenter.DeliveryHdrByDeliverid(mDeliverid);
    }

    @Override
    protected void initEvent() {

    }
    
    @Override
    public void showDispatchConfirmListData(DispatchConfirmListBean bean, int totalPage) {
        // The adapter receives only the bean's delivery detail list.
        mAdapter.setData(bean.getDeliveryDtlList());
    }

    
}
