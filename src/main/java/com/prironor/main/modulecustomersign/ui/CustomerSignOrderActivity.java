/*
 * Shows a paged list of sign orders for the order status passed in the launching intent, lets the
 * user select rows, and sends orders on to signing, printing or unsigning. The presenter fetches
 * pages through getSignOrderParam and returns them to showSignOrderList, which replaces the rows
 * on page 1 and appends them on later pages; pull-to-refresh and a successful sign both start
 * again at page 1. Row checkboxes, the select-all box and scanned or typed bar numbers all set the
 * same isSelect flags on the adapter rows, and the selected count and prepay total are rebuilt
 * from those flags. Scans arrive either from the camera screen through onActivityResult or from
 * the hardware scanner through mScanFinishReceiver, which the presenter is given together with the
 * ScanManager, while onResume and onPause start and end scanning.
 */
package com.prironor.main.modulecustomersign.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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

import com.prironor.libdialog.CallbackMsg;
import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.NetworkUtil;
import com.prironor.main.core.util.ViewUtil;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.core.util.scan.ScanManager;
import com.prironor.main.core.util.zxing.ScanActivity;
import com.prironor.main.core.view.MyDividerDecoration;
import com.prironor.main.modulebase.cache.PermissionAccess;
import com.prironor.main.modulebase.entity.dicts.BarcodeType;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.modulebase.entity.dicts.OrderStatus;
import com.prironor.main.modulecustomersign.R;
import com.prironor.main.modulecustomersign.adapter.CustomerSignOrderAdapter;
import com.prironor.main.modulecustomersign.contract.CustomerSignOrderContract;
import com.prironor.main.modulecustomersign.entity.bean.DeliveryOrderBean;
import com.prironor.main.modulecustomersign.entity.bean.SignOrderBean;
import com.prironor.main.modulecustomersign.entity.param.QuerySignOrderParam;
import com.prironor.main.modulecustomersign.presenter.CustomerSignOrderPresenter;

import java.util.ArrayList;
import java.util.List;

