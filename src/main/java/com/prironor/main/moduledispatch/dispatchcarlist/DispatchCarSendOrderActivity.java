/*
 * Lists dispatch headers in pages of ten with pull-to-refresh and load-more from a
 * BGARefreshLayout, and starts a new plan or an out-delivery from the same screen. The presenter
 * builds each request from getDispatchCarHistoryParam, which reads mPageNum, and
 * showDeliveryHdrData receives each page. mPageNum, mDataSize, mTotalSize and mTotal together
 * decide whether another page is asked for. Every reload, whether from onResume, a pull or a
 * finished out-delivery, resets the page to 1, so the reply replaces the list instead of being
 * appended.
 */
package com.prironor.main.moduledispatch.dispatchcarlist;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.NetworkUtil;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.modulebase.ArouterUtil;
import com.prironor.main.moduledispatch.R;
import com.prironor.main.moduledispatch.adapter.DispatchCarSendOrderAdapter;
import com.prironor.main.moduledispatch.dispatchplan.dispatchordelist.DispatchOrderListActivity;
import com.prironor.main.moduledispatch.dispatchplan.dispatchplanload.DispatchPlanLoadActivity;
import com.prironor.main.moduledispatch.dispatchplan.disptach1.DispatchAddNewPlanActivity;
import com.prironor.main.moduledispatch.entity.bean.DispatchCarHistoryBean;
import com.prironor.main.moduledispatch.entity.param.DispatchCarHistoryParam;

import java.util.List;

/**
 * 备注：派车送货页面
 */
