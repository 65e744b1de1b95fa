/*
 * Lists the sub-order labels of one waybill line with their loaded state and returns the label the
 * user taps. initView reads the TransportLoadingItem extra and sets its order number as the title.
 * It then requests the labels by order number and voyage id and fills the adapter when the
 * response arrives. initEvent returns the tapped label's bar number with RESULT_OK and finishes.
 * There is no presenter; the request is held in compositeDisposable from BaseActivity.
 */
package com.prironor.main.moduletransport.ui;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.moduletransport.R;
import com.prironor.main.moduletransport.api.TransportService;
import com.prironor.main.moduletransport.entity.bean.TransportLoadOrderBarNoBean;
import com.prironor.main.moduletransport.entity.bean.TransportLoadingItem;

import java.util.List;

/**
 * 装车行的标签明细：列出运单的子单标签及是否已装车，点选一个标签返回装车界面。
 */
public class TransportLoadOrderBarNoActivity extends BaseActivity {

    private BGARecyclerViewAdapter<TransportLoadOrderBarNoBean> mAdapter;

    @Override
    protected int initLayout() {
        return R.layout.transport_activity_load_order_bar_no;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        // The extra must be present: without it item is null and the title line below throws.
        TransportLoadingItem item = (TransportLoadingItem) getIntent().getSerializableExtra(TransportLoadingItem.class.getName());
        setToolbarTitle(item.getOrderNo());
        RecyclerView recyclerView = findViewById(R.id.transport_load_order_bar_no_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BGARecyclerViewAdapter<TransportLoadOrderBarNoBean>(recyclerView, R.layout.transport_item_load_order_bar_no) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, TransportLoadOrderBarNoBean model) {
                helper.setText(R.id.transport_item_bar_no_tv, model.getOrderBarNo());
                // An isLoaded value of 1 shows "已装车"; any other value shows "未装车".
                helper.setText(R.id.transport_item_bar_no_status_tv, model.getIsLoaded() == 1 ? "已装车" : "未装车");
            }
        };
        recyclerView.setAdapter(mAdapter);
        // The subscription goes into compositeDisposable, which ties the request to this
        // activity's disposable container rather than to a presenter.
        compositeDisposable.add(RetrofitUtil.init().create(TransportService.class)
                .getLoadOrderBarNo(item.getOrderNo(), item.getVoyageId())
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<List<TransportLoadOrderBarNoBean>>>(this) {
                    @Override
                    public void onNext(BaseResponse<List<TransportLoadOrderBarNoBean>> response) {
                        mAdapter.setData(response.getRows());
                    }
                }));
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnRVItemClickListener((parent, itemView, position) -> {
            Intent intent = new Intent();
            // Only the bar number string is returned, not the bean, keyed by
            // TransportLoadOrderBarNoBean's class name.
            intent.putExtra(TransportLoadOrderBarNoBean.class.getName(), mAdapter.getItem(position).getOrderBarNo());
            setResult(RESULT_OK, intent);
            finish();
        });
    }
}
