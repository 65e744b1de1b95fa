/*
 * Add and edit screen for one truck record, with six photo slots that are uploaded as they are
 * picked. initPresenter reads the intent, and only when the permission extra equals EDIT does it
 * set truckId. Whether truckId is empty then decides the title, the button text, loading the
 * record or defaulting the activation date, and calling add or edit on submit. A loaded TruckBean
 * fills the form through initTruckBeanInfo, and getTruckAddParam reads the current form back into
 * a TruckAddParam. Picked photos come back in onActivityResult, are compressed and uploaded, and
 * the returned server path is kept in one of six URL fields that getTruckAddParam sends.
 */
package com.prironor.tms.main.moduletruckdriver.ui;

import android.Manifest;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.kyleduo.switchbutton.SwitchButton;
import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.Config;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.core.util.DateUtil;
import com.prironor.main.core.util.SpinnerUtil;
import com.prironor.main.core.util.ViewUtil;
import com.prironor.main.core.util.file.FileOpenUtil;
import com.prironor.main.core.util.img.ImgChoice;
import com.prironor.main.core.util.img.ImgLoader;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.core.view.AutoEditTextView;
import com.prironor.main.modulebase.UploadUtil;
import com.prironor.main.modulebase.cache.AccessUtil;
import com.prironor.main.modulebase.cache.DriverAccess;
import com.prironor.main.modulebase.entity.bean.DriverBean;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.modulebase.view.dictionarySpinner.DictionarySpinner;
import com.prironor.main.modulebase.warpinterface.OnTextWatcher;
import com.prironor.tms.main.moduletruckdriver.R;
import com.prironor.tms.main.moduletruckdriver.contract.TruckInfoEditContract;
import com.prironor.tms.main.moduletruckdriver.entity.bean.TruckBean;
import com.prironor.tms.main.moduletruckdriver.entity.param.TruckAddParam;
import com.prironor.tms.main.moduletruckdriver.presenter.TruckInfoEditPresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import top.zibin.luban.Luban;

/**
 * 功能描述：车辆信息编辑页面
 */

public class TruckInfoEditActivity extends BaseActivity<TruckInfoEditPresenter> implements TruckInfoEditContract.View {

    /**
     * Dictionary spinners store codes, not labels: the form writes them with setDictionaryCode and
     * reads them back with getSelectDictionaryCode.
     */
    private DictionarySpinner mTruckTypeDsp, mTruckBoxTypeDsp, mBankNameDsp;
    private EditText mTruckCodeEt, mTruckRunCardEt, mLoadCbmEt, mLoadKgsEt, mDriverMobileEt,
            mTruckUserNameEt, mTruckUserMoblieEt, mTruckUserIdCarEt, mBankPicEt, mBankAccountEt;
    /**
     * The department and driver name fields get suggestions from AccessUtil queries as the user
     * types. The three date fields are set to TYPE_NULL in initView, so they are filled from the
     * date dialog.
     */
    private AutoEditTextView mOwnDeptName, mDriverNameEt, mActiveDateEt, mAuditDateEt, mNextAuditDateEt;
    private ImageView mActiveDateLv, mAuditDateLv, mNextAuditDateLv;
    private SwitchButton mActiveSbt;
    private Spinner mTruckOwnTypeSp;
    private Button mCommitBt;

    /**
     * Non-empty only in edit mode. It decides the title, the button label, load-versus-default in
     * initView and add-versus-edit on submit, and it is copied onto the submitted param.
     */
    private String truckId;
    private TruckBean mTruckBeanEdit;

    /**
     * Each photo slot has its own code, which is passed to the picker and compared in
     * onActivityResult to route the result. The six values must stay distinct or uploads would
     * land in the wrong slot.
     */
    private int REQUEST_CODE_TRUCK_IDCARD = 101;
    private int REQUEST_CODE_TRUCK_CS = 102;
    private int REQUEST_CODE_TRUCK_BXD = 103;
    private int REQUEST_CODE_RUN_CARD = 104;
    private int REQUEST_CODE_RUN_DRIVER = 105;
    private int REQUEST_CODE_DRIVER_IDCARD = 106;
    private ImageView mTruckIdcardIv, mTruckCsIv, mTruckBxdIv, mRunCardIv, mRunDriverIv, mDriverIdcardIv;

