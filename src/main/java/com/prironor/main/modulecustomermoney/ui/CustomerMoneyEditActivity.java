/*
 * Shows a form that either creates a new customer money record or edits an existing one, depending
 * on whether an update request passed a customer ID in the intent. The presenter is asked for the
 * bank list and, in edit mode, for the record itself; these two replies can come back in either
 * order, so the bank spinner selection is applied only once both have arrived. The map search
 * screen, opened from the address icon with request code 1, returns coordinates and an address.
 * getCustomerMoney copies the form fields into either a new record or the loaded one.
 */
package com.prironor.main.modulecustomermoney.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.SpinnerUtil;
import com.prironor.main.core.util.ViewUtil;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.modulebase.ArouterUtil;
import com.prironor.main.modulebase.entity.bean.DictionaryBean;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.modulecustomermoney.R;
import com.prironor.main.modulecustomermoney.contract.CustomerMoneyEditContract;
import com.prironor.main.modulecustomermoney.entity.bean.CustomerMoney;
import com.prironor.main.modulecustomermoney.presenter.CustomerMoneyEditPresenter;

import java.util.List;

/**
 * Acts as the view of CustomerMoneyEditContract: the presenter replies through showBankName and
 * initCustomerMoneyInfo.
 */
public class CustomerMoneyEditActivity extends BaseActivity<CustomerMoneyEditPresenter> implements CustomerMoneyEditContract.View {

    private EditText mCustomerNameEt;
    private EditText mCustomerMobileEt;
    private EditText mCustomerIdCarEt;
    private EditText mCustomerAddressEt;
    private EditText mCustomerAddressDetailsEt;
    private Spinner mBankNameSp;
    private EditText mBankAccountEt;
    private EditText mBankCarName;
    private EditText mRemarkEt;
    private Button mCommitBt;
    private ImageView mCustomerAddressIv;

    /**
     * Set in initPresenter; initView calls getBankName on it, so it must already exist by then.
     */
    private CustomerMoneyEditPresenter mPresenter;

    /**
     * A non-empty value means edit mode; it picks the toolbar title, triggers the record load, and
     * routes commits to editCustomerMoney.
     */
    private String customerId;
    /**
     * Empty until the map screen returns a result, so a new record saved without picking a
     * location carries empty coordinates.
     */
    private String xLong="";
    private String yLati="";
    /**
     * Copied only onto new records; edited records keep the visit type they were loaded with.
     */
    private String mCustomerVisitType;
    /**
     * Dictionary code of the current spinner item, kept up to date by the spinner listener rather
     * than read at commit time.
     */
    private String mBankNameCode;

    /**
     * Becomes true once showBankName has filled the adapter; before that initBankName has nothing
     * to select.
     */
    private boolean mSpinnerInit = false;
    /**
     * Stays null in add mode and until the presenter delivers the record in edit mode.
     */
    private CustomerMoney mCustomerMoney;

    @Override
    protected void initPresenter() {
        mPresenter=new CustomerMoneyEditPresenter(this);

        // customerId is read only when the function ID is CustomerMoneyPression.UPDATE. Any other
        // value leaves it null and the screen acts in add mode.
        String functionID = getIntent().getStringExtra(MenuPressionStatus.CustomerMoneyPression.class.getName());

        if (MenuPressionStatus.CustomerMoneyPression.UPDATE.equals(functionID)) {

            customerId = getIntent().getStringExtra(CustomerMoney.class.getName());

        }

        // Read in both modes, but getCustomerMoney uses it only in add mode.
        mCustomerVisitType = getIntent().getStringExtra("CustomerVisitType");
    }

    @Override
    protected int initLayout() {
        return R.layout.customer_money_activity_customer_money_edit;
    }

    @Override
    protected void initView() {

        setToolbarTitle(TextUtils.isEmpty(customerId) ? getContext().getResources().getString(R.string.customer_money_add_info) : getContext().getResources().getString(R.string.customer_money_edit_info));

        mCustomerNameEt = findViewById(R.id.customer_money_add_name_et);
        mCustomerMobileEt = findViewById(R.id.customer_money_add_mobile_et);
        mCustomerIdCarEt = findViewById(R.id.customer_money_add_id_card_et);
        mCustomerAddressEt = findViewById(R.id.customer_money_add_address_et);
        mCustomerAddressIv = findViewById(R.id.customer_money_add_address_iv);
        mCustomerAddressDetailsEt = findViewById(R.id.customer_money_add_address_details_et);
        mBankNameSp = findViewById(R.id.customer_money_add_bank_name_sp);
        mBankAccountEt = findViewById(R.id.customer_money_add_bank_account_et);
        mBankCarName = findViewById(R.id.customer_money_add_bank_car_name_et);
        mRemarkEt = findViewById(R.id.customer_money_add_remark_et);

        mCommitBt = findViewById(R.id.customer_money_edit_commit_btn);

        // Requested in both modes, because the spinner is needed for new records too.
        mPresenter.getBankName();

        if(!TextUtils.isEmpty(customerId)){
            //修改预存用户信息
            mPresenter.getCustomerMoneyById(customerId);
        }

    }

