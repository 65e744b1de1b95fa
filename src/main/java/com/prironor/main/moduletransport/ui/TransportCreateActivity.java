/*
 * Form screen that either creates a new transport task or edits an existing one, chosen by a
 * boolean intent extra. In create mode the load place is pre-filled from the logged-in user's
 * department. In edit mode the presenter loads the task and calls setTransportHdr to fill the
 * fields. The route strip always shows the load point, then the intermediate stops, then the
 * discharge point, and the user can add or delete stops. The presenter reads the form through
 * getTransport and getTransportRouteList and pushes lookups back through the set* callbacks.
 * Readiness flags keep cost lookups from firing while views, listeners or loaded data are still
 * being set up.
 */
package com.prironor.main.moduletransport.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.BigDecimalUtils;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.core.util.SpinnerUtil;
import com.prironor.main.core.util.StringUtils;
import com.prironor.main.core.util.ViewUtil;
import com.prironor.main.core.util.X;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.core.util.scan.ScanManager;
import com.prironor.main.core.util.zxing.ScanActivity;
import com.prironor.main.modulebase.cache.AccessUtil;
import com.prironor.main.modulebase.cache.DepartmentAccess;
import com.prironor.main.modulebase.cache.DictionaryAccess;
import com.prironor.main.modulebase.cache.SharedPreferencesUser;
import com.prironor.main.modulebase.cache.TruckAccess;
import com.prironor.main.modulebase.entity.bean.DepartmentBean;
import com.prironor.main.modulebase.entity.bean.DriverBean;
import com.prironor.main.modulebase.entity.bean.TruckBean;
import com.prironor.main.modulebase.entity.bean.UserBean;
import com.prironor.main.modulebase.entity.dicts.BarcodeType;
import com.prironor.main.modulebase.entity.dicts.DeptType;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.modulebase.warpinterface.OnItemSelected;
import com.prironor.main.modulebase.warpinterface.OnTextWatcher;
import com.prironor.main.moduletransport.R;
import com.prironor.main.moduletransport.adapter.TransportRoutePlaceAdapter;
import com.prironor.main.moduletransport.contract.TransportCreateContract;
import com.prironor.main.moduletransport.entity.bean.TransportHdr;
import com.prironor.main.moduletransport.entity.bean.TransportRoute;
import com.prironor.main.moduletransport.presenter.TransportCreatePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 任务单创建
 */
public class TransportCreateActivity extends BaseActivity<TransportCreatePresenter> implements TransportCreateContract.View {

    /**
     * Create or edit mode. Set once in initPresenter; it later picks the title, the button text,
     * the presenter call, and whether getTransport builds a new header or reuses the loaded one.
     */
    private boolean isCreateTransport;
    /**
     * Read from the intent only in edit mode, then passed to the presenter's getTransportById in
     * initView.
     */
    private String mEidtTransportId;
    private ScanManager mScanManager;

    private AutoCompleteTextView mLoadPlaceNameAutv, mDiscPlaceNameAutv;
    private AutoCompleteTextView mTruckCodeAutv, mDriverAutv,mDriverMobileAutv;
    private Spinner mTransportTypeSp, mTransportTruckTypeSp,mTransportLoadTypeSp;
    private EditText mAmountFareEt, mAmountRemainEt, mRemarkEt;
    private EditText mAmountArrivedEt;
    private EditText mCostGsfEt;
    private EditText mCostFjfEt;
    private EditText mCostWdcfEt,mCostOtherEt;

    /**
     * First route point, kept in sync with the load place field. The same instance is re-added
     * whenever the route strip is rebuilt, so edits to it show on the next redraw.
     */
    private TransportRoute mTransportRouteLoad = new TransportRoute();
    /**
     * Last route point, kept in sync with the discharge place field in the same way as the load
     * point.
     */
    private TransportRoute mTransportRouteDisc = new TransportRoute();
    /**
     * Holds only the intermediate stops, never the load or discharge point. The presenter gets
     * this same list through getTransportRouteList, so adds and deletes made here are what it
     * sees.
     */
    private List<TransportRoute> mTransportRouteList = new ArrayList<>();