    /**
     * Server-side image paths, one per photo slot. They start empty, so a slot with no photo is
     * submitted as "". They are filled either from a loaded truck (a relative path, prefixed with
     * Config.baseIp only for display) or from the upload response.
     */
    private String mTruckIdcardImgUrl = "";
    private String mTruckCsImgUrl = "";
    private String mTruckBxdImgUrl = "";
    private String mRunCardImgUrl = "";
    private String mRunDriverImgUrl = "";
    private String mDriverIdcardImgUrl = "";


    @Override
    protected void initPresenter() {
        // The presenter is created before the extras are read. Any permission extra other than
        // EDIT leaves truckId null, so the page stays in add mode even if a truck id was passed.
        mPresenter = new TruckInfoEditPresenter(this);
        if (MenuPressionStatus.Truck.EDIT.equals(getIntent().getStringExtra(MenuPressionStatus.Truck.class.getName()))) {
            truckId = getIntent().getStringExtra(TruckBean.class.getName());
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_truck_info_edit;
    }

    @Override
    protected void initView() {
        // This reads truckId, so it depends on initPresenter having set it already.
        setToolbarTitle(TextUtils.isEmpty(truckId) ? "新增车辆" : "修改车辆");
        mTruckCodeEt = findViewById(R.id.truck_edit_truck_code_et);
        mOwnDeptName = findViewById(R.id.truck_edit_own_dept_name_at);
        mTruckRunCardEt = findViewById(R.id.truck_edit_truck_run_car_at);
        mTruckTypeDsp = findViewById(R.id.truck_edit_truck_type_dsp);
        mTruckBoxTypeDsp = findViewById(R.id.truck_edit_truck_box_type_dsp);
        mLoadCbmEt = findViewById(R.id.truck_edit_truck_load_cbm_et);
        mLoadKgsEt = findViewById(R.id.truck_edit_truck_load_kgs_et);
        mDriverNameEt = findViewById(R.id.truck_edit_driver_name_at);
        mDriverMobileEt = findViewById(R.id.truck_edit_driver_mobile_et);
        mTruckUserNameEt = findViewById(R.id.truck_edit_truck_user_name_et);
        mTruckUserMoblieEt = findViewById(R.id.truck_edit_truck_user_mobile_et);
        mTruckUserIdCarEt = findViewById(R.id.truck_edit_truck_user_id_card_et);
        mTruckOwnTypeSp = findViewById(R.id.truck_edit_own_type_sp);
        mActiveDateEt = findViewById(R.id.truck_edit_active_date_at);
        mAuditDateEt = findViewById(R.id.truck_edit_audit_date_at);
        mNextAuditDateEt = findViewById(R.id.truck_edit_next_audit_date_at);
        mActiveDateLv = findViewById(R.id.truck_edit_active_date_iv);
        mAuditDateLv = findViewById(R.id.truck_edit_audit_date_iv);
        mNextAuditDateLv = findViewById(R.id.truck_edit_next_audit_date_iv);
        mActiveSbt = findViewById(R.id.truck_edit_truck_active_sb);
        mBankPicEt = findViewById(R.id.truck_edit_truck_bankPic_et);
        mBankAccountEt = findViewById(R.id.truck_edit_truck_bankAccount_et);
        mBankNameDsp = findViewById(R.id.truck_edit_truck_bankName_dsp);
        mTruckIdcardIv = findViewById(R.id.addPhoto_truckIdcard_iv);
        mTruckCsIv = findViewById(R.id.addPhoto_truckCs_iv);
        mTruckBxdIv = findViewById(R.id.addPhoto_truckBxd_iv);
        mRunCardIv = findViewById(R.id.addPhoto_runCard_iv);
        mRunDriverIv = findViewById(R.id.addPhoto_runDriver_iv);
        mDriverIdcardIv = findViewById(R.id.addPhoto_driverIdcard_iv);
        mCommitBt = findViewById(R.id.truck_edit_truc_commit_btn);
        mCommitBt.setText(TextUtils.isEmpty(truckId)?"新增":"修改");

        if (!TextUtils.isEmpty(truckId)) {
            // Edit mode fetches the record by id, and initTruckBeanInfo is the View method that
            // puts a TruckBean into the fields.
            mPresenter.getTruckInfoById(truckId);
        } else {
            // Add mode starts with today's date as the activation date. The audit dates stay
            // empty.
            mActiveDateEt.setText(DateUtil.getCurrentDateStr());
        }
        // TYPE_NULL keeps the soft keyboard from editing these fields, so dates go in through the
        // calendar icons wired in initEvent.
        mActiveDateEt.setInputType(InputType.TYPE_NULL);
        mAuditDateEt.setInputType(InputType.TYPE_NULL);
        mNextAuditDateEt.setInputType(InputType.TYPE_NULL);
    }

    @Override
    protected void initEvent() {
        // Every text change runs a department lookup that feeds suggestions back into the same
        // view. getTruckAddParam later maps the chosen name to an id with getDeptIdByName.
        mOwnDeptName.addTextChangedListener(new OnTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AccessUtil.getDeptNameByQry(TruckInfoEditActivity.this, mOwnDeptName);
            }
        });

