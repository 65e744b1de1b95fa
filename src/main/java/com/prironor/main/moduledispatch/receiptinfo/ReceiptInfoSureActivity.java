/*
 * Screen where the user confirms a consignee's receipt details before they are saved as customer
 * memory. The passed ReceiptInfoParam fills the department and the locked delivery group, and
 * starts a lookup whose first result fills the customer fields. The map screen, opened with
 * request code 1, returns an address and coordinates into the same bean. On save, the presenter
 * pulls the bean through getReceiptInfoBean, which lays the current field text over it, and the
 * screen closes through updateSuccess once the server answers.
 */
package com.prironor.main.moduledispatch.receiptinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.ViewUtil;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.core.view.AutoEditTextView;
import com.prironor.main.modulebase.cache.AccessUtil;
import com.prironor.main.modulebase.cache.DepartmentAccess;
import com.prironor.main.moduledispatch.R;
import com.prironor.main.moduledispatch.entity.bean.ReceiptInfoBean;
import com.prironor.main.moduledispatch.entity.param.ReceiptInfoParam;

import java.util.List;

public class ReceiptInfoSureActivity extends BaseActivity<ReceiptInfoSurePresenter> implements ReceiptInfoSureContract.View {
    /**
     * Read from the launching intent with the class name as key; it stays null when the extra is
     * absent, and then no field is prefilled and no lookup runs.
     */
    private ReceiptInfoParam mParam;
    /**
     * Bean that is sent on save: it is the first lookup result, or is created by the map result or
     * by getReceiptInfoBean, so properties the screen does not show, such as the coordinates,
     * reach the request.
     */
    private ReceiptInfoBean mBean;

    private AutoEditTextView mDiscDeptNameEt;
    private EditText mDeliveryGroupEt;
    private EditText mCustomerNameEt;
    private EditText mCustomerMobileEt;
    private EditText mCustomerIDCardEt;
    private ImageView mCustomerAddressIv;
    private EditText mCustomerAddressEt;
    private EditText mRemarkEt;
    private Button mSaveBtn;