public class CustomerSignOrderActivity extends BaseActivity<CustomerSignOrderPresenter> implements CustomerSignOrderContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Query built by the launching screen; it is read from the extras once and reused for every
     * page request, with only its page number and size overwritten.
     */
    private QuerySignOrderParam mQuerySignOrderParamIntent;
    private BGARefreshLayout mCustomerSignOrderItemRefreshLayout;
    /**
     * Page requested next, starting at 1; reset to 1 on refresh and after a sign, and incremented
     * on load-more.
     */
    private int mPageNum = 1;
    private CheckBox mSelectAllCbx;
    private CustomerSignOrderAdapter mAdapter;
    /**
     * Row count of the last page received, added into mTotalSize when more is requested.
     */
    private int mDataSize;
    /**
     * Total row count reported with the last page.
     */
    private int mTotal;
    /**
     * Rows already loaded before the page being requested; compared with mTotal to decide whether
     * more can be fetched.
     */
    private int mTotalSize;
    /**
     * Row whose print or reprint button was last pressed, exposed through getSelectSignOrder.
     */
    private SignOrderBean mSelectSignOrderBean;
    private TextView mQueryCountTv;
    private ScanManager mScanManager;
    private TextView mSelectCountTv;
    private Button mPreprintBtn;
    private Button mReprintBtn;
    private Button mSignBtn;
    private TextView mTotalAmountYingShouTv;
    /**
     * Buffer that selectSignOrderList clears and refills; because it is an ArrayList, the sign
     * button can cast it for the intent extra.
     */
    private List<SignOrderBean> mSignInBeanList;
    /**
     * Status string from the intent that decides in initView which of the sign, pre-print and
     * reprint buttons are shown.
     */
    private String mOrderStatus;
    private EditText mSearchEdit;
    private ImageView mScanIv;
    private Button mSignInBt;

    @Override
    protected void initPresenter() {
        // Created here so selectSignOrderList always has a list to fill.
        mSignInBeanList = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The param travels as a Serializable keyed by its class name.
            mQuerySignOrderParamIntent = (QuerySignOrderParam) bundle.getSerializable(QuerySignOrderParam.class.getName());
        }
        mOrderStatus = getIntent().getStringExtra(OrderStatus.class.getName());
        mScanManager = new ScanManager();
        // The presenter is given the scan manager and the receiver that handles finished hardware
        // scans.
        mPresenter = new CustomerSignOrderPresenter(this, mScanManager, mScanFinishReceiver);
        // Requests the first page, since mPageNum starts at 1.
        mPresenter.getSignOrderList();
    }

    @Override
    protected int initLayout() {
        return R.layout.customer_sign_activity_customer_sign_order;
    }

    @Override
    protected void initView() {
        setToolbarTitle("客户签收");
        mSearchEdit = findViewById(R.id.customerSignOrder_orderBarNo_et);
        mScanIv = findViewById(R.id.customerSignOrder_scan_iv);
        mSignInBt = findViewById(R.id.customerSignOrder_order_bt);
        mSelectAllCbx = findViewById(R.id.customerSignOrder_selectAll_cbx);
        mQueryCountTv = findViewById(R.id.customerSignOrder_queryCount_tv);
        mSelectCountTv = findViewById(R.id.customerSignOrder_selectCount_tv);
        mTotalAmountYingShouTv = findViewById(R.id.customerSignOrder_totalAmountYingShou_tv);
        mPreprintBtn = findViewById(R.id.customerSignOrder_preprint_btn);
        mReprintBtn = findViewById(R.id.customerSignOrder_reprint_btn);
        mSignBtn = findViewById(R.id.customerSignOrder_sign_btn);
        RecyclerView signOrderRv = findViewById(R.id.customerSignOrder_customerSignOrderItem_rv);
        signOrderRv.addItemDecoration(new MyDividerDecoration(getContext(), 10, 0));
        mCustomerSignOrderItemRefreshLayout = findViewById(R.id.customerSignOrder_customerSignOrderItem_refreshLayout);
        signOrderRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // With this activity as delegate, pull-down and load-more land in the two
        // onBGARefreshLayout methods below.
        mCustomerSignOrderItemRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mCustomerSignOrderItemRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setLoadingMoreText("加载中....");

        PermissionAccess permissionAccess = new PermissionAccess(getContext());

        mAdapter = new CustomerSignOrderAdapter(signOrderRv);
        signOrderRv.setAdapter(mAdapter);

        // Sign and pre-print are shown only for the arrive status and only when the user holds the
        // matching menu permission; otherwise GONE removes them from the layout.
        if (mOrderStatus.equals(OrderStatus.ARRIVE.toString()) && permissionAccess.hasPermissionByCode(MenuPressionStatus.CUSTOMER_SIGNIN.toString())) {
            mSignBtn.setVisibility(View.VISIBLE);
        }else{
            mSignBtn.setVisibility(View.GONE);
        }

        if (mOrderStatus.equals(OrderStatus.ARRIVE.toString()) && permissionAccess.hasPermissionByCode(MenuPressionStatus.CUSTOMER_PRE_PRINT.toString())){
            mPreprintBtn.setVisibility(View.VISIBLE);
        }else{
            mPreprintBtn.setVisibility(View.GONE);
        }

        // Reprint is shown only for the customer-sign status and requires its own permission.
        if (mOrderStatus.equals(OrderStatus.CUSTOMER_SIGN.toString()) && permissionAccess.hasPermissionByCode(MenuPressionStatus.CUSTOMER_REPRINT.toString())){
            mReprintBtn.setVisibility(View.VISIBLE);
        }else{
            mReprintBtn.setVisibility(View.GONE);
        }

    }


    @Override
    protected void initEvent() {
        // 全选
        mSelectAllCbx.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Unchecking clears every row and zeroes both totals; notifyItemChanged on each row
            // redraws its checkbox.
            if (!isChecked) {
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    mAdapter.getItem(i).setSelect(false);
                    mAdapter.notifyItemChanged(i);
                }
                mSelectCountTv.setText(String.valueOf(0));
                mTotalAmountYingShouTv.setText(String.valueOf(0));
            } else {
                // Checking selects every row and sums prepayAmount over all of them, e.g. rows of
                // 10.0, 20.5 and 0 give a count of 3 and a total of 30.5.
                double totalAmount = 0;
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    mAdapter.getItem(i).setSelect(true);
                    mAdapter.notifyItemChanged(i);
                    totalAmount += mAdapter.getData().get(i).getPrepayAmount();
                }
                mSelectCountTv.setText(String.valueOf(mAdapter.getData().size()));
                mTotalAmountYingShouTv.setText(String.valueOf(totalAmount));
            }
        });
        // A row checkbox writes its flag back to the row, then the count and total are rebuilt
        // from all rows rather than adjusted, so they stay correct whatever changed the flags
        // before.
        mAdapter.setOnItemChildCheckedChangeListener((adapter, childView, position, isChecked) -> {
            if (childView.getId() == R.id.item_customer_sign_order_select_cbx) {
                mAdapter.getData().get(position).setSelect(isChecked);
                double totalAmount = 0;
                int selectCount = 0;
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    SignOrderBean signOrderBean = mAdapter.getItem(i);
                    if (signOrderBean.isSelect()) {
                        selectCount++;
                        totalAmount += signOrderBean.getPrepayAmount();
                    }
                }
                mSelectCountTv.setText(String.valueOf(selectCount));
                mTotalAmountYingShouTv.setText(String.valueOf(totalAmount));
            }
        });

        // 签收
        mSignBtn.setOnClickListener(v -> {
            // With nothing selected, only a toast is shown.
            if (getSelectCount() <= 0) {
                ToastUtil.showToast("请选择要签收的运单");
            } else {
                // Every selected row is checked before leaving; the first row with free status
                // 19001 or delivery status 15903 shows a dialog and returns, so the bar screen is
                // not opened for any of the selection.
                for (SignOrderBean signOrderBean : selectSignOrderList()) {
                    if ("19001".equals(signOrderBean.getFreeStatus())) {
                        String format = String.format("您好  该运单号为%s的运单还没有办理放货业务，不允许办理提货操作!", signOrderBean.getOrderNo());
                        DialogUtil.createMessageDialog(getContext(), format, "OK", null, null);
                        return;
                    } else if ("15903".equals(signOrderBean.getDeliveryOrderStatus())) {
                        DialogUtil.createMessageDialog(getContext(), "派送状态为派送中的运单不允许多个签收！", "OK", null, null);
                        return;
                    }
                }
                Intent intent = new Intent(getContext(), CustomerSignOrderBarActivity.class);
                // The cast holds because selectSignOrderList returns the ArrayList field; request
                // code 100 routes the result to the reload in onActivityResult.
                intent.putParcelableArrayListExtra(SignOrderBean.class.getName(), (ArrayList<? extends Parcelable>) selectSignOrderList());
                startActivityForResult(intent, 100);
            }
        });

        //添加事件
        mAdapter.setOnItemChildClickListener((adapter, itemView, position) -> {
            int viewId = itemView.getId();
            SignOrderBean signOrderBean = mAdapter.getItem(position);
            // Pre-print and reprint store the row first, because print reads it back through
            // getSelectSignOrder; the boolean is false here and true for reprint.
            if (viewId == R.id.item_customer_sign_order_print_btn) {//预打
                mSelectSignOrderBean = mAdapter.getItem(position);
                mPresenter.print(false);
            } else if (viewId == R.id.item_customer_sign_order_sign_btn) {//签收
                // Same free-status refusal as the batch sign, but a row with delivery status 15903
                // gets a confirmation dialog instead of a refusal, and any other row is sent to
                // the bar screen on its own.
                if ("19001".equals(signOrderBean.getFreeStatus())) {
                    String format = String.format("您好  该运单号为%s的运单还没有办理放货业务，不允许办理提货操作!", signOrderBean.getOrderNo());
                    DialogUtil.createMessageDialog(getContext(), format, "OK", null, null);
                } else {
                    if ("15903".equals(signOrderBean.getDeliveryOrderStatus())) {
                        showHint(signOrderBean.getOrderId());
                    } else {
                        List<SignOrderBean> signOrderBeanList = new ArrayList<>();
                        signOrderBeanList.add(signOrderBean);
                        Intent intent = new Intent(getContext(), CustomerSignOrderBarActivity.class);
                        intent.putParcelableArrayListExtra(SignOrderBean.class.getName(), (ArrayList<? extends Parcelable>) signOrderBeanList);
                        startActivityForResult(intent, 100);
                    }
                }
            } else if (viewId == R.id.item_customer_sign_order_unSign_btn) {//撤销签收
                // Unsigning needs both the order id and the sign-in id of the row.
                mPresenter.unSign(signOrderBean.getOrderId(), signOrderBean.getSigninId());
            } else if (viewId == R.id.item_customer_sign_order_reprint_btn) {//重打
                mSelectSignOrderBean = mAdapter.getItem(position);
                mPresenter.print(true);
            }
        });

        // 客户预打
        mPreprintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Batch print with the reprint flag false; the reprint button below passes true.
                mPresenter.printBatch(false);
            }
        });
        // 重打
        mReprintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.printBatch(true);
            }
        });

        mScanIv.setOnClickListener(view -> {
            // isFastClick drops repeated taps so that only one scan screen is opened.
            if (ViewUtil.isFastClick()) {
                return;
            }
            // Request code 1001 sends the scanned text to the scan branch of onActivityResult.
            startActivityForResult(new Intent(CustomerSignOrderActivity.this, ScanActivity.class), 1001);
        });

        // A typed order number goes through the same matching as a scanned one.
        mSignInBt.setOnClickListener(view-> confirmDateByScan(mSearchEdit.getText().toString()));
    }

    /**
     * 询问派送中的运单是否直接签收
     */
    private void showHint(final String orderId) {
        // Both buttons dismiss the shared dialog through DialogUtil; only confirm passes orderId
        // on to the presenter.
        DialogUtil.createMessageDialog(this, "派送中的运单是否直接签收?", "确认", "取消", new CallbackMsg() {
            @Override
            public void confirmClick() {
                DialogUtil.dismissDialog();
                mPresenter.deliveryOrderForSign(orderId);
            }
            @Override
            public void cancelClick() {
                DialogUtil.dismissDialog();
            }
        });
    }

    @Override
    public void setDeliveryOrderData(List<DeliveryOrderBean> deliveryOrderData) {
        // Null or empty data is ignored; otherwise only the first entry's order and delivery ids
        // are confirmed, and the other three arguments are left null.
        if (deliveryOrderData != null && deliveryOrderData.size() > 0) {
            DeliveryOrderBean data = deliveryOrderData.get(0);
            mPresenter.confirmSignin(data.getOrderId(), data.getDeliveryId(), null, null, null);
        }
    }

    @Override
    public void confirmSigninSuc() {
        // Resetting the page and loaded count before the fetch makes the result replace the list
        // through the page-1 branch of showSignOrderList.
        mPageNum = 1;
        mTotalSize = 0;
        mPresenter.getSignOrderList();
    }

    @Override
    public QuerySignOrderParam getSignOrderParam() {
        // Mutates and returns the same intent param on each call; the page size is fixed at 1001.
        mQuerySignOrderParamIntent.setPageNum(mPageNum);
        mQuerySignOrderParamIntent.setPageSize(1001);
        return mQuerySignOrderParamIntent;
    }

    @Override
    public void showSignOrderList(List<SignOrderBean> signOrderBeanList, int totalSize) {
        // Records this page's size and the reported total for the load-more check.
        mDataSize = signOrderBeanList.size();
        mTotal = totalSize;
        // Page 1 replaces all rows and ends the pull-down spinner; later pages are appended and
        // end the load-more footer.
        if (mPageNum == 1) {
            mAdapter.setData(signOrderBeanList);
            // The rows are new and unselected, so the selection shown starts again from none.
            mSelectAllCbx.setChecked(false);
            mSelectCountTv.setText(String.valueOf(0));
            mTotalAmountYingShouTv.setText(String.valueOf(0));
            mCustomerSignOrderItemRefreshLayout.endRefreshing();
        } else {
            mAdapter.addMoreData(signOrderBeanList);
            mCustomerSignOrderItemRefreshLayout.endLoadingMore();
        }
        // The query count shows the rows loaded so far, not the reported total.
        showQueryCount(mAdapter.getData());
    }

    private void showQueryCount(List<SignOrderBean> data) {
        mQueryCountTv.setText(String.valueOf(data.size()));
    }

    /**
     * Counts selected rows straight from the flags, so it agrees with whatever set them.
     */
    private int getSelectCount() {
        int selectCount = 0;
        for (SignOrderBean signOrder : mAdapter.getData()) {
            if (signOrder.isSelect()) {
                selectCount++;
            }
        }
        return selectCount;
    }

    @Override
    public SignOrderBean getSelectSignOrder() {
        return mSelectSignOrderBean;
    }

    @Override
    public List<SignOrderBean> selectSignOrderList() {
        // Cleared and refilled on every call, so a list returned earlier shows the new contents
        // too, since it is the same object.
        mSignInBeanList.clear();
        for (SignOrderBean signOrderBean : mAdapter.getData()) {
            if (signOrderBean.isSelect()) {
                mSignInBeanList.add(signOrderBean);
            }
        }
        return mSignInBeanList;
    }
    /**
     * Finds the first row whose order number equals barNo, selects it and moves it to the top of a
     * copied list; e.g. scanning the third of rows A, B, C gives C, A, B with C selected.
     */
    private void confirmDateByScan(String barNo){
        boolean isHaveData = false;
        List<SignOrderBean> signOrderBeans = mAdapter.getData();
        // Removing and inserting on a copy leaves the list being iterated unchanged; the break
        // stops at the first match.
        List<SignOrderBean> signInBeans = new ArrayList<>(signOrderBeans);
        for (SignOrderBean signInBean : signOrderBeans) {
            if (signInBean.getOrderNo().equals(barNo)){
                signInBeans.remove(signInBean);
                signInBean.setSelect(true);
                signInBeans.add(0,signInBean);
                isHaveData = true;
                ToastUtil.showToast("运单添加成功!");
                break;
            }
        }

        // With no match, the toast names barNo, and the copy, still in its original order, is set
        // back on the adapter anyway.
        if (!isHaveData){
            ToastUtil.showToast("运单" + barNo + "不在签收列表！");
        }
        mAdapter.setData(signInBeans);
        showQueryCount(mAdapter.getData());
        // Count and total are rebuilt over all rows, as in the row checkbox listener, so earlier
        // selections still count.
        double totalAmount = 0;
        int selectCount = 0;
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            SignOrderBean signOrderBean = mAdapter.getItem(i);
            if (signOrderBean.isSelect()) {
                selectCount++;
                totalAmount += signOrderBean.getPrepayAmount();
            }
        }
        mSelectCountTv.setText(String.valueOf(selectCount));
        mTotalAmountYingShouTv.setText(String.valueOf(totalAmount));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Refresh runs only when the network is available; otherwise a toast is shown.
        if (NetworkUtil.isNetworkAvailable(this)) {
            mPageNum = 1;
            mTotalSize = 0;
            mPresenter.getSignOrderList();
        } else {
            ToastUtil.showToast("网络不可用");
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            // Page and loaded count advance before the check: with mTotal 1500 and a first page of
            // 1001 rows, mTotalSize becomes 1001, below 1500, so page 2 is requested; if that page
            // brings 499 rows, the next try gives 1500, which is not above 1500, so nothing more
            // is fetched.
            mPageNum++;
            mTotalSize += mDataSize;
            if (mTotal > mTotalSize) {
                mPresenter.getSignOrderList();
            } else {
                ToastUtil.showToast("没有更多数据了");
            }
        } else {
            ToastUtil.showToast("网络不可用");
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, so a cancelled sign or scan leaves the list as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (resultCode == RESULT_OK) {
                        // After signing, the list reloads from page 1 and the adapter's selected
                        // state is cleared.
                        confirmSigninSuc();
                        // 需要清除选中的签收单
                        mAdapter.clearSelectedState();
                    }
                    break;
                case 1001:
                    if (resultCode == RESULT_OK) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            // The scan screen returns its text under SCAN_RESULT_DATA;
                            // subOrderBarNo turns it into the order number that is matched against
                            // the rows.
                            String scanResult = bundle.getString("SCAN_RESULT_DATA");
                            String orderBarNo = BarcodeType.subOrderBarNo(scanResult);
                            confirmDateByScan(orderBarNo);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanning is started on resume and ended on pause, so the scanner runs while this screen
        // is in the foreground.
        mPresenter.startScan();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.endScan();
    }

    /**
     * Hardware scan results arrive here: quick repeats are dropped, and the text from mScanManager
     * is reduced by subOrderBarNo and matched like a typed number.
     */
    BroadcastReceiver mScanFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ViewUtil.isFastClick()){
                return;
            }
            String barCode = BarcodeType.subOrderBarNo(mScanManager.getScanResult());
            confirmDateByScan(barCode);
        }
    };

    @Override
    public Context getContext() {
        return this;
    }
}
