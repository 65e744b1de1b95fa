/*
 * Collects search criteria for an order list and hands them to OrderQueryPresenter. Both date
 * fields start at today's date, and the department field starts with the logged-in user's
 * department name. Typing in that field asks the presenter for matching names, which come back
 * through setViewBillDeptName as autocomplete suggestions. The search button calls the presenter's
 * checkOrderListParam, and getOrderListParam turns the current fields into an OrderListParam. The
 * scan icon requests the camera permission, opens ScanActivity with request code 1001, and writes
 * the scanned text into the order number field.
 */
package com.prironor.main.moduleorder.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.adapter.FilterAdapter;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.DateUtil;
import com.prironor.main.core.util.StringUtils;
import com.prironor.main.core.util.ViewUtil;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.core.util.zxing.ScanActivity;
import com.prironor.main.modulebase.cache.DepartmentAccess;
import com.prironor.main.modulebase.cache.SharedPreferencesUser;
import com.prironor.main.moduleorder.R;
import com.prironor.main.moduleorder.contract.OrderQueryContract;
import com.prironor.main.moduleorder.entity.param.OrderListParam;
import com.prironor.main.moduleorder.presenter.OrderQueryPresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Registered with ARouter under this path, so the screen can be opened by path without a direct
 * class reference.
 */
@Route(path = "/order/OrderQueryActivity")
public class OrderQueryActivity extends BaseActivity<OrderQueryPresenter> implements OrderQueryContract.View {
    private EditText mOrderNoEt;
    private EditText mOrderRefNoEt;
    private EditText mOrderDateBgnEt;
    private EditText mOrderDateEndEt;
    private EditText mShipperEt;
    private EditText mShipperMobileEt;
    private AutoCompleteTextView mBillDeptNameAutv;
    private Button mSearchBtn;
    private ImageView mOrderScanIv;