@Route(path = ArouterUtil.TMS_DISPATCH_CAR_SEND_ORDER)
public class DispatchCarSendOrderActivity extends BaseActivity<DispatchCarSendOrderPresenter> implements DispatchCarSendOrderContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout mRefreshLayout;
    private DispatchCarSendOrderAdapter mAdapter;
    private Button mAddNewDispatchPlanBtn;

    /**
     * 1-based page number sent with the next request; showDeliveryHdrData uses it to choose
     * between replacing and appending.
     */
    private int mPageNum = 1;
    /**
     * Row count of the last page received, added to mTotalSize when the next page is requested.
     */
    private int mDataSize;
    /**
     * Rows counted before the page being requested; compared with mTotal to decide whether more
     * rows exist.
     */
    private int mTotalSize;
    /**
     * Total row count the server reported with the last page.
     */
    private int mTotal;
    private DispatchCarHistoryParam mDispatchCarHistoryParam;

    @Override
    protected void initPresenter() {
        mDispatchCarHistoryParam = new DispatchCarHistoryParam();
        mPresenter = new DispatchCarSendOrderPresenter(DispatchCarSendOrderActivity.this);
    }

    @Override
    protected int initLayout() {
        return R.layout.dispatch_activity_car_send_order;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page whenever the screen comes back into view, for example after
        // returning from a screen started here.
        this.mPageNum = 1;
        mTotalSize = 0;
        mPresenter.selectDeliveryHdr();
    }

    @Override
    protected void initView() {
        setToolbarTitle("派车送货");
        mRefreshLayout = findViewById(R.id.base_include_refreshLayout);
        RecyclerView recyclerView = findViewById(R.id.base_include_recycler);
        mAddNewDispatchPlanBtn = findViewById(R.id.dispatch_carSendOrder_confirm_btn);
        mRefreshLayout.setDelegate(this);
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(DispatchCarSendOrderActivity.this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setLoadingMoreText("加载中....");

        mAdapter = new DispatchCarSendOrderAdapter(recyclerView);
        // One Intent is reused for every row tap; each tap sets its target class and overwrites
        // the row extra under the same key.
        Intent dispatchOrderListIntent = new Intent();
        mAdapter.setOnRVItemClickListener((parent, view, position) -> {
            // Rows whose delivery status is "16301" open DispatchPlanLoadActivity and every other
            // status opens DispatchOrderListActivity; both receive the row as a Parcelable keyed
            // by DispatchCarHistoryBean's class name.
            if(mAdapter.getData().get(position).getDeliveryStatus().equals("16301")){
                dispatchOrderListIntent.setClass(DispatchCarSendOrderActivity.this, DispatchPlanLoadActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable(DispatchCarHistoryBean.class.getName(), mAdapter.getItem(position));
                dispatchOrderListIntent.putExtras(bundle);
                startActivity(dispatchOrderListIntent);
            }else {
                dispatchOrderListIntent.setClass(DispatchCarSendOrderActivity.this, DispatchOrderListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable(DispatchCarHistoryBean.class.getName(), mAdapter.getItem(position));
                dispatchOrderListIntent.putExtras(bundle);
                startActivity(dispatchOrderListIntent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(DispatchCarSendOrderActivity.this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        mAddNewDispatchPlanBtn.setOnClickListener(view -> {
            Intent dispatchPlanIntent = new Intent();
            dispatchPlanIntent.setClass(DispatchCarSendOrderActivity.this, DispatchAddNewPlanActivity.class);
            startActivity(dispatchPlanIntent);
        });
        // Registered in initEvent, so mAdapter from initView must already exist when this runs.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.item_dispatch_order_outDelivery_tv) {
                // Only the row's delivery id is sent; afterOutDeliveryOption is the view callback
                // for a successful out-delivery.
                mPresenter.outDelivery(mAdapter.getItem(position).getDeliveryId());
            }
        });
    }

    @Override
    public void showDeliveryHdrData(List<DispatchCarHistoryBean> deliveryHdrList, int total) {
        mDataSize = deliveryHdrList.size();
        mTotal = total;
        // Page 1 comes from a reload, so its rows replace the adapter data and stop the refresh
        // indicator; later pages are appended and stop the load-more indicator.
        if (mPageNum == 1) {
            mRefreshLayout.endRefreshing();
            mAdapter.setData(deliveryHdrList);
        } else {
            mRefreshLayout.endLoadingMore();
            mAdapter.addMoreData(deliveryHdrList);
        }
    }

    @Override
    public DispatchCarHistoryParam getDispatchCarHistoryParam() {
        // Filled from the current page on every request, with a fixed size of 10 and the two
        // status codes joined by a comma.
        mDispatchCarHistoryParam.setPageNum(mPageNum);
        mDispatchCarHistoryParam.setPageSize(10);
        mDispatchCarHistoryParam.setDeliveryStatus("16301,16302");
        return mDispatchCarHistoryParam;
    }

    @Override
    public void afterOutDeliveryOption() {
        ToastUtil.showToast("出库成功");
        // The reload starts again from page 1, which replaces the list.
        mPageNum = 1;
        mTotalSize = 0;
        mPresenter.selectDeliveryHdr();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (NetworkUtil.isNetworkAvailable(DispatchCarSendOrderActivity.this)) {
            mPageNum = 1;
            mTotalSize = 0;
            mPresenter.selectDeliveryHdr();
        } else {
            Toast.makeText(DispatchCarSendOrderActivity.this, "网络不可用", Toast.LENGTH_SHORT).show();
            mRefreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (NetworkUtil.isNetworkAvailable(DispatchCarSendOrderActivity.this)) {
            // Example with a total of 25: after page 1 (10 rows) this moves to page 2 with
            // mTotalSize 10 and asks; after page 2 it moves to page 3 with mTotalSize 20 and asks;
            // after page 3 (5 rows) mTotalSize reaches 25, which is not below 25, so the toast
            // reports no more data.
            ++mPageNum;
            mTotalSize += mDataSize;
            if (mTotal > mTotalSize) {
                mPresenter.selectDeliveryHdr();
                // true keeps the layout loading, so scrolling on asks for nothing more until the
                // page or its failure ends it.
                return true;
            } else {
                ToastUtil.showToast("没有更多数据了");
            }
        } else {
            Toast.makeText(DispatchCarSendOrderActivity.this, "网络不可用", Toast.LENGTH_SHORT).show();
        }
        // Returning false tells the layout not to enter the loading-more state, since no request
        // was sent.
        return false;
    }

    @Override
    public void endRefreshing() {
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }

}
