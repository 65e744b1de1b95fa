/*
 * Screen for loading one dispatch vehicle. It takes the vehicle record passed in the launching
 * Intent and shows its truck code and type. It lists the delivery detail rows for that delivery
 * id. Orders are added by hardware scan broadcast, camera scan or a typed number, and outbound is
 * then confirmed. All server work goes through DispatchPlanLoadPresenter, which is handed this
 * activity as its View together with the ScanManager and scan receiver. The bottom bar shows
 * either the totals of every listed row or, after a checkbox change, the totals of the selected
 * rows.
 */
package com.prironor.main.moduledispatch.dispatchplan.dispatchplanload;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGAOnItemChildCheckedChangeListener;
import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.prironor.libdialog.CallbackMsg;
import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.NetworkUtil;
import com.prironor.main.core.util.ViewUtil;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.core.util.media.Sound;
import com.prironor.main.core.util.media.VibratorUtil;
import com.prironor.main.core.util.scan.ScanManager;
import com.prironor.main.core.util.zxing.ScanActivity;
import com.prironor.main.modulebase.cache.PermissionAccess;
import com.prironor.main.modulebase.entity.dicts.BarcodeType;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.moduledispatch.R;
import com.prironor.main.moduledispatch.entity.bean.DispatchCarHistoryBean;
import com.prironor.main.moduledispatch.entity.bean.DispatchConfirmListBean;
import com.prironor.main.moduledispatch.entity.param.WaitDispatchListParam;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class DispatchPlanLoadActivity extends BaseActivity<DispatchPlanLoadPresenter>
    implements  DispatchPlanLoadContract.View,
    BGAOnItemChildClickListener, BGAOnItemChildCheckedChangeListener,
        BGARefreshLayout.BGARefreshLayoutDelegate
{

    /**扫码按钮*/
    private ImageView mScanIv;

    private ImageView mSearchIv;
    /**运单号输入框*/
    private AutoCompleteTextView mSearchOrderNumAutv;
    /**待办货物条形码订单号集合*/
    private List<String> mOrderBarNos = new ArrayList<>();
    /**装车按钮*/
    private Button mLoadBtn;
    /**车牌号显示*/
    private TextView mTruckCodeTv;
    /**车型显示*/
    private TextView mTruckTypeTv;
    /**选中的数量*/
    private TextView mDispatchedQtyTv;
    /**现存的单据量*/
    private TextView mDispatchedCountTv;
    /**现存单据的重量*/
    private TextView mDispatchWeightTv;
    /**现存单据的体积*/
    private TextView mDispatchCubeTv;
    /**出库确认按钮*/
    private Button mConfirmBtn;
    /**刷新控件*/
    private BGARefreshLayout mRefreshLayout;
    /**调度派车中Recycle*/
    private RecyclerView mDispatchRecyclerView;
    /**recycle适配器*/
    DispatchPlanLoadAdapter mAdapter;
    /**按运单号查询派车条件参数*/
    WaitDispatchListParam mWaitDispatchListParam, mSingleWaitDispatchListParam;
    /**派车单id*/
    private String mDeliverid;
    private Intent mIntent;
    /**派车历史Bean*/
    private DispatchCarHistoryBean mDispatchCarHistoryBean;
    /**总数量*/
    private int mTotalSize;

    NumberFormat num;
    @Override
    protected void initPresenter() {
        // Percent format with at least one fraction digit, so 0.125 would render as 12.5%.
        num = NumberFormat.getPercentInstance();
        num.setMinimumFractionDigits(1);
        mWaitDispatchListParam = new WaitDispatchListParam();

        mSingleWaitDispatchListParam = new WaitDispatchListParam();

        mIntent = getIntent();
        // The launching Intent must carry a DispatchCarHistoryBean under the class's full name.
        // initView and every load call read this bean and its delivery id.
        if (mIntent != null){
            Bundle bundle = mIntent.getExtras();
            mDispatchCarHistoryBean = bundle.getParcelable(DispatchCarHistoryBean.class.getName());
            mDeliverid = mDispatchCarHistoryBean.getDeliveryId();
        }
        // 扫描功能
        mScanManager = new ScanManager();
        // The receiver passed here is a field initialised when the activity is constructed, so it
        // already exists when this method runs.
        mPresenter = new DispatchPlanLoadPresenter(this, mScanManager, mScanFinishReceiver);
    }

    /**
     * startScan here and endScan in onPause pair up, so scan input is handled only while this
     * screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 注册扫描服务
        mPresenter.startScan();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 取消注册扫描服务
        mPresenter.endScan();
    }

    @Override
    protected int initLayout() {
        return R.layout.dispatch_activity_plan_load;
    }

    @Override
    protected void initView() {
        setToolbarTitle("派送装车");
        mSearchIv = findViewById(R.id.dispatch_planLoad_query_search_iv);
        mScanIv = findViewById(R.id.dispatch_planLoad_scan_iv);
        mSearchOrderNumAutv = findViewById(R.id.dispatch_planLoad_query_orderNo_autv);
        mLoadBtn = findViewById(R.id.dispatch_planLoad_load_btn);
        mTruckCodeTv = findViewById(R.id.dispatch_planLoad_truckCode_tv);
        mTruckTypeTv = findViewById(R.id.dispatch_planLoad_truckType_tv);
        mDispatchedQtyTv = findViewById(R.id.dispatch_planLoad_dispatchQty_tv);
        mDispatchedCountTv = findViewById(R.id.dispatch_planLoad_dispatchCount_tv);
        mDispatchWeightTv = findViewById(R.id.dispatch_planLoad_disptachWeight_tv);
        mDispatchCubeTv = findViewById(R.id.dispatch_planLoad_disptachCube_tv);
        mConfirmBtn = findViewById(R.id.dispatch_planLoad_confirmVoyage_btn);
        mRefreshLayout = findViewById(R.id.base_include_refreshLayout);
        mDispatchRecyclerView = findViewById(R.id.base_include_recycler);
        // This reads the bean set in initPresenter, so that method must have run before this one.
        mTruckCodeTv.setText(mDispatchCarHistoryBean.getTruckCode());
        mTruckTypeTv.setText(mDispatchCarHistoryBean.getTruckTypeValue());
        // 设置刷新
        mRefreshLayout.setDelegate(this);
        // true enables the library's load-more footer, whose text is set below.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setLoadingMoreText("加载中....");
        // 设置adapter和监听
        mAdapter = new DispatchPlanLoadAdapter(mDispatchRecyclerView);
        mAdapter.setOnItemChildCheckedChangeListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mDispatchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDispatchRecyclerView.setAdapter(mAdapter);

        // 按权限显示装车按钮
        if (new PermissionAccess(this).hasPermissionByCode(MenuPressionStatus.Dispatch.LOAD_WIT_NO_BARCODE)){
            mLoadBtn.setVisibility(View.VISIBLE);
        }else {
            mLoadBtn.setVisibility(View.GONE);
        }
        // First query of this delivery's detail rows by id; pull-to-refresh issues the same call.
        mPresenter.DeliveryHdrByDeliverid(mDeliverid);

    }

    @Override
    protected void initEvent() {
        // The bottom bar starts at zero until a detail list arrives and setBottomData overwrites
        // it.
        mDispatchedQtyTv.setText("0");
        mDispatchedCountTv.setText("0");
        mDispatchWeightTv.setText("0.0");
        mDispatchCubeTv.setText("0.0");

        //根据运单号设置查询条件
        mSearchIv.setOnClickListener(view -> {
            // Copies the typed number into the single-order parameters, with the same module value
            // that getWaitDispatchListParam uses.
            mSingleWaitDispatchListParam.setOrderNo(mSearchOrderNumAutv.getText().toString());
            mSingleWaitDispatchListParam.setModule("deliveryHdrAdd");

        });

        mLoadBtn.setOnClickListener(view -> {
            // Marks this load as coming from the button (2), as opposed to a scan broadcast (1).
            mLoadSource = 2;
            String orderBarNo = mSearchOrderNumAutv.getText().toString();
            // An empty field stops here with a prompt, so no request goes out without an order
            // number.
            if (TextUtils.isEmpty(orderBarNo)) {
                ToastUtil.showToast("请输入要装车的运单号！");
                return;
            }
            mPresenter.loadDeliveryMobile(mDispatchCarHistoryBean.getDeliveryId(), orderBarNo);
        });

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 显示对话框
                DialogUtil.createMessageDialog(DispatchPlanLoadActivity.this, "请确认是否出库确认?", "确认", "取消",
                        new CallbackMsg() {
                            @Override
                            public void confirmClick() {
                                // The dialog is dismissed before outDelivery is issued for this
                                // delivery id; cancel only dismisses.
                                DialogUtil.dismissDialog();
                                mPresenter.outDelivery(mDeliverid);
                            }

                            @Override
                            public void cancelClick() {
                                DialogUtil.dismissDialog();
                            }
                        });
            }
        });
        // 点击启动扫码设置
        mScanIv.setOnClickListener(view->{
            // 启动扫描界面
            Intent intent = new Intent(getContext(), ScanActivity.class);
            // Request code 1001 is the one onActivityResult checks to pick up the camera scan
            // result.
            startActivityForResult(intent, 1001);
        });

    }

    /**
     * 设置底部栏数据数量
     */

    private void setBottomData(){
        // Totals cover every row now in the adapter, not just the selected ones, and the
        // bar-number list is emptied. For example, rows with loaded 3 and 5 pieces and 10.5 and
        // 2.0 kg show quantity 8, count 2 and weight 12.5.
        mOrderBarNos.clear();
        List<DispatchConfirmListBean.DeliveryDtlListBean> deliveryDtlListBeans = mAdapter.getData();
        //叠加现存的已装车量，体积，重量，运单量
        double loadCbm;
        int loadQty;
        double loadKgs;
        loadCbm = 0.0;
        loadKgs = 0.0;
        loadQty = 0;
        for (int j = 0; j<deliveryDtlListBeans.size(); j++){
            loadKgs +=  deliveryDtlListBeans.get(j).getLoadedKgs();
            loadCbm +=  deliveryDtlListBeans.get(j).getLoadedCbm();
            loadQty +=  deliveryDtlListBeans.get(j).getLoadedQty();
        }
        mDispatchedQtyTv.setText(String.valueOf(loadQty));
        mDispatchedCountTv.setText(String.valueOf(deliveryDtlListBeans.size()));
        mDispatchWeightTv.setText(String.valueOf(loadKgs));
        mDispatchCubeTv.setText(String.valueOf(loadCbm));
    }


    @Override
    public WaitDispatchListParam getWaitDispatchListParam() {
        // The module is set again on every call, so the presenter sees the same module value
        // whenever it reads the parameters.
        mWaitDispatchListParam.setModule("deliveryHdrAdd");
        return mWaitDispatchListParam;
    }

    @Override
    public void showDispatchConfirmListData(DispatchConfirmListBean deliveryMobileBean, int pageSize) {
        // The returned detail list replaces the adapter contents outright, and the bottom bar is
        // then recomputed from it.
        List<DispatchConfirmListBean.DeliveryDtlListBean> deliveryDtlListBeans = deliveryMobileBean.getDeliveryDtlList();
        // 结束刷新状态
        mRefreshLayout.endRefreshing();
        // 刷新数据
        mAdapter.setData(deliveryDtlListBeans);
        setBottomData();
    }

    @Override
    public void showDispatchConfirmData(List<DispatchConfirmListBean.DeliveryDtlListBean> deliveryDtlListBeans) {
        // 刷新数据
        deliveryDtlListBeans.addAll(mAdapter.getData());
        // Incoming rows come first and the existing rows are appended to the passed list itself,
        // so newly loaded details show at the top. The caller's list is modified.
        mAdapter.setData(deliveryDtlListBeans);
        setBottomData();

    }

    /**
     * No action is taken here after a load.
     */
    @Override
    public void afterLoadDeliveryMobile() {
    }

    @Override
    public void onItemChildCheckedChanged(ViewGroup parent, CompoundButton childView, int position, boolean isChecked) {
        // Only the row checkbox is handled; the bar-number list is rebuilt from scratch on each
        // toggle.
        if (childView.getId() == R.id.dispatch_item_plan_select_cbx) {
            mOrderBarNos.clear();
            // 选中数量
            int selectedCount = 0;
            // 已装车数量
            int dispatchQty = 0;
            // 已装车体积
            double dispatchCbm = 0.0;
            // 已装车重量
            double dispatchKgs = 0.0;
            // 切换选中状态
            mAdapter.switchSelectedState(position);
            // Walks the selected positions and reads the selected item at the same index, so the
            // adapter's two selection lists must stay in matching order. Quantity uses each row's
            // total quantity, while weight and volume use its loaded values. For example, selected
            // rows with totals 4 and 6 show quantity 10 and count 2.
            int selectedSize = mAdapter.getSelectedItemPosition().size();
            for (int i = 0; i < selectedSize; i++) {
                if (mAdapter.isSelected(mAdapter.getSelectedItemPosition().get(i))) {
                    // 选中的数量
                    dispatchQty += mAdapter.getSelectedItemList().get(i).getTotalQty();
                    dispatchKgs += mAdapter.getSelectedItemList().get(i).getLoadedKgs();
                    dispatchCbm += mAdapter.getSelectedItemList().get(i).getLoadedCbm();
                    // Every order bar number of a selected row is collected into mOrderBarNos.
                    for (int j = 0; j < mAdapter.getSelectedItemList().get(i).getOrderBarNos().size(); j++) {
                        mOrderBarNos.add(mAdapter.getSelectedItemList().get(i).getOrderBarNos().get(j).getOrderBarNo());
                    }
                }
            }
            selectedCount += mAdapter.getSelectedItemList().size();
            // These selection totals replace the all-rows totals from setBottomData until the next
            // list update.
            mDispatchedQtyTv.setText(String.valueOf(dispatchQty));
            mDispatchedCountTv.setText(String.valueOf(selectedCount));
            mDispatchWeightTv.setText(String.valueOf(dispatchKgs));
            mDispatchCubeTv.setText(String.valueOf(dispatchCbm));
        }

    }
    @Override
    public void playSuccess() {
        // 播放成功提示音
        new Sound(getContext()).playSoundSuccess();
    }

    @Override
    public void playErrorSound() {
        // The error path adds vibration on top of the tone, while playSuccess plays sound only.
        new Sound(getContext()).playSoundError(0);
        //震动
        VibratorUtil.Vibrate(this, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout that no further page is loaded, so only
        // pull-to-refresh reloads data.
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // With no network, no request is made, so the refresh spinner is ended here. Otherwise
        // mTotalSize is reset and the detail query reruns.
        if(NetworkUtil.isNetworkAvailable(this)) {
            mTotalSize = 0;
            // 查询数据
            mPresenter.DeliveryHdrByDeliverid(mDeliverid);
        } else {
            Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
            mRefreshLayout.endRefreshing();
        }
    }

    /**装车来源：1 扫描枪，2 装车按钮*/
    private int mLoadSource;

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera scan started with 1001 is handled, and only on RESULT_OK with extras
        // present.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The raw text under SCAN_RESULT_DATA goes through BarcodeType.subOrderBarNo
                    // before it is shown and sent as the order number.
                    String orderBarNo = BarcodeType.subOrderBarNo(bundle.getString("SCAN_RESULT_DATA"));
                    mSearchOrderNumAutv.setText(orderBarNo);
                    mPresenter.loadDeliveryMobile(mDispatchCarHistoryBean.getDeliveryId(), orderBarNo);
                }
            }
        }
    }
    @Override
    public void clearOrderBarNoEt() {
        mSearchOrderNumAutv.setText("");
    }

    /**扫描工具类*/
    private ScanManager mScanManager;
    /**扫面完成广播*/
    BroadcastReceiver mScanFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When ViewUtil.isFastClick reports a rapid repeat, this broadcast is ignored and no
            // load request is sent.
            if (ViewUtil.isFastClick()) {
                return;
            }
            mLoadSource = 1;
            // The field is cleared and then filled with the subOrderBarNo result of the scanner's
            // latest reading. The load then follows the same path as a camera scan.
            clearOrderBarNoEt();
            String orderBarNo = BarcodeType.subOrderBarNo(mScanManager.getScanResult());
            mSearchOrderNumAutv.setText(orderBarNo);
            mPresenter.loadDeliveryMobile(mDispatchCarHistoryBean.getDeliveryId(), orderBarNo);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //将该事件交给presenter处理
        boolean result = mPresenter.onKeyDown(keyCode, event);
        // The presenter sees each key first; only keys it does not consume reach the default
        // Activity handling.
        if(result) {
            return result;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