    private RecyclerView mRoutePlaceNameRv;
    private Button mAddRoutePlaceBtn;
    private Button mConfirmBtn;
    private ImageView mTruckCodeScanIv;

    /**
     * Task loaded in edit mode. In that mode getTransport writes the form values into this object
     * and returns it, instead of building a new one.
     */
    private TransportHdr mEditTransportHdr;
    private TransportRoutePlaceAdapter mAdapter;

    /**
     * List handed to the adapter, assembled by initRotePlaceRv.
     */
    private List<TransportRoute> mRouteList = new ArrayList<>();
    private AutoCompleteTextView mRoutePlaceNameAutv;
    /**
     * isCanChange needs this set before any cost lookup can run.
     */
    private boolean isInitViewComplete;
    /**
     * Each spinner's first onItemSelected callback is swallowed using these flags, so the initial
     * selection does not trigger a cost lookup or a load type sync.
     */
    private boolean isTruckTypeFistSelect;
    private boolean isTransportTypeFistSelect;
    private boolean isInitEventComplete;
    /**
     * Edit-mode readiness flag, set at the end of setTransportHdr.
     */
    private boolean isInitTransportComplete;

    /**
     * Receives the broadcast passed to the presenter together with mScanManager. It reads the
     * barcode from the scan manager, not from the intent, and routes it like a camera result.
     */
    BroadcastReceiver mScanFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String scanResult = mScanManager.getScanResult();
            executeByScanCode(scanResult);
        }
    };

    /**
     * Classifies the barcode with BarcodeType. Order and package codes are refused with a toast
     * pointing to another page. A truck code asks the presenter to look up the truck, whose result
     * comes back in setViewTruckAndDriver. Other types fall through with no action.
     */
    private void executeByScanCode(String scanResult) {
        int scanCodeType = BarcodeType.barcodeType(scanResult);
        switch (scanCodeType) {
            case BarcodeType.ORDER:
            case BarcodeType.PACKAGE:
                ToastUtil.showToast("请到[发车确认]页面扫描配载");
                break;
            case BarcodeType.TRANSPORT_NO:

                break;
            case BarcodeType.TRUCK:
                mPresenter.getTruckByUniqueMark(scanResult);
                break;
        }
    }

    @Override
    protected void initPresenter() {
        // The scan manager must exist before the presenter is built, because the presenter takes
        // it along with the receiver.
        mScanManager = new ScanManager();
        mPresenter = new TransportCreatePresenter(this, mScanManager, mScanFinishReceiver);
        Intent intent = getIntent();
        // A missing extra defaults to false, so the screen is in edit mode. The id to edit is then
        // stored under the TransportHdr class name key. initView reads isCreateTransport, so it
        // has to be set first.
        isCreateTransport = intent.getBooleanExtra(MenuPressionStatus.Transport.CREATE, false);
        if(!isCreateTransport){
            mEidtTransportId = intent.getStringExtra(TransportHdr.class.getName());
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.transport_activity_transport_create;
    }

    @Override
    protected void initView() {
        setToolbarTitle(isCreateTransport ? "任务创建" : "任务修改");
        //  初始化控件
        mLoadPlaceNameAutv = findViewById(R.id.transport_create_loadPlaceName_autv);
        // Seeds both the load field and the load route point with the current user's department
        // name and id.
        UserBean user = SharedPreferencesUser.getInstance().getUser(X.app());
        mLoadPlaceNameAutv.setText(user.getDeptName());
        mTransportRouteLoad.setRoutePlaceName(user.getDeptName());
        mTransportRouteLoad.setRoutePlaceId(user.getDeptId());

        mDiscPlaceNameAutv = findViewById(R.id.transport_create_discPlaceName_autv);
        // For users whose department type is FLC or FGS, the department record is looked up by
        // name. The discharge place is pre-filled only when that record has both a discharge place
        // name and id.
        if(DeptType.FLC.toString().equals(user.getDeptTypeCode())
                || DeptType.FGS.toString().equals(user.getDeptTypeCode())){
            DepartmentBean departmentBean = new DepartmentAccess(getContext())
                    .queryByDeptName(user.getDeptName());
            if(null != departmentBean
                    && !TextUtils.isEmpty(departmentBean.getDiscPlaceName())
                    && !TextUtils.isEmpty(departmentBean.getDiscPlaceId())){
                mDiscPlaceNameAutv.setText(departmentBean.getDiscPlaceName());
                mTransportRouteDisc.setRoutePlaceName(departmentBean.getDiscPlaceName());
                mTransportRouteDisc.setRoutePlaceId(departmentBean.getDiscPlaceId());
            }

        }

        mTruckCodeAutv = findViewById(R.id.transport_create_truckCode_autv);
        mTruckCodeScanIv = findViewById(R.id.transport_create_truckCodeScan_iv);
        mDriverAutv = findViewById(R.id.transport_create_driver_autv);
        mTransportTypeSp = findViewById(R.id.transport_create_transport_type_spn);

        mDriverMobileAutv = findViewById(R.id.transport_create_driver_mobile_autv);
        mTransportTruckTypeSp = findViewById(R.id.transport_create_transport_truck_type_spn);
        // The truck type spinner is filled from the "TruckType" dictionary. getTransport later
        // maps its selected text back to a code.
        SpinnerUtil.initObjectSpinnerAdapter(mTransportTruckTypeSp, new DictionaryAccess(this).query("TruckType"), this);
        mAmountFareEt = findViewById(R.id.transport_create_amountFare_et);
        mAmountArrivedEt = findViewById(R.id.transport_create_amountArrived_et);
        mAmountRemainEt = findViewById(R.id.transport_create_amountRemain_et);
        mCostGsfEt = findViewById(R.id.transport_create_costGsf_et);
        mCostFjfEt = findViewById(R.id.transport_create_costFjf_et);
        mCostWdcfEt = findViewById(R.id.transport_create_costWdcf_et);
        mCostOtherEt = findViewById(R.id.transport_create_costOther_et);
        mRemarkEt = findViewById(R.id.transport_create_remark_et);

        mTransportLoadTypeSp = findViewById(R.id.transport_create_load_type_spn);
        mRoutePlaceNameAutv = findViewById(R.id.transport_create_routePlaceName_autv);
        mRoutePlaceNameRv = findViewById(R.id.transport_create_route_place_rv);
        mAddRoutePlaceBtn = findViewById(R.id.transport_create_route_add_btn);
        mConfirmBtn = findViewById(R.id.transport_create_confirm_btn);

        mConfirmBtn.setText(isCreateTransport ? "创建":"修改");

        // The route points are laid out as one horizontal strip.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRoutePlaceNameRv.setLayoutManager(layoutManager);
        mAdapter = new TransportRoutePlaceAdapter(mRoutePlaceNameRv);
        mRoutePlaceNameRv.setAdapter(mAdapter);
        isInitViewComplete = true;

        // Edit mode waits for the presenter's setTransportHdr callback before drawing the route.
        // Create mode draws load and discharge right away.
        if (!isCreateTransport) {
            //  编辑界面
            mPresenter.getTransportById(mEidtTransportId);
        }else {
            initRotePlaceRv();
        }
    }

    @Override
    public void setTransportHdr(TransportHdr transportHdr) {
        //  设置界面数据
        mEditTransportHdr = transportHdr;
        // Presenter callback with the task to edit. It copies the task into every field, most of
        // them normalised through judgmentTxtValue.
        mLoadPlaceNameAutv.setText(mEditTransportHdr.getLoadPlaceName());
        mDiscPlaceNameAutv.setText(mEditTransportHdr.getDiscPlaceName());
        mTruckCodeAutv.setText(CommonUtil.judgmentTxtValue(mEditTransportHdr.getTruckCode()));
        mDriverAutv.setText(CommonUtil.judgmentTxtValue(mEditTransportHdr.getDriverName()));
        mDriverMobileAutv.setText(CommonUtil.judgmentTxtValue(mEditTransportHdr.getDriverMobile()));
        mAmountFareEt.setText(CommonUtil.judgmentTxtValue(mEditTransportHdr.getPrepayAmount()));
        mAmountArrivedEt.setText(CommonUtil.judgmentTxtValue(mEditTransportHdr.getArrivedAmount()));
        mAmountRemainEt.setText(CommonUtil.judgmentTxtValue(mEditTransportHdr.getRemainAmount()));
        mCostGsfEt.setText(CommonUtil.judgmentTxtValue(mEditTransportHdr.getCostGsf()));
        mCostFjfEt.setText(CommonUtil.judgmentTxtValue(mEditTransportHdr.getCostFjf()));
        mCostWdcfEt.setText(CommonUtil.judgmentTxtValue(mEditTransportHdr.getCostWdcf()));
        mCostOtherEt.setText(CommonUtil.judgmentTxtValue(mEditTransportHdr.getCostOther()));
        mRemarkEt.setText(CommonUtil.judgmentTxtValue(mEditTransportHdr.getTransportRemark()));
        // The stored truck type index is used directly as the spinner position.
        mTransportTruckTypeSp.setSelection(mEditTransportHdr.getTruckTypeCodeIndex());
        // Index 0 is chosen only when the stored code equals "12501", and any other value,
        // including null, selects 1. The load type line below follows the same rule with "30401".
        mTransportTypeSp.setSelection(!"12501".equals(mEditTransportHdr.getTransportType())?1:0);
        mTransportLoadTypeSp.setSelection(!"30401".equals(mEditTransportHdr.getLoadType())?1:0);

        // The route points are re-seeded from the loaded task. Load values pass through
        // judgmentTxtValue, but discharge values are used as stored.
        mTransportRouteLoad.setRoutePlaceName(CommonUtil.judgmentTxtValue(transportHdr.getLoadPlaceName()));
        mTransportRouteLoad.setRoutePlaceId(CommonUtil.judgmentTxtValue(transportHdr.getLoadPlaceId()));
        mTransportRouteDisc.setRoutePlaceName(transportHdr.getDiscPlaceName());
        mTransportRouteDisc.setRoutePlaceId(transportHdr.getDiscPlaceId());
        List<TransportRoute> routes = mEditTransportHdr.getTransportDtlList();
        // A null detail list leaves the intermediate stops empty.
        if(null != routes){
            mTransportRouteList.addAll(routes);
        }
        initRotePlaceRv();
        //根据车辆归属类型设置费用是否可修改
        setAmountEnable();
        // Set last, so that in edit mode isCanChange stays false until every field above has been
        // filled.
        isInitTransportComplete = true;
    }


    @Override
    public TransportHdr getTransport() {
        //  获取界面上输入的任务单数据

        TransportHdr transport = isCreateTransport
                ? new TransportHdr(): mEditTransportHdr;

        // Only new tasks get these two voyage flags. An edited task keeps whatever it was loaded
        // with.
        if(isCreateTransport){
            transport.setAutoVoyage("1");
            transport.setBackVoyage("0");
        }
        String loadPlaceName = mLoadPlaceNameAutv.getText().toString();
        String discPlaceName = mDiscPlaceNameAutv.getText().toString();
        transport.setLoadPlaceName(loadPlaceName);
        // Place ids are looked up again from the names now in the fields, not taken from the route
        // point objects.
        transport.setLoadPlaceId(AccessUtil.getDeptIdByName(mLoadPlaceNameAutv));
        transport.setDiscPlaceName(discPlaceName);
        transport.setDiscPlaceId(AccessUtil.getDeptIdByName(mDiscPlaceNameAutv));

        transport.setTruckCode(mTruckCodeAutv.getText().toString());
        final String driverName = mDriverAutv.getText().toString();
        transport.setDriverName(mDriverAutv.getText().toString());
        transport.setDriverMobile(mDriverMobileAutv.getText().toString());
        transport.setDriverId(AccessUtil.getDriverIdByDriverName(driverName));
        // The selected spinner texts for truck type, transport type and load type are each turned
        // back into codes through their dictionary by name.
        final String truckTypeName = mTransportTruckTypeSp.getSelectedItem().toString();
        transport.setTruckTypeName(truckTypeName);
        transport.setTruckTypeCode(AccessUtil.getDictionaryCodeByName("TruckType",
                truckTypeName));
        transport.setTransportType(
                AccessUtil.getDictionaryCodeByName("TransportType",
                        mTransportTypeSp.getSelectedItem().toString()));
        transport.setLoadType(
                AccessUtil.getDictionaryCodeByName("TransportLoadType",
                        mTransportLoadTypeSp.getSelectedItem().toString()));
        transport.setTransportRemark(mRemarkEt.getText().toString());
        transport.setPrepayAmount(mAmountFareEt.getText().toString());
        transport.setArrivedAmount(mAmountArrivedEt.getText().toString());
        transport.setRemainAmount(mAmountRemainEt.getText().toString());

        transport.setCostGsf(mCostGsfEt.getText().toString());
        transport.setCostFjf(mCostFjfEt.getText().toString());
        transport.setCostWdcf(mCostWdcfEt.getText().toString());
        transport.setCostOther(mCostOtherEt.getText().toString());

        // Each of the seven money fields is normalised by judgmentCostValue and summed with
        // BigDecimalUtils. For example, fare 100, arrived 20, remain 30 and four costs of 0 give a
        // total of 150.
        String totalAmount = BigDecimalUtils.add(CommonUtil.judgmentCostValue(mAmountFareEt.getText().toString()),
                CommonUtil.judgmentCostValue(mAmountArrivedEt.getText().toString()),
                CommonUtil.judgmentCostValue(mAmountRemainEt.getText().toString()),
                CommonUtil.judgmentCostValue(mCostGsfEt.getText().toString()),
                CommonUtil.judgmentCostValue(mCostFjfEt.getText().toString()),
                CommonUtil.judgmentCostValue(mCostWdcfEt.getText().toString()),
                CommonUtil.judgmentCostValue(mCostOtherEt.getText().toString()));
        transport.setTotalAmount(totalAmount);
        return transport;
    }

    @Override
    public List<TransportRoute> getTransportRouteList() {
        // Returns the live stop list, not a copy.
        return mTransportRouteList;
    }

    @Override
    public void startTransportHdr(TransportHdr transportHdr) {
        // Opens the loading screen with the task serialized under the TransportHdr class name key.
        // finish removes this form so Back does not return to it.
        Intent intent = new Intent(this, TransportLoadingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(TransportHdr.class.getName(), transportHdr);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void setCostAmount(TransportHdr transportHdr) {
        // Presenter callback after getTruckCostDefineData. The remain field takes the truck cost,
        // and the fare and arrived fields are left as they were.
        mAmountRemainEt.setText(CommonUtil.judgmentCostValue(transportHdr.getTruckCost()));
        mCostGsfEt.setText(CommonUtil.judgmentCostValue(transportHdr.getCostGsf()));
        mCostFjfEt.setText(CommonUtil.judgmentCostValue(transportHdr.getCostFjf()));
        mCostWdcfEt.setText(CommonUtil.judgmentCostValue(transportHdr.getCostWdcf()));
        mCostOtherEt.setText(CommonUtil.judgmentCostValue(transportHdr.getCostOther()));
    }

    /**
     * 显示行车路线
     */
    private void initRotePlaceRv(){
        // Rebuilds the strip as load point, then stops in insertion order, then discharge point.
        mAdapter.clear();
        mRouteList.add(mTransportRouteLoad);
        mRouteList.addAll(mTransportRouteList);
        mRouteList.add(mTransportRouteDisc);
        mAdapter.setData(mRouteList);
    }

    @Override
    protected void initEvent() {

        // Created once and reused by the scan button for each permission request.
        final RxPermissions rxPermissions = new RxPermissions(this);

        mLoadPlaceNameAutv.addTextChangedListener(new OnTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Called on every keystroke so the field's department suggestions follow the typed
                // text. The discharge and stop fields below do the same.
                AccessUtil.getDeptNameByQry(getBaseContext(),mLoadPlaceNameAutv);
            }
        });

        mLoadPlaceNameAutv.setOnItemClickListener((parent, view, position, id) -> {
            // Only a name that resolves to a non-empty department id updates the route point,
            // redraws the strip and requests costs. Unresolved text leaves the previous point
            // unchanged.
            final String code = AccessUtil.getDeptIdByName(mLoadPlaceNameAutv);
            if(!TextUtils.isEmpty(code)){
                mTransportRouteLoad.setRoutePlaceId(code);
                mTransportRouteLoad.setRoutePlaceName(mLoadPlaceNameAutv.getText().toString());
                initRotePlaceRv();
                getCostAmount();
            }
        });

        // Repeats the item-click handling when the field loses focus, so a name typed without
        // picking a suggestion is also applied.
        mLoadPlaceNameAutv.setOnFocusChangeListener((v, hasFocus) -> {
            if(!hasFocus){
                final String code = AccessUtil.getDeptIdByName(mLoadPlaceNameAutv);
                if(!TextUtils.isEmpty(code)){
                    mTransportRouteLoad.setRoutePlaceId(code);
                    mTransportRouteLoad.setRoutePlaceName(mLoadPlaceNameAutv.getText().toString());
                    initRotePlaceRv();
                    getCostAmount();
                }
            }
        });

        mDiscPlaceNameAutv.addTextChangedListener(new OnTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AccessUtil.getDeptNameByQry(getBaseContext(),mDiscPlaceNameAutv);
            }
        });

        // Discharge field counterpart of the load place handling above, updating
        // mTransportRouteDisc.
        mDiscPlaceNameAutv.setOnItemClickListener((parent, view, position, id) -> {
            final String code = AccessUtil.getDeptIdByName(mDiscPlaceNameAutv);
            if(!TextUtils.isEmpty(code)){
                mTransportRouteDisc.setRoutePlaceId(code);
                mTransportRouteDisc.setRoutePlaceName(mDiscPlaceNameAutv.getText().toString());
                initRotePlaceRv();
                getCostAmount();
            }
        });

        mDiscPlaceNameAutv.setOnFocusChangeListener((v, hasFocus) -> {
            if(!hasFocus){
                final String code = AccessUtil.getDeptIdByName(mDiscPlaceNameAutv);
                if(!TextUtils.isEmpty(code)){
                    mTransportRouteDisc.setRoutePlaceId(code);
                    mTransportRouteDisc.setRoutePlaceName(mDiscPlaceNameAutv.getText().toString());
                    initRotePlaceRv();
                    getCostAmount();
                }
            }
        });

        mTruckCodeAutv.addTextChangedListener(new OnTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AccessUtil.getTruckCodeByQry(getBaseContext(), mTruckCodeAutv);
            }
        });

        mTruckCodeAutv.setOnItemClickListener((parent, view, position, id) -> {
            // Choosing a truck asks the presenter for its driver, mobile and truck type, which
            // come back through setViewDriverAndDriverMobile. It then enables or disables the
            // money fields by the truck's owner type.
            mPresenter.getDriverAndDriverMobileByTruckCode(mTruckCodeAutv.getText().toString());
            setAmountEnable();
        });

        mTransportTruckTypeSp.setOnItemSelectedListener(new OnItemSelected() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                // The first callback is skipped, and later truck type changes request new costs
                // through the isCanChange gate.
                if(!isTruckTypeFistSelect){
                    isTruckTypeFistSelect = true;
                    return;
                }
                getCostAmount();
            }
        });

        mDriverAutv.addTextChangedListener(new OnTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AccessUtil.getDriverNameByQry(getBaseContext(),mDriverAutv);
            }
        });

        // Choosing a driver requests the driver's mobile, delivered to setViewDriverMobile.
        mDriverAutv.setOnItemClickListener((parent, view, position, id) -> mPresenter.getDriverMobile(mDriverAutv.getText().toString()));
        mRoutePlaceNameAutv.addTextChangedListener(new OnTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AccessUtil.getDeptNameByQry(getBaseContext(),mRoutePlaceNameAutv);
            }
        });
        mTruckCodeScanIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera permission is requested on every tap, and the subscription is kept in
                // compositeDisposable. When granted, ScanActivity opens with request code 1001,
                // which onActivityResult matches.
                compositeDisposable.add(rxPermissions.request("android.permission.CAMERA").subscribe(granted -> {
                    if (granted) {

                        Intent intent = new Intent(getContext(), ScanActivity.class);
                        startActivityForResult(intent, 1001);
                    } else {
                        ToastUtil.showToast("未授权");
                    }
                }));
            }
        });

        mTransportTypeSp.setOnItemSelectedListener(new OnItemSelected() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                // Skips the first callback. After that it copies the transport type position into
                // the load type spinner, so both spinners must list their options in matching
                // order.
                if(!isTransportTypeFistSelect){
                    isTransportTypeFistSelect = true;
                    return;
                }
                if(!isCanChange()) return;
                mTransportLoadTypeSp.setSelection(position);
            }
        });

        // Ignores rapid repeat taps. Only a stop that passes every check in initAddRoutePlaceDate
        // redraws the strip and clears the input.
        mAddRoutePlaceBtn.setOnClickListener(v -> {
            //  添加行车路线
            if (ViewUtil.isFastClick()) return;

            if(initAddRoutePlaceDate()){
                initRotePlaceRv();
                mRoutePlaceNameAutv.setText("");
            }

        });

        // The fast-click guard prevents double submission. The presenter then pulls the form
        // through getTransport and getTransportRouteList.
        mConfirmBtn.setOnClickListener(v -> {
            //  校验输入，创建任务
            if (ViewUtil.isFastClick()) return;

            if (isCreateTransport) {
                mPresenter.createTransport();
            } else {
                mPresenter.editTransport();
            }
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //  删除行车路线点
            if (view.getId() == R.id.transport_route_delete_iv) {
                // The tapped item is matched to a stop by name, and only the first match is
                // removed. The load and discharge points are not in mTransportRouteList, so
                // tapping delete on them only redraws the strip unless a stop shares their name.
                TransportRoute routePlace = mAdapter.getData().get(position);
                for (int i = 0; i < mTransportRouteList.size(); i++) {
                    if(mTransportRouteList.get(i).getRoutePlaceName().equals(routePlace.getRoutePlaceName())){
                        mTransportRouteList.remove(i);
                        break;
                    }
                }
                initRotePlaceRv();
            }
        });

        // Last step of wiring, so listeners fired while registering do not pass isCanChange.
        isInitEventComplete = true;

    }

    /**
     * Validates a new stop and adds it, returning true only when one was appended. The checks run
     * in order: the text must differ from the load and discharge texts, must not match an existing
     * stop name, and all three names must resolve to department ids. For example, load "A",
     * discharge "B" and stop "A" stops at the first toast.
     */
    private boolean initAddRoutePlaceDate(){
        final String loadPlace = mLoadPlaceNameAutv.getText().toString();
        final String discPlace = mDiscPlaceNameAutv.getText().toString();
        final String routePlace = mRoutePlaceNameAutv.getText().toString();
        if(loadPlace.equals(routePlace)){
            ToastUtil.showToast("途径地不允许和起运地一样");
            return false;
        }

        if(discPlace.equals(routePlace)){
            ToastUtil.showToast("途径地不允许和运达地一样");
            return false;
        }

        // Duplicates are compared by the shown name, not by id.
        for (int i = 0; i < mTransportRouteList.size(); i++) {
            if(mTransportRouteList.get(i).getRoutePlaceName().equals(routePlace)){
                ToastUtil.showToast("该部门不允许重复添加");
                return false;
            }
        }

        // As a side effect, the load and discharge points are refreshed here even when the stop
        // later fails to resolve.
        final String loadPlaceId = AccessUtil.getDeptIdByName(mLoadPlaceNameAutv);
        if(!TextUtils.isEmpty(loadPlaceId)){
            mTransportRouteLoad.setRoutePlaceId(loadPlaceId);
            mTransportRouteLoad.setRoutePlaceName(
                    mLoadPlaceNameAutv.getText().toString());
        }else {
            // An unresolved load or discharge name rejects the stop without a toast.
            return false;
        }

        final String discPlaceId = AccessUtil.getDeptIdByName(mDiscPlaceNameAutv);
        if(!TextUtils.isEmpty(discPlaceId)){
            mTransportRouteDisc.setRoutePlaceId(discPlaceId);
            mTransportRouteDisc.setRoutePlaceName(
                    mDiscPlaceNameAutv.getText().toString());
        }else {
            return false;
        }
        final String routePlaceId = AccessUtil.getDeptIdByName(mRoutePlaceNameAutv);
        if(!TextUtils.isEmpty(routePlaceId)){
            TransportRoute transportRoute = new TransportRoute();
            // Marked as a user-added stop, unlike stops loaded from an existing task.
            transportRoute.setAddRoute(true);
            transportRoute.setRoutePlaceId(routePlaceId);
            transportRoute.setRoutePlaceName(
                    mRoutePlaceNameAutv.getText().toString());
            mTransportRouteList.add(transportRoute);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 belongs to the camera scan started from the truck scan icon. The
        // barcode is read from the "SCAN_RESULT_DATA" extra, and empty results are ignored.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String result = bundle.getString("SCAN_RESULT_DATA");
                    if (!StringUtils.isEmpty(result)) {
                        executeByScanCode(result);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hardware scanning runs only while the screen is in the foreground. It starts here and
        // stops in onPause.
        mPresenter.startScan();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.endScan();
    }

    @Override
    public void setViewTruckAndDriver(TruckBean truck) {
        // Fills truck, driver and mobile after a scanned truck lookup. If the truck type index
        // changes the spinner position, the spinner listener then requests costs.
        mTruckCodeAutv.setText(truck.getTruckCode());
        mDriverAutv.setText(truck.getDriverName());
        mDriverMobileAutv.setText(truck.getDriverMobile());
        mTransportTruckTypeSp.setSelection(AccessUtil.
                getTruckTypeCodeIndexByName(truck.getTruckTypeName()));
    }

    @Override
    public void setViewDriverMobile(DriverBean driver) {
        // Only the mobile field changes. Driver name and truck type stay as entered.
        mDriverMobileAutv.setText(driver.getDriverMobile());
    }

    @Override
    public void setViewDriverAndDriverMobile(String driverName, String driverMobile, String truckTypeName) {
        mDriverAutv.setText(driverName);
        mDriverMobileAutv.setText(driverMobile);
        // The truck type name is turned into a spinner index through AccessUtil.
        mTransportTruckTypeSp.setSelection(AccessUtil.
                getTruckTypeCodeIndexByName(truckTypeName));
    }

    /**
     * 计算费用
     */
    private void getCostAmount() {

        // Cost lookups are dropped until setup has finished. The presenter answers through
        // setCostAmount.
        if(!isCanChange()) return;

        mPresenter.getTruckCostDefineData();

    }

    /**
     * Create mode needs both the view and event flags. Edit mode also needs the loaded task, so a
     * lookup fired during setTransportHdr returns false.
     */
    private boolean isCanChange(){
        if(!isInitViewComplete) return false;

        if(!isCreateTransport && !isInitTransportComplete) return false;

        if(!isInitEventComplete) return false;

        return true;

    }

    /**
     * 根据车辆归属类型设置费用是否可修改
     */
    private void setAmountEnable() {
        // With an empty truck code, or a truck with no owner type, the money fields keep their
        // current enabled state.
        String truckCode = mTruckCodeAutv.getText().toString();
        if(TextUtils.isEmpty(truckCode)) return;

        final TruckBean truck = new TruckAccess(X.app()).queryTruckByTruckCode(truckCode);

        if(TextUtils.isEmpty(truck.getOwnerType())) return;

        // Owner type "12902" enables all seven money fields, and any other non-empty owner type
        // disables them.
        final boolean isEnable = "12902".equals(truck.getOwnerType());
        mAmountRemainEt.setEnabled(isEnable);
        mAmountArrivedEt.setEnabled(isEnable);
        mAmountFareEt.setEnabled(isEnable);
        mCostGsfEt.setEnabled(isEnable);
        mCostFjfEt.setEnabled(isEnable);
        mCostWdcfEt.setEnabled(isEnable);
        mCostOtherEt.setEnabled(isEnable);

    }

}