        // Same live lookup for drivers. The chosen name is mapped to a driver id only at submit
        // time.
        mDriverNameEt.addTextChangedListener(new OnTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AccessUtil.getDriverNameByQry(TruckInfoEditActivity.this, mDriverNameEt);
            }
        });

        // Picking a suggested driver looks them up in the local driver cache by exact name and
        // copies their mobile into the mobile field. An empty name returns early and the mobile is
        // left unchanged.
        mDriverNameEt.setOnItemClickListener((adapterView, view, position, l) -> {
            String driverName = mDriverNameEt.getText().toString();
            if (TextUtils.isEmpty(driverName)) {
                return;
            }
            DriverAccess driverAccess = new DriverAccess(this);
            DriverBean bean = driverAccess.getDriverByName(driverName);
            mDriverMobileEt.setText(CommonUtil.judgmentTxtValue(bean.getDriverMobile()));
        });

        // Each calendar icon opens a date dialog that writes the chosen date into its paired
        // field.
        mActiveDateLv.setOnClickListener(view -> DialogUtil.showDateDialog(getContext(), mActiveDateEt));
        mAuditDateLv.setOnClickListener(view -> DialogUtil.showDateDialog(getContext(), mAuditDateEt));
        mNextAuditDateLv.setOnClickListener(view -> DialogUtil.showDateDialog(getContext(), mNextAuditDateEt));

        // isFastClick drops rapid repeat taps so one tap cannot submit twice. truckId then picks
        // add or edit, and neither call takes arguments.
        mCommitBt.setOnClickListener(view -> {
            if (ViewUtil.isFastClick()) {
                return;
            }
            if (TextUtils.isEmpty(truckId)) {
                mPresenter.addTruckInfo();
            } else {
                mPresenter.editTruckInfo();
            }
        });
        // Each photo view passes its own request code, which later tells onActivityResult which
        // slot and URL field to update.
        mTruckIdcardIv.setOnClickListener(view -> {
            choosePic(REQUEST_CODE_TRUCK_IDCARD);
        });
        mTruckCsIv.setOnClickListener(view -> {
            choosePic(REQUEST_CODE_TRUCK_CS);
        });
        mTruckBxdIv.setOnClickListener(view -> {
            choosePic(REQUEST_CODE_TRUCK_BXD);
        });
        mRunCardIv.setOnClickListener(view -> {
            choosePic(REQUEST_CODE_RUN_CARD);
        });
        mRunDriverIv.setOnClickListener(view -> {
            choosePic(REQUEST_CODE_RUN_DRIVER);
        });
        mDriverIdcardIv.setOnClickListener(view -> {
            choosePic(REQUEST_CODE_DRIVER_IDCARD);
        });
    }

    /**
     * Asks for the CAMERA permission through RxPermissions. The picker opens only if it is
     * granted, limited to one image and tagged with requestCode. Otherwise a toast shows. The
     * subscription is kept in compositeDisposable.
     */
    public void choosePic(int requestCode) {
        RxPermissions rxPermissions = new RxPermissions(this);
        compositeDisposable.add(rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        ImgChoice.choosePic(this, 1, requestCode);
                    } else {
                        ToastUtil.showToast("未授权");
                    }
                }));
    }

    @Override
    public TruckAddParam getTruckAddParam() {
        // Builds a fresh param from what the widgets show now, so it reflects edits made after
        // loading. The truck id is set only in edit mode.
        TruckAddParam truckAddParam = new TruckAddParam();
        if (!TextUtils.isEmpty(truckId)) {
            truckAddParam.setTruckId(truckId);
        }
        truckAddParam.setTruckCode(mTruckCodeEt.getText().toString());
        truckAddParam.setOwnerDeptName(mOwnDeptName.getText().toString());
        truckAddParam.setOwnerDeptId(AccessUtil.getDeptIdByName(mOwnDeptName));
        truckAddParam.setRunCard(mTruckRunCardEt.getText().toString());
        truckAddParam.setTruckTypeId(mTruckTypeDsp.getSelectDictionaryCode());
        truckAddParam.setTruckBoxType(mTruckBoxTypeDsp.getSelectDictionaryCode());
        // judgmentCostValue normalises the text before parsing. Double.valueOf throws
        // NumberFormatException if the text it gets back is not a number.
        truckAddParam.setLoadCbm(Double.valueOf(CommonUtil.judgmentCostValue(mLoadCbmEt.getText().toString())));
        truckAddParam.setLoadKgs(Double.valueOf(CommonUtil.judgmentCostValue(mLoadKgsEt.getText().toString())));
        // The typed driver name is sent as is, and the id is resolved from that name through
        // AccessUtil.
        String driverName = mDriverNameEt.getText().toString();
        truckAddParam.setDriverId(AccessUtil.getDriverIdByDriverName(driverName));
        truckAddParam.setDriverName(driverName);
        truckAddParam.setDriverMobile(mDriverMobileEt.getText().toString());
        truckAddParam.setTruckUser(mTruckUserNameEt.getText().toString());
        truckAddParam.setTruckUserMobile(mTruckUserMoblieEt.getText().toString());
        truckAddParam.setTruckUserIdcard(mTruckUserIdCarEt.getText().toString());
        // The owner spinner shows display names. The dictionary group "TruckOwner" turns the
        // selected name into the code the server stores.
        String ownType = mTruckOwnTypeSp.getSelectedItem().toString();
        truckAddParam.setOwnerType(AccessUtil.getDictionaryCodeByName("TruckOwner", ownType));
        // Displayed date strings become long timestamps, the reverse of the formatLongDate calls
        // in initTruckBeanInfo.
        truckAddParam.setActiveDate(DateUtil.formatStringDateToLong(mActiveDateEt.getText().toString()));
        truckAddParam.setMonthAuditDate(DateUtil.formatStringDateToLong(mAuditDateEt.getText().toString()));
        truckAddParam.setNextAuditDate(DateUtil.formatStringDateToLong(mNextAuditDateEt.getText().toString()));
        // The switch is encoded as "1" or "0". On load, only "1" turns it back on.
        truckAddParam.setActive(mActiveSbt.isChecked() ? "1" : "0");
        truckAddParam.setBankPic(mBankPicEt.getText().toString());
        truckAddParam.setBankAccount(mBankAccountEt.getText().toString());
        truckAddParam.setBankName(mBankNameDsp.getSelectDictionaryCode());
        // Each image field holds the loaded path, the path from the latest upload, or "" if the
        // slot was never filled.
        truckAddParam.setTruckIdcardImg(mTruckIdcardImgUrl);
        truckAddParam.setTruckCsImg(mTruckCsImgUrl);
        truckAddParam.setTruckBxdImg(mTruckBxdImgUrl);
        truckAddParam.setRunCardImg(mRunCardImgUrl);
        truckAddParam.setRunDriverImg(mRunDriverImgUrl);
        truckAddParam.setDriverIdcardImg(mDriverIdcardImgUrl);
        // A fixed module tag is sent with every add and edit.
        truckAddParam.setModule("truck");
        return truckAddParam;
    }

    @Override
    public void initTruckBeanInfo(TruckBean truckBean) {
        // Text values go through judgmentTxtValue before display, and the dictionary spinners take
        // the stored codes directly.
        mTruckBeanEdit = truckBean;
        mTruckCodeEt.setText(CommonUtil.judgmentTxtValue(truckBean.getTruckCode()));
        mOwnDeptName.setText(CommonUtil.judgmentTxtValue(truckBean.getOwnerDeptName()));
        mTruckRunCardEt.setText(CommonUtil.judgmentTxtValue(truckBean.getRunCard()));
        mTruckTypeDsp.setDictionaryCode(truckBean.getTruckTypeId());
        mTruckBoxTypeDsp.setDictionaryCode(truckBean.getTruckBoxType());
        // The numeric loads are turned into text with String.valueOf before normalising, and
        // getTruckAddParam parses them back with Double.valueOf.
        mLoadCbmEt.setText(CommonUtil.judgmentTxtValue(String.valueOf(truckBean.getLoadCbm())));
        mLoadKgsEt.setText(CommonUtil.judgmentTxtValue(String.valueOf(truckBean.getLoadKgs())));
        mDriverNameEt.setText(CommonUtil.judgmentTxtValue(truckBean.getDriverName()));
        mDriverMobileEt.setText(CommonUtil.judgmentTxtValue(truckBean.getDriverMobile()));
        mTruckUserNameEt.setText(CommonUtil.judgmentTxtValue(truckBean.getTruckUser()));
        mTruckUserMoblieEt.setText(CommonUtil.judgmentTxtValue(truckBean.getTruckUserMobile()));
        mTruckUserIdCarEt.setText(CommonUtil.judgmentTxtValue(truckBean.getTruckUserIdcard()));
        // The owner type is selected by position. SpinnerUtil.getIndex finds the stored display
        // value in the truck_own_type_edit array, so that array must match the spinner's entries.
        mTruckOwnTypeSp.setSelection(SpinnerUtil.getIndex(this, truckBean.getOwnerTypeValue(), R.array.truck_own_type_edit));
        // Each timestamp is normalised, parsed with Long.valueOf and formatted as a date string.
        // Long.valueOf throws if the normalised value is not an integer.
        mActiveDateEt.setText(DateUtil.formatLongDate(Long.valueOf(CommonUtil.judgmentCostValue(truckBean.getActiveDate()))));
        mAuditDateEt.setText(DateUtil.formatLongDate(Long.valueOf(CommonUtil.judgmentCostValue(truckBean.getMonthAuditDate()))));
        mNextAuditDateEt.setText(DateUtil.formatLongDate(Long.valueOf(CommonUtil.judgmentCostValue(truckBean.getNextAuditDate()))));
        // Any value other than "1", including null, leaves the switch off.
        mActiveSbt.setChecked("1".equals(truckBean.getActive()));
        mBankPicEt.setText(CommonUtil.judgmentTxtValue(truckBean.getBankPic()));
        mBankAccountEt.setText(CommonUtil.judgmentTxtValue(truckBean.getBankAccount()));
        mBankNameDsp.setDictionaryCode(truckBean.getBankName());
        // Only non-empty paths are shown. The image loads from Config.baseIp plus the relative
        // path, but only the relative path is kept, so resubmitting without a new pick sends the
        // same value back.
        if (!TextUtils.isEmpty(truckBean.getTruckIdcardImg())) {
            ImgLoader.bindImg(this, Config.baseIp + truckBean.getTruckIdcardImg(), mTruckIdcardIv);
            mTruckIdcardImgUrl = truckBean.getTruckIdcardImg();
        }
        if (!TextUtils.isEmpty(truckBean.getTruckCsImg())) {
            ImgLoader.bindImg(this, Config.baseIp + truckBean.getTruckCsImg(), mTruckCsIv);
            mTruckCsImgUrl = truckBean.getTruckCsImg();
        }
        if (!TextUtils.isEmpty(truckBean.getTruckBxdImg())) {
            ImgLoader.bindImg(this, Config.baseIp + truckBean.getTruckBxdImg(), mTruckBxdIv);
            mTruckBxdImgUrl = truckBean.getTruckBxdImg();
        }
        if (!TextUtils.isEmpty(truckBean.getRunCardImg())) {
            ImgLoader.bindImg(this, Config.baseIp + truckBean.getRunCardImg(), mRunCardIv);
            mRunCardImgUrl = truckBean.getRunCardImg();
        }
        if (!TextUtils.isEmpty(truckBean.getRunDriverImg())) {
            ImgLoader.bindImg(this, Config.baseIp + truckBean.getRunDriverImg(), mRunDriverIv);
            mRunDriverImgUrl = truckBean.getRunDriverImg();
        }
        if (!TextUtils.isEmpty(truckBean.getDriverIdcardImg())) {
            ImgLoader.bindImg(this, Config.baseIp + truckBean.getDriverIdcardImg(), mDriverIdcardIv);
            mDriverIdcardImgUrl = truckBean.getDriverIdcardImg();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result with data is handled, and it is read as a Matisse picker result.
        // Cancelled picks leave every slot unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            List<String> pathList = Matisse.obtainPathResult(data);
            // An empty selection does nothing.
            if (pathList != null && pathList.size() > 0) {
                // Compression runs on the io scheduler into the Luban directory, and the results
                // come back on the main thread. An error is logged and swallowed through
                // Flowable.empty(), so nothing is uploaded and the slot keeps its old image and
                // URL.
                Flowable.just(pathList)
                        .observeOn(Schedulers.io())
                        .map(paths -> Luban.with(getContext())
                                .setTargetDir(FileOpenUtil.getLubanPath())
                                .load(paths).get())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(throwable -> Log.e("Luban", throwable.getMessage()))
                        .onErrorResumeNext(Flowable.empty())
                        .subscribe(files -> {
                            // The compressed files are uploaded, but the preview shows the
                            // original local path, pathList.get(0). Only the first returned URL is
                            // stored, which matches the one-image limit in choosePic. An empty or
                            // null URL list changes nothing, and an unknown request code is
                            // ignored. For example, code 103 updates the view mTruckBxdIv and the
                            // field mTruckBxdImgUrl.
                            UploadUtil.postMultiFile(files, urls -> {
                                if (urls != null && urls.size() > 0) {
                                    if (requestCode == REQUEST_CODE_TRUCK_IDCARD) {
                                        ImgLoader.bindImg(getContext(), pathList.get(0), mTruckIdcardIv);
                                        mTruckIdcardImgUrl = urls.get(0);
                                    } else if (requestCode == REQUEST_CODE_TRUCK_CS) {
                                        ImgLoader.bindImg(getContext(), pathList.get(0), mTruckCsIv);
                                        mTruckCsImgUrl = urls.get(0);
                                    } else if (requestCode == REQUEST_CODE_TRUCK_BXD) {
                                        ImgLoader.bindImg(getContext(), pathList.get(0), mTruckBxdIv);
                                        mTruckBxdImgUrl = urls.get(0);
                                    } else if (requestCode == REQUEST_CODE_RUN_CARD) {
                                        ImgLoader.bindImg(getContext(), pathList.get(0), mRunCardIv);
                                        mRunCardImgUrl = urls.get(0);
                                    } else if (requestCode == REQUEST_CODE_RUN_DRIVER) {
                                        ImgLoader.bindImg(getContext(), pathList.get(0), mRunDriverIv);
                                        mRunDriverImgUrl = urls.get(0);
                                    } else if (requestCode == REQUEST_CODE_DRIVER_IDCARD) {
                                        ImgLoader.bindImg(getContext(), pathList.get(0), mDriverIdcardIv);
                                        mDriverIdcardImgUrl = urls.get(0);
                                    }
                                }
                            });
                        });
            }
        }
    }
}
