/*
 * Shows the pre-orders for the shipper mobile typed into a search field, which can also be filled
 * from the camera scan screen or from scanner broadcasts. Every trigger (search button,
 * pull-to-refresh, onResume, either scan path) calls the presenter's
 * selectPreOrderByShipperMobile. The presenter reads the field back through getShipperMobile and
 * hands rows to showUnconfirmPreOrderList. The presenter and the broadcast receiver share one
 * ScanManager; scanning is started in onResume and ended in onPause. Row buttons either open the
 * edit page with the pre-order id, or send the whole pre-order as JSON to the order-entry page.
 */
package com.prironor.main.modulepreorder.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.GsonUtil;
import com.prironor.main.core.util.ViewUtil;
import com.prironor.main.core.util.scan.ScanManager;
import com.prironor.main.core.util.zxing.ScanActivity;
import com.prironor.main.core.view.MyDividerDecoration;
import com.prironor.main.modulepreorder.R;
import com.prironor.main.modulepreorder.adapter.PreOrderUnconfirmAdapter;
import com.prironor.main.modulepreorder.contract.PreOrderExtractListContract;
import com.prironor.main.modulepreorder.entity.bean.PreOrderBean;
import com.prironor.main.modulepreorder.presenter.PreOrderExtractListPresenter;

import java.util.List;

@Route(path = "/preorder/PreOrderExtractListActivity")
public class PreOrderExtractListActivity extends BaseActivity<PreOrderExtractListPresenter>
        implements PreOrderExtractListContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {
    private EditText mShipperMobileEt;
    private ImageView mScanIv;
    private Button mSearchBtn;
    private BGARefreshLayout mRefreshLayout;
    private PreOrderUnconfirmAdapter mAdapter;
    private ScanManager mScanManager;
    /**
     * Handed to the presenter with the ScanManager; on each broadcast it reads that manager's
     * latest result, so mScanManager must already be set by initPresenter before anything fires.
     */
    BroadcastReceiver mScanFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The same normalising as the camera path, so both kinds of scan leave only the mobile
            // in the field before the query runs.
            String result = shipperMobileOf(mScanManager.getScanResult());
            mShipperMobileEt.setText(result);
            mPresenter.selectPreOrderByShipperMobile();
        }
    };

    @Override
    protected void initPresenter() {
        // One instance serves both the presenter and the receiver above, so the result the
        // receiver reads comes from the scanner the presenter starts and ends.
        mScanManager = new ScanManager();
        mPresenter = new PreOrderExtractListPresenter(this, mScanManager, mScanFinishReceiver);
    }

    @Override
    protected int initLayout() {
        return R.layout.preorder_activity_pre_order_extract_list;
    }

    @Override
    protected void initView() {
        setToolbarTitle("订单提取");
        mShipperMobileEt = findViewById(R.id.preorderExtractList_shipperMobile_et);
        mScanIv = findViewById(R.id.preorderExtractList_scan_iv);
        mSearchBtn = findViewById(R.id.preorderExtractList_search_btn);

        mRefreshLayout = findViewById(R.id.preorderExtractList_refreshLayout);
        RecyclerView recyclerView = findViewById(R.id.preorderExtractList_recyclerView);
        recyclerView.addItemDecoration(new MyDividerDecoration(getContext(),
                LinearLayoutManager.VERTICAL, R.color.base_divider_color_gray));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setLoadingMoreText("加载中....");
        mAdapter = new PreOrderUnconfirmAdapter(recyclerView, false);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen restarts scanning and reloads the list with whatever the field
        // holds, so changes made on the edit or order-entry page show up here.
        mPresenter.startScan();
        mPresenter.selectPreOrderByShipperMobile();
    }

    @Override
    protected void initEvent() {
        mRefreshLayout.setDelegate(this);
        mScanIv.setOnClickListener(
                v -> {
                    if (ViewUtil.isFastClick()) return;
                    Intent scanIntent = new Intent(PreOrderExtractListActivity.this, ScanActivity.class);
                    // Request code 1001 is the one onActivityResult matches before it reads the
                    // "SCAN_RESULT_DATA" extra.
                    startActivityForResult(scanIntent, 1001);
                }
        );
        mSearchBtn.setOnClickListener(
                v -> mPresenter.selectPreOrderByShipperMobile()
        );
        mAdapter.setOnItemChildClickListener(
                (adapter, view, position) -> {
                    int viewId = view.getId();
                    if (viewId == R.id.item_preOrder_unconfirm_update_btn) {
                        if (ViewUtil.isFastClick()) return;
                        Intent editIntent = new Intent(getContext(), PreOrderEditWebViewActivity.class);
                        // Only the id is sent, keyed by the bean's class name; the extract button
                        // below sends the whole bean instead.
                        editIntent.putExtra(PreOrderBean.class.getName(), mAdapter.getData().get(position).getPreOrderId());
                        startActivity(editIntent);
                    } else if (viewId == R.id.item_preOrder_unconfirm_extract_btn) {
                        if (ViewUtil.isFastClick()) return;
                        // The order-entry page takes the whole pre-order as JSON under "PreOrderJson".
                        ARouter.getInstance()
                                .build("/order/OrderInputWebViewActivity")
                                .withString("PreOrderJson", GsonUtil.GsonString(mAdapter.getItem(position)))
                                .navigation(this);
                    }
                }
        );
    }

    @Override
    public String getShipperMobile() {
        return mShipperMobileEt.getText().toString();
    }

    @Override
    public void showUnconfirmPreOrderList(List<PreOrderBean> list, int total) {
        mAdapter.setData(list);
        // The total is ignored: this screen never pages, so one query's rows are the whole list.
        mRefreshLayout.endRefreshing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mPresenter.selectPreOrderByShipperMobile();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false refuses load-more, since every query already returns the full list for
        // the mobile.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            //扫描
            if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // A cancelled or failed scan never reaches here, so the field and list stay as
                    // they were.
                    String scanResult = shipperMobileOf(bundle.getString("SCAN_RESULT_DATA"));
                    mShipperMobileEt.setText(scanResult);
                    mPresenter.selectPreOrderByShipperMobile();
                }
            }
        }
    }

    /**
     * What either scanner read: long QR contents carry the shipper mobile as their "num" parameter.
     */
    private static String shipperMobileOf(String scanResult) {
        if (scanResult.length() > 60 && scanResult.contains("num=")) {
            // Example: a 70-character string ending "...?num=12345&t=9" gives "12345". Strings of
            // 60 characters or fewer, or without "num=", come back unchanged. The argument must be
            // non-null, because length() is called on it.
            return scanResult.substring(scanResult.indexOf("num=") + 4).split("&")[0];
        }
        return scanResult;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with startScan in onResume, so scanning runs only between resume and pause.
        mPresenter.endScan();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView has created the adapter.
        if (mAdapter != null) {
            mAdapter.getData().clear();
            mAdapter = null;
        }
    }
}