    /**
     * initView reads mParam, so it has to be set here first or the prefill and the lookup are
     * skipped.
     */
    @Override
    protected void initPresenter() {
        mPresenter = new ReceiptInfoSurePresenter(this);
        if(getIntent() != null) {
            mParam = (ReceiptInfoParam) getIntent().getSerializableExtra(ReceiptInfoParam.class.getName());
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.dispatch_activity_receipt_info_sure;
    }

    @Override
    protected void initView() {
        setToolbarTitle("收货信息确认");

        mDiscDeptNameEt = findViewById(R.id.dispatch_info_discDeptName_et);
        mDeliveryGroupEt = findViewById(R.id.dispatch_info_deliveryGroup_et);
        mCustomerNameEt = findViewById(R.id.dispatch_info_customerName_et);
        mCustomerMobileEt = findViewById(R.id.dispatch_info_customerMobile_et);
        mCustomerIDCardEt = findViewById(R.id.dispatch_info_customerIDCard_et);
        mCustomerAddressEt = findViewById(R.id.dispatch_info_customerAddress_et);
        mCustomerAddressIv = findViewById(R.id.dispatch_info_customerAddress_iv);
        mRemarkEt = findViewById(R.id.dispatch_info_remark_et);
        mSaveBtn = findViewById(R.id.dispatch_info_save_btn);

        if(mParam != null){
            mDiscDeptNameEt.setText(mParam.getDiscDeptName());
            mDeliveryGroupEt.setText(mParam.getGroupName());
            mDeliveryGroupEt.setEnabled(false);
            // Looks up saved customer data by consignee name and mobile with an empty contract
            // number; the result arrives in setCustomerMemoryList.
            mPresenter.selectCustomerMemory(mParam.getConsignee(),mParam.getConsigneeMobile(),"");
        }
    }

    @Override
    protected void initEvent() {
        mDiscDeptNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every text change calls AccessUtil.getDeptNameByQry with the field, so it runs
                // once per keystroke; the final text later resolves the department id in
                // getReceiptInfoBean.
                AccessUtil.getDeptNameByQry(ReceiptInfoSureActivity.this, mDiscDeptNameEt);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //点击地图按钮跳转地图页面
        mCustomerAddressIv.setOnClickListener(v -> {
            // When isFastClick reports a rapid repeat tap, the tap is ignored.
            if (ViewUtil.isFastClick()) {
                return;
            }
            // Request code 1 is the code onActivityResult checks before reading the picked
            // location.
            ARouter.getInstance()
                    .build("/map/LocationActivity")
                    .navigation(ReceiptInfoSureActivity.this,1);
        });

        //保存
        mSaveBtn.setOnClickListener(v -> {
            if (ViewUtil.isFastClick()) {
                return;
            }
            // Only the address is required; trimming makes a whitespace-only address count as
            // empty, while the other fields may stay blank.
            if(TextUtils.isEmpty(mCustomerAddressEt.getText().toString().trim())){
                ToastUtil.showToast("地址不能为空！");
                return;
            }
            // No data is passed along: the presenter reads it back through getReceiptInfoBean.
            mPresenter.updateCustomerMemory();
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result of the map request is handled; a cancelled pick leaves the
        // address and coordinates as they were.
        if (resultCode == RESULT_OK && requestCode == 1) {
            if(data != null && data.getExtras() != null) {
                // 结果回调
                Bundle bundle = data.getExtras();
                String address = bundle.getString("DetailedAddress");
                String city = bundle.getString("Address");
                String longitude = bundle.getString("Ing");
                String latitude = bundle.getString("Iat");
                // Only the detailed address goes into the field; the coordinates are kept on the
                // bean alone.
                mCustomerAddressEt.setText(address);
                // A new customer gets its bean here, so getReceiptInfoBean keeps the coordinates.
                if (mBean == null) mBean = new ReceiptInfoBean();
                // Coordinates arrive as strings and are parsed, so "121.47" becomes 121.47.
                mBean.setXLong(Double.valueOf(longitude));
                mBean.setYLati(Double.valueOf(latitude));
            }
        }
    }

    @Override
    public void setCustomerMemoryList(List<ReceiptInfoBean> list) {
        // An empty lookup leaves the fields blank and mBean unchanged, so a new customer is typed
        // in by hand.
        if(list.size() == 0) return;

        // Only the first match is used, and it becomes the bean that is saved, so its other
        // properties go back with the update.
        mBean = list.get(0);
        if(mBean != null){
            mCustomerNameEt.setText(mBean.getCustomerName());
            mCustomerMobileEt.setText(mBean.getCustomerMobile());
            mCustomerAddressEt.setText(mBean.getCustomerAddr());
            mCustomerIDCardEt.setText(mBean.getShipperIdcard());
            mRemarkEt.setText(mBean.getCustomerRemark());
        }
    }

    @Override
    public ReceiptInfoBean getReceiptInfoBean() {
        // Creates the bean when neither the lookup nor the map result supplied one.
        if(mBean == null) mBean = new ReceiptInfoBean();
        DepartmentAccess departmentAccess = new DepartmentAccess(this);
        // The department id is looked up through DepartmentAccess from the current text of the
        // department field.
        mBean.setCustomerDeptId(departmentAccess.queryByDeptName(mDiscDeptNameEt.getText().toString()).getDeptId());
        // The department name is stored as typed, while the fields below are trimmed.
        mBean.setCustomerDeptName(mDiscDeptNameEt.getText().toString());
        mBean.setCustomerName(mCustomerNameEt.getText().toString().trim());
        mBean.setCustomerMobile(mCustomerMobileEt.getText().toString().trim());
        mBean.setShipperIdcard(mCustomerIDCardEt.getText().toString().trim());
        mBean.setCustomerAddr(mCustomerAddressEt.getText().toString().trim());
        mBean.setCustomerRemark(mRemarkEt.getText().toString().trim());
        return mBean;
    }

    @Override
    public void updateSuccess() {
        // Closes the screen once the server accepts the update; no result is set for the caller.
        finish();
    }
}