    @Override
    protected void initEvent() {

        mCommitBt.setOnClickListener(view -> {

            // A repeated fast tap is ignored, so one press does not submit twice.
            if (ViewUtil.isFastClick()) {
                return;
            }

            if (TextUtils.isEmpty(customerId)) {

                mPresenter.addCustomerMoney();
            } else if (mCustomerMoney == null) {
                // The record to edit has not loaded (or failed to), so there is nothing to send.
                ToastUtil.showToast("客户信息未加载");
            } else {

                mPresenter.editCustomerMoney();
            }
        });

        mBankNameSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on showBankName filling the adapter with DictionaryBean items; a
                // selection made by initBankName updates mBankNameCode through this listener as
                // well.
                DictionaryBean bean = (DictionaryBean) parent.getSelectedItem();
                mBankNameCode = bean.getDictionaryCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Request code 1 matches the case handled in onActivityResult.
        mCustomerAddressIv.setOnClickListener(view ->
               ARouter.getInstance()
                        .build(ArouterUtil.MAP_SEARCH_LOCATION)
                        .navigation(this, 1)
        );
    }


    /**
     * In add mode this builds a new record carrying the visit type and coordinates. In edit mode
     * it reuses the loaded record, so fields the form does not show are sent back unchanged. Edit
     * mode is committed only after initCustomerMoneyInfo has stored that record.
     */
    @Override
    public CustomerMoney getCustomerMoney() {

        CustomerMoney customerMoney;

        if (TextUtils.isEmpty(customerId)) {
            customerMoney = new CustomerMoney();
            customerMoney.setCustomerVestType(mCustomerVisitType);
            customerMoney.setxLong(xLong);
            customerMoney.setyLati(yLati);
        } else {
            // The form values below overwrite the loaded record in place, so mCustomerMoney holds
            // the edits even if the save request later fails.
            customerMoney = mCustomerMoney;
        }

        customerMoney.setCustomerName(mCustomerNameEt.getText().toString());
        customerMoney.setCustomerMobile(mCustomerMobileEt.getText().toString());
        customerMoney.setShipperIdcard(mCustomerIdCarEt.getText().toString());
        customerMoney.setCustomerAddr(mCustomerAddressEt.getText().toString());
        customerMoney.setCustomerAddrDetails(mCustomerAddressDetailsEt.getText().toString());
        String bankAccount = mBankAccountEt.getText().toString();
        customerMoney.setBankAccount(bankAccount);
        // The bank is sent only when an account number is present; with an empty account a new
        // record leaves the bank name unset, and an edited record keeps the bank name it was
        // loaded with.
        if (!TextUtils.isEmpty(bankAccount)) {
            customerMoney.setBankName(mBankNameCode);
        }
        customerMoney.setContractName(mBankCarName.getText().toString());
        customerMoney.setCustomerRemark(mRemarkEt.getText().toString());

        return customerMoney;

    }

    @Override
    public void initCustomerMoneyInfo(CustomerMoney customerMoney) {
        if(customerMoney!=null)
            this.mCustomerMoney = customerMoney;

        mCustomerNameEt.setText(customerMoney.getCustomerName());
        mCustomerMobileEt.setText(customerMoney.getCustomerMobile());
        mCustomerIdCarEt.setText(customerMoney.getShipperIdcard());
        mCustomerAddressEt.setText(customerMoney.getCustomerAddr());
        mCustomerAddressDetailsEt.setText(customerMoney.getCustomerAddrDetails());
        mBankAccountEt.setText(customerMoney.getBankAccount());
        mBankCarName.setText(customerMoney.getContractName());
        mRemarkEt.setText(customerMoney.getCustomerRemark());
        // If the bank list is not there yet, this call returns at once and showBankName makes the
        // selection later.
        initBankName();

    }

    @Override
    public void showBankName(List<DictionaryBean> bankNameList) {
        SpinnerUtil.initObjectSpinnerAdapter(mBankNameSp, bankNameList, this);
        mSpinnerInit = true;
        // Covers the case where the record arrived first; in add mode mCustomerMoney is null, so
        // the spinner keeps its default item.
        initBankName();
    }

    /**
     * Runs at the end of both callbacks and selects the saved bank only after both the spinner and
     * the record are present.
     */
    private void initBankName() {
        if (!mSpinnerInit) {
            return;
        }

        // The match is made on the bank's display value, not its code; the code then follows
        // through the selection listener.
        if (mCustomerMoney !=null && !TextUtils.isEmpty(mCustomerMoney.getBankNameValue())) {
            SpinnerUtil.setSpinnerItemSelectedByValue(mBankNameSp, mCustomerMoney.getBankNameValue());
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed map pick leaves the coordinates and the address text unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://判断数据返回
                    if ((data != null && data.getExtras() != null)) {
                        //获取经纬度
                        Bundle bd = data.getExtras();
                        // These key strings must match the ones the map search screen puts in its
                        // result.
                        yLati = bd.getString("Iat");
                        xLong = bd.getString("Ing");
                        // In edit mode getCustomerMoney does not copy xLong and yLati, so the
                        // loaded record has to receive the new coordinates here.
                        if(mCustomerMoney!=null){
                            mCustomerMoney.setyLati(yLati);
                            mCustomerMoney.setxLong(xLong);
                        }

                        String detailedAddress = bd.getString("DetailedAddress");
                        // Only the main address field is replaced; the address details field keeps
                        // whatever the user typed.
                        mCustomerAddressEt.setText(detailedAddress);
                    }
                    break;
            }
        }

    }

}
