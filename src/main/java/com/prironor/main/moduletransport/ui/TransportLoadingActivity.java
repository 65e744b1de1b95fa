/*
 * Runs the truck-loading screen for one transport, which the launching screen passes in. It shows
 * that transport's header, pages its order items from the presenter into a pull-to-refresh list,
 * and keeps stock and loaded totals under the list. Barcodes arrive from the hardware scanner
 * broadcast, from the camera scan screen's result, or from the edit box; order and package codes
 * go into the box and are loaded through the presenter, which reads the request back through
 * getVoyageLoadingParam. The presenter calls back into the View methods here to replace or append
 * rows, remove an item, play feedback, clear the box or finish. Scanning is started in onResume
 * and ended in onPause.
 */
package com.prironor.main.moduletransport.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prironor.libdialog.BaseDialog;
import com.prironor.libdialog.CallbackEditMsg;
import com.prironor.libdialog.CallbackMsg;
import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.core.util.ViewUtil;
import com.prironor.main.core.util.X;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.core.util.media.Sound;
import com.prironor.main.core.util.media.TTSUtil;
import com.prironor.main.core.util.media.VibratorUtil;
import com.prironor.main.core.util.scan.ScanManager;
import com.prironor.main.core.util.zxing.ScanActivity;
import com.prironor.main.core.view.MyDividerDecoration;
import com.prironor.main.modulebase.cache.ConfigSystemAccess;
import com.prironor.main.modulebase.cache.PermissionAccess;
import com.prironor.main.modulebase.entity.dicts.BarcodeType;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.moduletransport.R;
import com.prironor.main.moduletransport.adapter.TransportLoadingAdapter;
import com.prironor.main.moduletransport.contract.TransportLoadingContract;
import com.prironor.main.moduletransport.entity.bean.TransportHdr;
import com.prironor.main.moduletransport.entity.bean.TransportLoadOrderBarNoBean;
import com.prironor.main.moduletransport.entity.bean.TransportLoadingItem;
import com.prironor.main.moduletransport.entity.param.TransportLoadingParam;
import com.prironor.main.moduletransport.entity.param.TransportQueryOrderLoadListParam;
import com.prironor.main.moduletransport.presenter.TransportLoadingPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Class description : 装车
 */

