/*
 * Shows the barcode-scanned orders passed in through the launching intent, sums their amounts, and
 * lets the user sign for them as a group, with or without printing. Row buttons open exception or
 * normal signing and per-order signature screens, and each returned bean replaces the matching row
 * by order number. Submission goes through the presenter, which reads the form and the rows back
 * through getListSignOrderParams. An OCR SDK is set up at view creation so that the camera button
 * can scan an ID card and fill the signer's name and ID number.
 */
package com.prironor.main.modulecustomersign.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.jerry.libocr.FileUtil;
import com.jerry.libocr.ui.CameraActivity;
import com.jerry.libocr.ui.CameraNativeHelper;
import com.prironor.libdialog.CallbackMsg;
import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.Config;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.core.util.SignatureBitmapUtil;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.modulebase.cache.PermissionAccess;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.modulebase.entity.dicts.SignInType;
import com.prironor.main.modulecustomersign.R;
import com.prironor.main.modulecustomersign.adapter.CustomerSignOrderBarAdapter;
import com.prironor.main.modulecustomersign.contract.CustomerSignOrderBarContract;
import com.prironor.main.modulecustomersign.entity.bean.SignOrderBean;
import com.prironor.main.modulecustomersign.entity.param.AddSignOrderParam;
import com.prironor.main.modulecustomersign.presenter.CustomerSignOrderBarPresenter;
import com.prironor.tms.main.libsignature.SignatureAndUpActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 签收确认
 */
public class CustomerSignOrderBarActivity extends BaseActivity<CustomerSignOrderBarPresenter> implements CustomerSignOrderBarContract.View {
    /**
     * Request codes for startActivityForResult that onActivityResult switches on. SIGN and
     * ERROR_SIGN share one handler, SIGNATUREITEM comes from a row's signature button, and
     * SIGNATURE comes from the confirm path and also submits the group.
     */
    public static final int SIGN = 400;
    public static final int ERROR_SIGN = 401;
    public static final int SIGNATUREITEM = 402;
    public static final int SIGNATURE = 403;

    private BGARecyclerViewAdapter<SignOrderBean> mAdapter;
    /**
     * Set only in initPresenter from the intent extra. The totals are summed from this list, and
     * returned beans are matched against it by order number.
     */
    private List<SignOrderBean> mSignOrderListIntent;

    private EditText mSignPersonNameEt;
    private EditText mSignPersonIDCardEt;
    private ImageView mIdCardCameraIv;
    private EditText mSignRemarkEt;

    private TextView mTotalPrepayAmountTv;
    private TextView mTotalAmountCodTv;
    private TextView mTotalAmountTfTv;
    private TextView mTotalOrderCountTv;

    List<AddSignOrderParam> mAddSignOrderParams;
    private Button mSignConfirmBtn;
    private Button mSignAndPrintBtn;

    /**
     * Running sums shown in the header; the delete handler resets them to zero and sums again.
     */
    private double totalAmountYingShou = 0.0;
    private double totalAmountCod = 0.0;
    private double totalAmountTf = 0.0;
    /**
     * Set in initView from the signature permission; when true, signGroupRequest requires every
     * row to carry a signature image URL before submitting.
     */
    private boolean mSignature = false;

    /**
     * Written only by the asynchronous token callback in initOcrSdk, so it stays false until that
     * callback succeeds; the camera button reads it to decide between opening the camera and
     * showing a toast.
     */
    private boolean hasGotToken;
    
    /**
     * Handled after the request-code switch in onActivityResult, and only on RESULT_OK.
     */
    private final static int REQUEST_CODE_CAMERA = 102;

