/*
 * Shows waybills matching the OrderListParam extra, PAGE_SIZE rows per request. initPresenter
 * reads that extra, initView builds the adapter and a scroll listener, and initEvent wires row and
 * button clicks. onResume loads page 1 each time the screen returns to the front. The scroll
 * listener and the request callback share mPageNum and mTotal: the callback records the page and
 * total it received, and the listener compares the row count with that total to decide whether to
 * ask for mPageNum + 1.
 */
package com.prironor.main.moduleorder.ui;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.ConvertMapUtils;
import com.prironor.main.core.util.DateUtil;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.moduleorder.R;
import com.prironor.main.moduleorder.api.OrderService;
import com.prironor.main.moduleorder.entity.bean.OrderBean;
import com.prironor.main.moduleorder.entity.param.OrderListParam;
import com.prironor.main.moduleorder.ui.activity.OrderInputWebAcitivty;

import java.util.List;
import java.util.Map;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

/**
 * 运单列表：按查询页的条件分页显示运单。点运单在网页中修改，删除、申请删除进入各自页面。
 */
public class OrderListActivity extends BaseActivity {
    /**
     * Sent as pageSize on every request; with a total of 45, pages 1, 2 and 3 bring the list to
     * 20, 40 and 45 rows.
     */
    private static final int PAGE_SIZE = 20;

    private OrderListParam mOrderListParam;
    private BGARecyclerViewAdapter<OrderBean> mAdapter;
    /**
     * Last page whose response arrived; it changes only in onNext, so after a failed request the
     * next scroll to the bottom asks for the same page again.
     */
    private int mPageNum;
    /**
     * Server total of matching waybills; it is 0 until the first response arrives, so the scroll
     * listener requests nothing before then.
     */
    private int mTotal;

    @Override
    protected void initPresenter() {
        mOrderListParam = (OrderListParam) getIntent().getSerializableExtra(OrderListParam.class.getName());
    }

    @Override
    protected int initLayout() {
        return R.layout.order_activity_order_list;
    }

    @Override
    protected void initView() {
        setToolbarTitle("运单列表");
        RecyclerView orderRv = findViewById(R.id.order_list_rv);
        orderRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BGARecyclerViewAdapter<OrderBean>(orderRv, R.layout.order_item_order_list) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, OrderBean model) {
                helper.setText(R.id.order_item_orderNo_tv, model.getOrderNo())
                        .setText(R.id.order_item_customer_tv, model.getShipper() + " → " + model.getConsignee())
                        .setText(R.id.order_item_dept_tv, model.getBillDeptName() + " → " + model.getDiscDeptName())
                        .setText(R.id.order_item_orderDate_tv, DateUtil.formatUnixToString(model.getOrderDate()));
            }

            @Override
            protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
                // Every child id registered here reaches the child click listener in initEvent,
                // where any id other than the delete button opens the delete-apply page.
                helper.setItemChildClickListener(R.id.order_item_delete_btn);
                helper.setItemChildClickListener(R.id.order_item_delete_apply_btn);
            }
        };
        orderRv.setAdapter(mAdapter);
        // 滑到底部且还有未取的运单时取下一页
        orderRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // canScrollVertically(1) is false once the list cannot move further down; with 40
                // rows loaded and mTotal 45 it asks for page 3, and at 45 rows it stops.
                if (!recyclerView.canScrollVertically(1) && mAdapter.getItemCount() < mTotal) {
                    getOrderList(mPageNum + 1);
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        // 运单修改
        mAdapter.setOnRVItemClickListener((parent, itemView, position) -> {
            Intent intent = new Intent(this, OrderInputWebAcitivty.class);
            intent.putExtra(OrderBean.class.getName(), mAdapter.getItem(position));
            startActivity(intent);
        });
        mAdapter.setOnItemChildClickListener((parent, childView, position) -> {
            OrderBean order = mAdapter.getItem(position);
            Intent intent;
            if (childView.getId() == R.id.order_item_delete_btn) {
                intent = new Intent(this, OrderDeleteSingleActivity.class);
                // Only the single-delete page gets the id; both pages get the waybill number
                // below.
                intent.putExtra("orderId", order.getOrderId());
            } else {
                intent = new Intent(this, OrderDeleteApplyActivity.class);
            }
            intent.putExtra("orderNo", order.getOrderNo());
            startActivity(intent);
        });
    }

    /**
     * 打开时和从修改、删除页回来时查询第一页
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Page 1 replaces the adapter data, so rows from later pages loaded before leaving are
        // dropped on return.
        getOrderList(1);
    }

    private void getOrderList(int pageNum) {
        Map<String, String> map;
        try {
            map = ConvertMapUtils.objectToMap(mOrderListParam);
        } catch (IllegalAccessException e) {
            // A failed conversion ends the call silently: no request is sent and no message is
            // shown.
            return;
        }
        // Put after the conversion, so these paging values replace any same-named keys taken from
        // the query object.
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        compositeDisposable.add(RetrofitUtil.init()
                .create(OrderService.class)
                .getOrderQueryList(map)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<List<OrderBean>>>(this) {
                    @Override
                    public void onNext(BaseResponse<List<OrderBean>> response) {
                        mPageNum = pageNum;
                        mTotal = response.getTotal();
                        if (pageNum == 1) {
                            if (mTotal == 0) {
                                ToastUtil.showToast("未查询到运单");
                            }
                            // Called even when the total is 0, which clears rows left from an
                            // earlier query.
                            mAdapter.setData(response.getRows());
                        } else {
                            mAdapter.addMoreData(response.getRows());
                        }
                    }
                }));
    }
}