public class TransportLoadingActivity extends BaseActivity<TransportLoadingPresenter>
        implements TransportLoadingContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {

    private TextView mVoyageTv;
    private ImageView mScanIv;
    private EditText mOrderBarNoEt;
    private Button mLoadBtn;
    private CheckBox mSelectAllCbx;
    private TextView mStockCountTv;
    private TextView mStockQtyTv;
    private TextView mLoadedCountTv;
    private TextView mLoadedQtyTv;
    private TextView mTotalQtyTv;
    private TextView mLoadedAmountFreightTv;
    private TextView mLoadedKgsTv;
    private TextView mLoadedCbmTv;
    private Button mConfirmVoyageBtn;
    private BGARefreshLayout mVoyageLoadItemRefreshLayout;

    private TransportHdr mSelectTransportHdr;
    private TransportLoadingAdapter mAdapter;
    /**
     * 1-based page number sent by getOrderAndPackageForLoadParam; reset to 1 by pull-down refresh
     * and raised by load-more.
     */
    private int mPageNum = 1;                  // 默认第一页
    /**
     * Total row count from the last response that reported a non-zero total; load-more stops once
     * the list holds this many rows.
     */
    private int mTotal = 0;
    /**
     * Number of rows currently in the adapter, compared against mTotal before requesting another
     * page.
     */
    private int mTotalLocal = 0;

    private BaseDialog mDialogVoyage;
    private View mDialogVoyageView;
    private ScanManager mScanManager;
    /**
     * 1 when the barcode came from the scanner broadcast or the camera screen, 0 when loading from
     * the load button or a row's manual-confirm button; copied into every TransportLoadingParam.
     */
    private int isScan;

    @Override
    protected int initLayout() {
        return R.layout.transport_activity_transport_loading;
    }

    @Override
    protected void initPresenter() {
        // The same ScanManager is handed to the presenter and read by mScanFinishReceiver, so the
        // receiver sees the result the presenter's scanning produced.
        mScanManager = new ScanManager();
        mPresenter = new TransportLoadingPresenter(this, mScanManager,mScanFinishReceiver);
    }

    @Override
    protected void initView() {
        setToolbarTitle("装车扫描");
        setToolbarOptionTv("筛选");
        mVoyageTv = findViewById(R.id.transport_load_voyage_tv);
        mScanIv = findViewById(R.id.transport_load_scan_iv);
        mOrderBarNoEt = findViewById(R.id.transport_load_orderBarNo_et);
        mLoadBtn = findViewById(R.id.transport_load_load_btn);
        mSelectAllCbx = findViewById(R.id.transport_load_selectAll_cbx);
        mStockCountTv = findViewById(R.id.transport_load_stockCount_tv);
        mStockQtyTv = findViewById(R.id.transport_load_stockQty_tv);
        mLoadedCountTv = findViewById(R.id.transport_load_loadedCount_tv);
        mLoadedQtyTv = findViewById(R.id.transport_load_loadedQty_tv);
        mTotalQtyTv = findViewById(R.id.transport_load_totalQty_tv);
        mLoadedAmountFreightTv = findViewById(R.id.transport_load_loadedAmountFreight_tv);
        mLoadedKgsTv = findViewById(R.id.transport_load_loadedKgs_tv);
        mLoadedCbmTv = findViewById(R.id.transport_load_loadedCbm_tv);
        mConfirmVoyageBtn = findViewById(R.id.transport_load_confirmVoyage_btn);
        RecyclerView voyageLoadItemRecyclerView = findViewById(R.id.transport_load_voyageLoadItem_rv);
        voyageLoadItemRecyclerView.addItemDecoration(new MyDividerDecoration(getContext(), 2, R.color.base_divider_color_gray));

        // 刷新初始化
        mVoyageLoadItemRefreshLayout = findViewById(R.id.transport_load_voyageLoadItem_refreshLayout);
        voyageLoadItemRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // This activity is the delegate for both pull-down refresh and pull-up load-more, handled
        // in the two onBGARefreshLayout callbacks below.
        mVoyageLoadItemRefreshLayout.setDelegate(this);
        //设置下拉刷新和上拉加载
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mVoyageLoadItemRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setLoadingMoreText("加载中....");   // 自定义的加载更多时的提示信息

        // 初始化adapter
        mAdapter = new TransportLoadingAdapter(voyageLoadItemRecyclerView);
        voyageLoadItemRecyclerView.setAdapter(mAdapter);

        // 获取车次界面传过来的车次数据
        mSelectTransportHdr = (TransportHdr) getIntent().getExtras().getSerializable(TransportHdr.class.getName());
        // 设置当前车次信息
        setViewVoyage(mSelectTransportHdr);


        // A value of 1 lets the user type barcodes, and 0 blocks typing; any other value leaves
        // the box as the layout defines it. The select-all box is shown only to users who hold the
        // LOAD_BY_SELECT_ALL permission.
        int addManully=new ConfigSystemAccess(X.app()).queryParamValue("addManully");
        //是否有手工操作权限
        if (new PermissionAccess(this.getContext()).hasPermissionByCode(MenuPressionStatus.Transport.LOAD_BY_SELECT_ALL)){
            mSelectAllCbx.setVisibility(View.VISIBLE);
        }else {
            mSelectAllCbx.setVisibility(View.GONE);
        }
        if (addManully==1){
            mOrderBarNoEt.setEnabled(true);
        }else if (addManully==0){
            mOrderBarNoEt.setEnabled(false);
        }

    }

    @Override
    protected void initEvent() {
        // Opens the camera scanner under request code 1001; its barcode comes back through
        // onActivityResult and follows the same dispatch as the hardware scanner.
        mScanIv.setOnClickListener(v -> {
            if (ViewUtil.isFastClick()) {
                return;
            }
            Intent intent = new Intent(this, ScanActivity.class);
            startActivityForResult(intent, 1001);
        });

        // 全选
        mSelectAllCbx.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // 重新选择时, 消除游离条码号
            mOrderBarNoEt.setText("");
            // Each row first takes the checkbox state, then is forced off if it has no local stock
            // or is fully selected. For example, itemQty 5 with selectQty 5 stays unselected,
            // while itemQty 5, selectQty 2, localQty 3 follows the checkbox.
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                TransportLoadingItem item = mAdapter.getItem(i);
                item.setSelect(isChecked);
                // 无库存或已全部装车的不选
                if(item.getLocalQty()==0 || item.getSelectQty() == item.getItemQty()){
                    item.setSelect(false);
                }
                // Redraws each row so its own checkbox matches the model.
                mAdapter.notifyItemChanged(i);
            }
        });

        // 装车按钮
        mLoadBtn.setOnClickListener(v -> {
            if (ViewUtil.isFastClick()) {
                return;
            }
            // Marks this load as manual before the presenter builds its request.
            isScan = 0;
            mPresenter.loadOrderToVoyage();
        });

        // 确认发车
        mConfirmVoyageBtn.setOnClickListener(v -> {
            if (ViewUtil.isFastClick()) {
                return;
            }
            // Transport confirmation runs only from the confirm button; both buttons close the
            // shared dialog through DialogUtil.dismissDialog.
            DialogUtil.createMessageDialog(this, "请确认是否发车", "确认", "取消", new CallbackMsg() {
                @Override
                public void confirmClick() {
                    DialogUtil.dismissDialog();
                    mPresenter.confirmTransport();
                }

                @Override
                public void cancelClick() {
                    DialogUtil.dismissDialog();
                }
            });
        });


        mAdapter.setOnItemChildClickListener((group, childView, position) -> {
            // A negative adapter position means the row is no longer bound, so the click is
            // ignored.
            if (position < 0) {
                return;
            }
            int viewId = childView.getId();
            TransportLoadingItem item = mAdapter.getItem(position);
            if (viewId == R.id.item_transport_loading_unload_btn) {
                if (ViewUtil.isFastClick()) {
                    return;
                }
                mPresenter.unloadOrderFromVoyage(item);
            } else if (viewId == R.id.item_transport_loading_detail_btn) {
                // 显示已选条码号信息
                if (ViewUtil.isFastClick()) {
                    return;
                }
                // Opens the barcode list for this item under request code 10; the barcode string
                // it returns is written into the edit box in onActivityResult.
                Intent intent = new Intent(getContext(), TransportLoadOrderBarNoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(TransportLoadingItem.class.getName(), item);
                intent.putExtras(bundle);
                startActivityForResult(intent, 10);
            } else if (viewId == R.id.item_transport_loading_uploadException_btn) {
                //上报异常
                if (ViewUtil.isFastClick()) {
                    return;
                }
                List<String> orderBarNos = mAdapter.getData().get(position).getOrderBarNos();
                // An exception can be reported only for a row that has at least one barcode; a
                // null or empty list does nothing.
                if (orderBarNos == null || orderBarNos.size() == 0) {
                    return;
                }
                // Routes to the shared exception screen with the order id, order number and all
                // barcodes joined by CommonUtil.list2String.
                ARouter.getInstance()
                        .build("/base/BaseExceptionActivity")
                        .withString("orderId", mAdapter.getData().get(position).getOrderId())
                        .withString("orderNo", mAdapter.getData().get(position).getOrderNo())
                        .withString("orderBarNo", CommonUtil.list2String(orderBarNos))
                        .navigation(this);
            } else if (viewId == R.id.item_transport_loading_manualConfirm_btn) {
                //手工确认装车
                if (ViewUtil.isFastClick()) {
                    return;
                }
                // Manual confirm ticks this row and then follows the same manual load path as the
                // load button, with isScan 0.
                isScan = 0;
                mAdapter.getData().get(position).setSelect(true);
                mAdapter.notifyItemChanged(position);
                mPresenter.loadOrderToVoyage();
            }
        });

        // CheckBox
        mAdapter.setOnItemChildCheckedChangeListener(((group, childView, position, isChecked) -> {
            // The row's checkbox already shows the new state, so only the model is updated and no
            // redraw is requested.
            if (childView.getId() == R.id.item_transport_loading_select_cbx) {
                // 重新选择时, 消除游离条码号
                mOrderBarNoEt.setText("");

                mAdapter.getItem(position).setSelect(isChecked);
            }
        }));

        // 过滤
        mToolbarOptionTv.setOnClickListener(v ->
                DialogUtil.showFilterDialog(this, "单号",
                        "请输入单号筛选", "筛选", new CallbackEditMsg() {
                            @Override
                            public void confirmClick(String filterStr) {
                                // An empty filter string leaves the list unchanged.
                                if (TextUtils.isEmpty(filterStr)) {
                                    return;
                                }
                                filterByOrderNo(filterStr);
                            }
                        }));
    }

    // 将单号匹配的第一项移到列表首位
    final void filterByOrderNo(String orderNo) {
        // Moves the first item whose number equals orderNo exactly to the top, keeping the others
        // in order; for example [A, B, C] filtered by C becomes [C, A, B]. If nothing matches, the
        // list is unchanged. The adapter's list is edited in place before the redraw.
        List<TransportLoadingItem> data = mAdapter.getData();
        if (data == null || data.size() <= 0) {
            return;
        }
        TransportLoadingItem itemAdd = null;
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            TransportLoadingItem item = data.get(i);
            if (!item.getNo().equals(orderNo)) {
                continue;
            }
            itemAdd = item;
            index = i;
            break;
        }
        if (itemAdd == null) {
            return;
        }
        data.remove(index);
        data.add(0, itemAdd);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public TransportHdr getTransportHdr() {
        return mSelectTransportHdr;
    }

    @Override
    public TransportLoadingParam getVoyageLoadingParam() {
        // Every load request from this screen uses the same fixed load type, with the transport's
        // id and number and the edit box text, which may be empty when loading by selection.
        TransportLoadingParam loadingParam = new TransportLoadingParam();
        loadingParam.setLoadType("2");
        loadingParam.setTransportId(mSelectTransportHdr.getTransportId());
        loadingParam.setTransportNo(mSelectTransportHdr.getTransportNo());
        loadingParam.setOrderBarNo(mOrderBarNoEt.getText().toString());
        loadingParam.setIsScan(isScan);
        return loadingParam;
    }

    @Override
    public TransportQueryOrderLoadListParam getOrderAndPackageForLoadParam() {
        TransportQueryOrderLoadListParam param = new TransportQueryOrderLoadListParam();
        param.setTransportId(mSelectTransportHdr.getTransportId());
        param.setTransportNo(mSelectTransportHdr.getTransportNo());
        param.setPageNum(mPageNum);
        // With a page size of 100, a total of 250 rows takes pages 1, 2 and 3.
        param.setPageSize(100);
        return param;
    }

    @Override
    public void showVoyageLoadingItemList(List<TransportLoadingItem> tempList, int total) {

        // A total of 0 does not overwrite the stored total, so the load-more limit from earlier
        // pages is kept.
        if(total!=0){
            mTotal = total;
        }

        // Page 1, or the current list merged after a scan, replaces the list and ends the pull-down
        // refresh. Later pages append to the list and end load-more.
        if (mPageNum == 1 || tempList == mAdapter.getData()) {
            mAdapter.setData(tempList);
            mVoyageLoadItemRefreshLayout.endRefreshing();
        } else {
            mAdapter.addMoreData(tempList);
            mVoyageLoadItemRefreshLayout.endLoadingMore();
        }

        // Recounted after every replace or append, so load-more compares the real row count with
        // mTotal.
        mTotalLocal = mAdapter.getData().size();

        // 数据加载完需要重置选项
        mAdapter.clearAllSelect();
        // If the box was checked, unchecking it fires the select-all listener, which also clears
        // the barcode box and deselects every row.
        mSelectAllCbx.setChecked(false);
        // 重新计算数据
        setResult(mAdapter.getData());
    }

    @Override
    public void refreshLoadingItemList() {
        // Uses the pull-down path directly: page and row count are reset and page 1 is fetched,
        // without starting the layout's refresh animation.
        onBGARefreshLayoutBeginRefreshing(mVoyageLoadItemRefreshLayout);
    }

    @Override
    public List<TransportLoadingItem> getLoadingItemList() {
        // The identity check in showVoyageLoadingItemList depends on the presenter passing this
        // same list object back.
        return mAdapter.getData();
    }

    @Override
    public List<TransportLoadingItem> getSelectLoadingItemList() {
        // Builds a new list each call, holding the ticked rows in display order.
        List<TransportLoadingItem> loadingItemList = new ArrayList<>();
        for (TransportLoadingItem item : mAdapter.getData()) {
            if (item.isSelect()) {
                loadingItemList.add(item);
            }
        }
        return loadingItemList;
    }

    @Override
    public void remove(TransportLoadingItem item) {
        // After the row is removed, the totals are recalculated from the remaining rows.
        mAdapter.removeItem(item);
        // 重新计算数据
        setResult(mAdapter.getData());
    }

    @Override
    public void playErrorSound(String errorType) {
        int soundType;
        // errorType must not be null, since switching on a null String throws. "is_loaded" plays
        // error sound 0 with no vibration, "error_dept" plays sound 2 with a 3-second vibration,
        // and any other type plays sound 0 with a 1-second vibration.
        switch (errorType) {
            case "is_loaded":
                soundType = 0;
                break;
            case "error_dept":
                soundType = 2;
                // 振动 3 秒
                VibratorUtil.Vibrate(this, 3000);
                break;
            default:
                soundType = 0;
                // 默认振动 1 秒
                VibratorUtil.Vibrate(this, 1000);
                break;
        }
        new Sound(getContext()).playSoundError(soundType);
    }

    @Override
    public void playSuccess() {
        new Sound(getContext()).playSoundSuccess();
    }

    @Override
    public void clearOrderBarNoEt() {
        mOrderBarNoEt.setText("");
    }

    // 根据已选已装车数据, 重设统计值
    private void setResult(List<TransportLoadingItem> tempList) {
        // Rows with local stock count toward the stock figures, and rows with any selected
        // quantity count toward the loaded figures. Weight, volume and freight are added once per
        // loaded row, not scaled by quantity. For example, rows (local 3, select 2, 10 kg) and
        // (local 0, select 4, 5 kg) give stock 1/3, loaded 2/6, total 9 and 15.0Kg.
        int stockCount = 0;
        int stockQty = 0;
        int loadedCount = 0;
        int loadedQty = 0;
        double amountFreight = 0;
        double kgs = 0;
        double cbm = 0;
        for (TransportLoadingItem item : tempList) {
            if (item.getLocalQty() > 0) {
                stockCount++;
                stockQty += item.getLocalQty();
            }
            if (item.getSelectQty() > 0) {
                loadedCount++;
                loadedQty += item.getSelectQty();
                kgs += item.getItemKgs();
                cbm += item.getItemCbm();
                amountFreight += item.getAmountFreight();
            }
        }
        mStockCountTv.setText(String.valueOf(stockCount));
        mStockQtyTv.setText(String.valueOf(stockQty));
        mLoadedCountTv.setText(String.valueOf(loadedCount));
        // The total quantity shown is loaded plus in-stock, not the items' own item quantities.
        mTotalQtyTv.setText(String.valueOf(loadedQty + stockQty));
        mLoadedQtyTv.setText(String.valueOf(loadedQty));
        // %s on a double prints Double.toString, so values show with at least one decimal, such as
        // 0.0¥.
        mLoadedAmountFreightTv.setText(String.format("%s¥", amountFreight));
        mLoadedKgsTv.setText(String.format("%sKg", kgs));
        mLoadedCbmTv.setText(String.format("%sM³", cbm));
    }

    // 设置 Voyage 的数据
    private void setViewVoyage(TransportHdr selectVoyage) {
        // Header line shows destination, truck, driver and the transport number passed through
        // CommonUtil.judgmentTxtValue.
        mVoyageTv.setText(String.format("%s     %s     %s  %s",
                selectVoyage.getDiscPlaceName(),
                selectVoyage.getTruckCode(),
                selectVoyage.getDriverName(),
                CommonUtil.judgmentTxtValue(selectVoyage.getTransportNo())));
        // Stored so that every later request parameter uses this transport's id and number.
        mSelectTransportHdr = selectVoyage;

        // Announces the destination and truck by speech, then fetches items using the current
        // mPageNum, which is 1 on the first call.
        TTSUtil.speak(this, String.format("当前车次到达部门为%s,车牌号为%s", selectVoyage.getDiscPlaceName(), selectVoyage.getTruckCode()));
        mPresenter.getOrderAndPackageForLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanning is active only while the screen is in the foreground; onPause ends it.
        mPresenter.startScan();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.endScan();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Both counters are reset before the fetch, so the reply goes down the replace branch of
        // showVoyageLoadingItemList.
        mTotalLocal = 0;
        mPageNum = 1;
        // 向下拉动刷新列表
        mPresenter.getOrderAndPackageForLoad();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // For example, with mTotal 250 and 200 rows loaded, page 3 is requested; at 250 rows a
        // toast reports there is nothing more.
        if(mTotalLocal < mTotal){
            mPageNum++;
            mPresenter.getOrderAndPackageForLoad();
        } else {
            ToastUtil.showToast("没有更多了");
        }
        // 返回 false, 结束刷新动作
        return false;
    }

    /**
     * Handed to the presenter at creation. Each scan sets isScan to 1 and clears the box, then
     * dispatches on BarcodeType: order and package codes go into the box and are loaded, transport
     * numbers select a transport, truck codes go to selectTruckByUniqueMark, voyage numbers are
     * ignored, and anything else shows a toast.
     */
    BroadcastReceiver mScanFinishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ViewUtil.isFastClick()) {
                return;
            }
            isScan = 1;
            clearOrderBarNoEt();
            String result = mScanManager.getScanResult();
            // Reads the scan result a second time for classification, while result holds the value
            // used by each branch.
            int type = BarcodeType.barcodeType(mScanManager.getScanResult());
            switch (type)
            {
                case BarcodeType.ORDER:
                case BarcodeType.PACKAGE:
                    mOrderBarNoEt.setText(result);
                    mPresenter.loadOrderToVoyage();
                    break;
                case BarcodeType.TRANSPORT_NO:
                    mPresenter.selectVoyageByTransportNo(result);
                    break;
                case BarcodeType.TRUCK:
                    mPresenter.selectTruckByUniqueMark(result);
                    break;
                case BarcodeType.VOYAGE_NO:
                    break;
                default:
                    ToastUtil.showToast("系统无法识别条码号");
                    break;
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            // Camera scan result; it is dispatched exactly like the hardware scanner broadcast and
            // is also marked as a scan.
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    //显示扫描到的内容
                    if(bundle != null) {
                        isScan = 1;
                        clearOrderBarNoEt();
                        String result = bundle.getString("SCAN_RESULT_DATA");
                        int type = BarcodeType.barcodeType(result);
                        switch (type)
                        {
                            case BarcodeType.ORDER:
                            case BarcodeType.PACKAGE:
                                mOrderBarNoEt.setText(result);
                                mPresenter.loadOrderToVoyage();
                                break;
                            case BarcodeType.TRANSPORT_NO:
                                mPresenter.selectVoyageByTransportNo(result);
                                break;
                            case BarcodeType.TRUCK:
                                mPresenter.selectTruckByUniqueMark(result);
                                break;
                            case BarcodeType.VOYAGE_NO:
                                break;
                            default:
                                ToastUtil.showToast("系统无法识别条码号");
                                break;
                        }
                    }
                }
                break;
            case 10:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundleExtras = data.getExtras();
                    if (bundleExtras != null) {
                        // A missing barcode string becomes empty, so returning without one clears
                        // the box.
                        String extras = bundleExtras.getString(TransportLoadOrderBarNoBean.class.getName());
                        if (extras == null) {
                            extras = "";
                        }
                        mOrderBarNoEt.setText(extras);
                    }
                }
                break;
        }
    }

    @Override
    public void finishThis() {
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){

        // The presenter sees each key first; when it returns true the key is consumed here,
        // otherwise the default handling runs.
        boolean allowBack = mPresenter.onKeyDown(keyCode, event);
        if(allowBack){
            return allowBack;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the adapter's data and drops the presenter reference when the screen is
        // destroyed.
        if (mAdapter != null) {
            mAdapter.clear();
        }
        if (mPresenter != null) {
            mPresenter = null;
        }

    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context for the presenter, dialogs and utilities.
        return this;
    }

}