    @Override
    protected void initPresenter() {
        mPresenter = new OrderQueryPresenter(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.order_activity_order_query;
    }

    @Override
    protected void initView() {
        mToolbarTitle.setText("运单查询");
        /**
         * 初始化控件
         * */
        mOrderNoEt = findViewById(R.id.order_orderNo_et);
        mOrderRefNoEt = findViewById(R.id.order_orderRefNo_et);
        mShipperEt = findViewById(R.id.order_shipper_et);
        mShipperMobileEt = findViewById(R.id.order_shipperMobile_et);
        mBillDeptNameAutv = findViewById(R.id.order_billDeptName_autv);
        mOrderDateBgnEt = findViewById(R.id.order_orderDateBgn_et);
        mOrderDateEndEt = findViewById(R.id.order_orderDateEnd_et);
        mSearchBtn = findViewById(R.id.order_search_btn);

        /**
         * 默认时间当前时间
         * */
        mOrderDateBgnEt.setText(DateUtil.getCurrentDateStr());
        // TYPE_NULL keeps the soft keyboard away from the date fields, so dates change only
        // through the date dialogs wired in initEvent.
        mOrderDateBgnEt.setInputType(InputType.TYPE_NULL);
        mOrderDateEndEt.setText(DateUtil.getCurrentDateStr());
        mOrderDateEndEt.setInputType(InputType.TYPE_NULL);
        /**
         * 扫码
         */
        mOrderScanIv = findViewById(R.id.order_scan_iv);

        /**
         * 默认单位录入为登录部门
         */
        mBillDeptNameAutv.setText(SharedPreferencesUser.getInstance().getUser(getContext()).getDeptName());
    }

    @Override
    protected void initEvent() {
        /**
         * 根据部门名称查询本地数据库数据
         */
        mBillDeptNameAutv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change queries with the field's full current text, not the changed fragment
                // s.
                mPresenter.getDeptNameByQry(mBillDeptNameAutv.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /**
         * 日期动态选择(开始时间)
         * */
        mOrderDateBgnEt.setOnClickListener(view -> DialogUtil.showDateDialog(this, mOrderDateBgnEt));

        /**
         * 日期动态选择(结束时间)
         * */
        mOrderDateEndEt.setOnClickListener(view -> DialogUtil.showDateDialog(this, mOrderDateEndEt));

        /**
         * 查询按钮
         * */
        mSearchBtn.setOnClickListener(view -> {
            // When ViewUtil.isFastClick returns true the tap is ignored and the presenter is not
            // called.
            if (ViewUtil.isFastClick()) {
                return;
            }
            mPresenter.checkOrderListParam();
        });

        /**
         * 扫码
         * 跳转
         */
        mOrderScanIv.setOnClickListener(view -> {
            if (ViewUtil.isFastClick()) {
                return;
            }
            // The permission result arrives asynchronously. Its Disposable is kept in
            // compositeDisposable with the activity's other subscriptions.
            RxPermissions rxPermissions = new RxPermissions(this);
            Disposable disposable = rxPermissions
                    .request(Manifest.permission.CAMERA)
                    .subscribe(granted -> {
                        // Request code 1001 must match the check in onActivityResult, or the scan
                        // text is never read.
                        if (granted) {
                            //如果允许相机权限，则跳转至扫描页面扫描二维码
                            startActivityForResult(new Intent(getContext(), ScanActivity.class), 1001);
                        } else {
                            ToastUtil.showToast("未授权");
                        }
                    });
            compositeDisposable.add(disposable);
        });
    }

    /**
     * 获取待查询的数据
     *
     * @return OrderListParam
     */
    @Override
    public OrderListParam getOrderListParam() {
        OrderListParam param = new OrderListParam();

        // An order number or reference number takes priority over everything else. For example,
        // with orderNo and shipper both filled, only orderNo and orderRefNo are set, both dates
        // are set to empty strings, and shipper and department are not sent.
        if (!TextUtils.isEmpty(mOrderNoEt.getText().toString()) || !TextUtils.isEmpty(mOrderRefNoEt.getText().toString())) {
            param.setOrderNo(mOrderNoEt.getText().toString());
            param.setOrderRefNo(mOrderRefNoEt.getText().toString());
            param.setOrderDateBgn("");
            param.setOrderDateEnd("");

        } else {
            param.setShipper(mShipperEt.getText().toString());
            param.setShipperMobile(mShipperMobileEt.getText().toString());
            param.setConsignee("");
            param.setConsigneeMobile("");
            // The typed department name is looked up in the local DepartmentAccess store, and its
            // id, not the name, is sent as billDeptId.
            param.setBillDeptId(new DepartmentAccess(getContext()).queryByDeptName(mBillDeptNameAutv.getText().toString()).getDeptId());
            param.setDiscDeptId("");
            // A date text D becomes "D 00:00:00:000" for the start and "D 23:59:59:000" for the
            // end, so a one-day range spans the whole day. Both bounds then go through
            // formatDateUnixFromString.
            param.setOrderDateBgn(DateUtil.formatDateUnixFromString(mOrderDateBgnEt.getText().toString() + " 00:00:00:000"));
            param.setOrderDateEnd(DateUtil.formatDateUnixFromString(mOrderDateEndEt.getText().toString() + " 23:59:59:000"));
        }
        return param;
    }

    @Override
    public void setViewBillDeptName(List<String> billDeptName) {
        mBillDeptNameAutv.setAdapter(new FilterAdapter(this, android.R.layout.simple_list_item_1, billDeptName));
        // A threshold of 1 shows suggestions after a single typed character.
        mBillDeptNameAutv.setThreshold(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the scan result. The scanned text is read from the extras bundle under
        // SCAN_RESULT_DATA.
        if(requestCode == 1001&&resultCode==Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String scanResult = bundle.getString("SCAN_RESULT_DATA"); //得到新Activity 关闭后返回的数据
                //将扫描出的信息显示出来
                if(!StringUtils.isEmpty(scanResult)){
                    // The trimmed scan text replaces any order number already typed.
                    mOrderNoEt.setText(scanResult.trim());
                }
            }
        }
    }

    @Override
    public Context getContext() {
        // The activity is its own Context, for the presenter and the lookups in this class.
        return this;
    }
}