    @Override
    protected void initPresenter() {
        mAddSignOrderParams = new ArrayList<>();
        mPresenter = new CustomerSignOrderBarPresenter(this);

        // mSignOrderListIntent stays null when there is no intent or no such extra. initEvent
        // iterates over it without a check, so the launcher has to supply the list.
        Intent intent = getIntent();
        if (intent != null) {
            mSignOrderListIntent = intent.getParcelableArrayListExtra(SignOrderBean.class.getName()); // 接收签收单条码数据
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.customer_sign_activity_customer_sign_order_bar;
    }

    @Override
    protected void initView() {
        setToolbarTitle("签收确认");

        mTotalPrepayAmountTv = findViewById(R.id.customer_sign_orderBar_prepayAmount_tv);
        mTotalAmountCodTv = findViewById(R.id.customer_sign_orderBar_totalAmount_cod_tv);
        mTotalAmountTfTv = findViewById(R.id.customer_sign_orderBar_totalAmountTf_tv);
        mTotalOrderCountTv = findViewById(R.id.customer_sign_orderBar_order_count_tv);

        mSignPersonNameEt = findViewById(R.id.customer_sign_orderBar_signin_person_tv);
        mSignPersonIDCardEt = findViewById(R.id.customer_sign_orderBar_signin_idCard_tv);
        mIdCardCameraIv = findViewById(R.id.customer_sign_orderBar_idCardCamera_iv);
        mSignRemarkEt = findViewById(R.id.customer_sign_orderBar_signin_remark_tv);
        mSignConfirmBtn = findViewById(R.id.customer_sign_orderBar_signinConfirm_btn);
        mSignAndPrintBtn = findViewById(R.id.customer_sign_orderBar_signinPrint_btn);

        //权限控制-签收并打印
        PermissionAccess permissionAccess = new PermissionAccess(this);
        // The sign-and-print button is hidden unless the user holds that menu permission; the
        // plain confirm button is always shown.
        if (permissionAccess.hasPermissionByCode(MenuPressionStatus.CUSTOMER_SIGN_AND_PRINT.toString())) {
            mSignAndPrintBtn.setVisibility(View.VISIBLE);
        } else {
            mSignAndPrintBtn.setVisibility(View.GONE);
        }

        mSignature = permissionAccess.hasPermissionByCode(MenuPressionStatus.CustomerSign.SIGNATURE);

        RecyclerView recyclerView = findViewById(R.id.customer_sign_orderBar_list_recycler);
        mAdapter = new CustomerSignOrderBarAdapter(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        // Starting OCR setup here gives the token request time to finish before the user can tap
        // the camera icon.
        initOcrSdk(CustomerSignOrderBarActivity.this, Config.BD_OCR_AK, Config.BD_OCR_SK);
    }


    @Override
    protected void initEvent() {
        // Sums each order's amounts; for example, two orders with prepay 10.5 and 4.5 give 15.0,
        // which String.valueOf renders as "15.0".
        for (SignOrderBean signOrderBean : mSignOrderListIntent) {
            this.totalAmountYingShou += signOrderBean.getPrepayAmount();  //应收
            this.totalAmountCod += signOrderBean.getAmountCod(); // 代收
            this.totalAmountTf += signOrderBean.getTotalAmountTf();  //运费
        }

        mTotalPrepayAmountTv.setText(String.valueOf(totalAmountYingShou));  //数据展示应收
        mTotalAmountCodTv.setText(String.valueOf(totalAmountCod));
        mTotalAmountTfTv.setText(String.valueOf(totalAmountTf));
        mTotalOrderCountTv.setText(String.valueOf(mSignOrderListIntent.size()));
        mAdapter.setData(mSignOrderListIntent);

        // Both buttons go through the same name check and signing path and differ only in the
        // isPrint flag, which is carried through to the presenter.
        mSignConfirmBtn.setOnClickListener(v -> checkSignature(false));

        mSignAndPrintBtn.setOnClickListener(v -> checkSignature(true));

        mIdCardCameraIv.setOnClickListener(v -> {
            // The camera opens only when both OCR keys are configured and a token was obtained;
            // with keys present but no token the user sees an init-failure toast.
            if (!TextUtils.isEmpty(Config.BD_OCR_AK) && !TextUtils.isEmpty(Config.BD_OCR_SK)) {
                if (hasGotToken) {
                    Intent intent = new Intent(getBaseContext(), CameraActivity.class);
                    // The camera screen writes its picture to this save-file path, and the camera
                    // branch of onActivityResult reads that same path back.
                    intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra("contentType", "IDCardFront");

                    startActivityForResult(intent, REQUEST_CODE_CAMERA);

                } else {
                    ToastUtil.showToast("OCR 初始化失败");
                }
            }else {
                // Shown when either OCR key is empty; confirming copies the developer site address
                // to the clipboard and closes the dialog.
                DialogUtil.createMessageDialog(this, "请到【http://ai.baidu.com】注册开发者账号", "复制网址", "取消", new CallbackMsg() {
                    @Override
                    public void confirmClick() {
                        ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("label", "http://ai.baidu.com");
                        clipboard.setPrimaryClip(clip);
                        DialogUtil.dismissDialog();
                    }

                    @Override
                    public void cancelClick() {
                        DialogUtil.dismissDialog();
                    }
                });
            }
        });

        mAdapter.setOnItemChildClickListener((viewGroup, view, position) -> {
            int viewId = view.getId();
            // Three row buttons start CustomerSignExceptionSignActivity or SignatureAndUpActivity
            // with the row's bean; the delete button removes the row in place.
            if (viewId == R.id.item_sign_exceptionSign_btn) { // 异常签收action
                Intent intent = new Intent(this, CustomerSignExceptionSignActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(SignInType.class.getName(), SignInType.EXCEPTION.toString());
                bundle.putSerializable(SignOrderBean.class.getName(), mAdapter.getItem(position));
                intent.putExtras(bundle);
                // Exception and normal signing open the same screen and differ only in the
                // SignInType string they pass; both results are handled the same way.
                startActivityForResult(intent, ERROR_SIGN);
            } else if (viewId == R.id.item_sign_upload_pic_btn) {
                Intent intent = new Intent(this, CustomerSignExceptionSignActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(SignInType.class.getName(), SignInType.NORMAL.toString());
                bundle.putSerializable(SignOrderBean.class.getName(), mAdapter.getItem(position));
                intent.putExtras(bundle);
                startActivityForResult(intent, SIGN);
            } else if (viewId == R.id.item_sign_signature_btn) {
                Intent intent = new Intent(this, SignatureAndUpActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(SignOrderBean.class.getName(), mAdapter.getItem(position));
                intent.putExtras(bundle);
                startActivityForResult(intent, SIGNATUREITEM);
            } else if (viewId == R.id.item_sign_delete_btn) {
                // The totals are zeroed before summing again, because the loop adds to the fields.
                // Sums come from mSignOrderListIntent, while the count comes from the adapter's
                // data.
                mAdapter.removeItem(position);  //删除数据
                this.totalAmountYingShou = 0.0; //初始应收代收运费
                this.totalAmountCod = 0.0;
                this.totalAmountTf = 0.0;
                for (SignOrderBean signOrderBean : mSignOrderListIntent) {
                    this.totalAmountYingShou += signOrderBean.getPrepayAmount();  //应收
                    this.totalAmountCod += signOrderBean.getAmountCod(); // 代收
                    this.totalAmountTf += signOrderBean.getTotalAmountTf();  //运费
                }
                mTotalPrepayAmountTv.setText(String.valueOf(totalAmountYingShou));  //数据展示应收
                mTotalAmountCodTv.setText(String.valueOf(totalAmountCod));
                mTotalAmountTfTv.setText(String.valueOf(totalAmountTf));
                mTotalOrderCountTv.setText(String.valueOf(mAdapter.getData().size()));
            }
        });
    }

    /**
     * Only the signer's name is required; the ID number and remark may be empty.
     */
    private void checkSignature(boolean isPrint) {
        if (TextUtils.isEmpty(mSignPersonNameEt.getText().toString())){
            ToastUtil.showToast("请输入签收人姓名!");
        }else {
            signGroupRequest(isPrint);
        }
    }

    private void signGroupRequest(boolean isPrint) {
        // Without the signature permission the group is submitted at once.
        if (!mSignature) {
            mPresenter.signGroup(isPrint);
        }else {
            List<SignOrderBean> data = mAdapter.getData();

            // With exactly one row and no signature yet, the signature screen opens with the print
            // flag, and its SIGNATURE result submits the group. A row that is already signed is
            // submitted directly.
            if (data != null && data.size() == 1) {
                SignOrderBean orderBean = data.get(0);
                if (TextUtils.isEmpty(orderBean.getSignatureImgUrl())) {
                    Intent intent = new Intent(this, SignatureAndUpActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(SignOrderBean.class.getName(), orderBean);
                    intent.putExtras(bundle);
                    intent.putExtra("print", isPrint);
                    startActivityForResult(intent, SIGNATURE);
                }else {
                    mPresenter.signGroup(isPrint);
                }
            } else if(data != null && data.size() > 0){
                for (SignOrderBean datum : data) {
                    if (TextUtils.isEmpty(datum.getSignatureImgUrl())) {
                        ToastUtil.showToast("运单" + datum.getOrderNo() + "尚未进行电子签名，请左滑对应条目上传签名！");
                        return;
                    }
                }
                mPresenter.signGroup(isPrint);
            }
        }
    }

    /**
     * 注册百度OCR，获取access_token
     */
    private void initOcrSdk(Context context, String ak, String sk) {
        // 初始化 access_token
        OCR.getInstance(context).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                String token = accessToken.getAccessToken();
                // Success only flips the flag that the camera button checks.
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                // On failure the flag is cleared, so a later camera tap shows the init-failure
                // toast instead of opening the camera.
                hasGotToken = false;
                error.printStackTrace();
            }
        }, getApplicationContext(), ak, sk);

        // 初始化本地质量控制模型,释放代码在onDestory中
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        // Known codes are mapped to readable log messages, and any other code is
                        // logged as its number. Failures are only logged and never block the
                        // activity.
                        switch (errorCode) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }
                        Log.e("OCR", "本地质量控制初始化错误，错误原因:" + msg);
                    }
                });
    }

    @Override
    public List<AddSignOrderParam> getListSignOrderParams() {
        // Builds one param per current adapter row on every call, so deleted rows are left out.
        // The signer name, ID number and remark come from the shared form fields and are the same
        // for every row.
        List<AddSignOrderParam> addSignOrderParams = new ArrayList<>();

        for (SignOrderBean data : mAdapter.getData()) {
            AddSignOrderParam addSignOrderParam = new AddSignOrderParam();
            addSignOrderParam.setSigninPic(mSignPersonNameEt.getText().toString());
            addSignOrderParam.setSigninIdcard(mSignPersonIDCardEt.getText().toString());

            addSignOrderParam.setSigninProxyPic(mSignPersonNameEt.getText().toString());
            addSignOrderParam.setSigninProxyIdcard(mSignPersonIDCardEt.getText().toString());
            addSignOrderParam.setSigninRemark(mSignRemarkEt.getText().toString());
            addSignOrderParam.setOrderId(data.getOrderId());
            addSignOrderParam.setOrderNo(data.getOrderNo());
            addSignOrderParam.setSigninType(CommonUtil.judgmentTxtValue(data.getSigninType()));
            // "13401" copies the signing image URL, "13402" copies the error type, image and
            // quantity, and any other value overwrites the type set just above with NORMAL.
            switch (CommonUtil.judgmentTxtValue(data.getSigninType())) {
                case "13401":
                    addSignOrderParam.setSigninImgUrl(data.getSigninImgUrl());
                    break;
                case "13402":
                    addSignOrderParam.setErrorType(data.getErrorType());
                    addSignOrderParam.setErrorImgUrl(data.getErrorImgUrl());
                    addSignOrderParam.setErrorQty(String.valueOf(data.getErrorQty()));
                    break;
                default:
                    addSignOrderParam.setSigninType(SignInType.NORMAL.toString());
                    break;
            }
            // Numbers become strings by concatenation; for example, a totalQty of 3 becomes "3".
            addSignOrderParam.setTotalQty("" + data.getTotalQty());
            addSignOrderParam.setSigninQty("" + data.getSigninQty());
            addSignOrderParam.setPrepayAmount("" + data.getPrepayAmount());
            addSignOrderParam.setPaidAmount("" + data.getPrepayAmount());
            addSignOrderParam.setSignatureImgUrl(data.getSignatureImgUrl());
            addSignOrderParams.add(addSignOrderParam);
        }
        return addSignOrderParams;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case needs a non-null result intent with extras and does not check resultCode.
        switch (requestCode) {
            case SIGN:
            case ERROR_SIGN:
                if (data != null && data.getExtras() != null) {
                    Bundle bundle = data.getExtras();

                    // The returned bean replaces the row with the same order number and moves to
                    // the top. The loop stops at the first match, and a null bean or no match
                    // leaves the rows unchanged.
                    SignOrderBean orderBean = bundle.getParcelable(SignOrderBean.class.getName());
                    for (SignOrderBean signOrderData : mSignOrderListIntent) {
                        if (orderBean != null && orderBean.getOrderNo().equals(signOrderData.getOrderNo())) {
                            mAdapter.removeItem(signOrderData);
                            mAdapter.addFirstItem(orderBean);
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case SIGNATUREITEM: {
                if (data != null && data.getExtras() != null) {
                    Bundle bundle = data.getExtras();
                    // The signature URL comes back under the SignatureBitmapUtil class-name key
                    // and is stored on the bean before the bean replaces its row.
                    String signatureUrl = data.getStringExtra(SignatureBitmapUtil.class.getName());
                    SignOrderBean orderBean = bundle.getParcelable(SignOrderBean.class.getName());
                    orderBean.setSignatureImgUrl(signatureUrl);

                    for (SignOrderBean signOrderData : mSignOrderListIntent) {
                        if (orderBean != null && orderBean.getOrderNo().equals(signOrderData.getOrderNo())) {
                            mAdapter.removeItem(signOrderData);
                            mAdapter.addFirstItem(orderBean);
                            break;
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                }
            }
            break;
            case SIGNATURE: {
                if (data != null && data.getExtras() != null) {
                    Bundle bundle = data.getExtras();
                    // Same handling as SIGNATUREITEM, but the group is submitted afterwards.
                    String signatureUrl = data.getStringExtra(SignatureBitmapUtil.class.getName());
                    SignOrderBean orderBean = bundle.getParcelable(SignOrderBean.class.getName());
                    orderBean.setSignatureImgUrl(signatureUrl);

                    for (SignOrderBean signOrderData : mSignOrderListIntent) {
                        if (orderBean != null && orderBean.getOrderNo().equals(signOrderData.getOrderNo())) {
                            mAdapter.removeItem(signOrderData);
                            mAdapter.addFirstItem(orderBean);
                            break;
                        }
                    }

                    mAdapter.notifyDataSetChanged();

                    // The print flag is the one passed to the signature screen and echoed back; if
                    // it is missing, the group is submitted without printing.
                    mPresenter.signGroup(data.getBooleanExtra("print", false));
                }
            }
            break;

        }
        // 相机
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra("contentType");
                // Reads the picture from the same save-file path handed to the camera, not from a
                // path in the result.
                String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        // The contentType echoed by the camera selects the card side for
                        // recognition; other or empty values are ignored.
                        recIDCard("front", filePath);
                    } else if ("IDCardBack".equals(contentType)) {
                        recIDCard("back", filePath);
                    }
                }
            }
        }
    }

    /**
     * 调用百度OCR，识别身份证
     */
    private void recIDCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        param.setIdCardSide(idCardSide);
        // Asks the SDK to detect the image's rotation and sets the image quality to 20 before the
        // asynchronous recognition.
        param.setDetectDirection(true);
        param.setImageQuality(20);
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    // Fills the signer's name and ID number from the recognized card, and the user
                    // can still edit both before submitting.
                    mSignPersonNameEt.setText(result.getName().toString());
                    mSignPersonIDCardEt.setText(result.getIdNumber().toString());
                }
            }


            @Override
            public void onError(OCRError error) {
                // Recognition errors are only shown as a toast, and the fields keep their current
                // text.
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    private String getRealPathFromURI(Uri contentUri) {
        // When the query returns no cursor, the URI's own path is returned. Otherwise the DATA
        // column of the first row is read and the cursor is closed.
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String result = cursor.getString(idx);
            cursor.close();
            return result;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the native helper set up in initOcrSdk before the base class tears down.
        CameraNativeHelper.release();
        super.onDestroy();
    }

    @Override
    public void finishThis() {
        // RESULT_OK is set before finishing so the launching screen receives it and reloads.
        setResult(RESULT_OK);
        super.finishThis();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
