/*
 * Edits one waybill's sign-in as either a normal sign-in with a photo or an exception sign-in,
 * chosen by the sign-in type extra. initPresenter reads the type and the waybill from the intent.
 * initView shows the matching input section, fills the exception-type spinner from the dictionary
 * cache, and pre-fills the counts and the saved photo URL. Tapping the photo picks one image,
 * which is uploaded at once; the returned URL is kept in mImgUrl. confirm checks the input, writes
 * the counts, type and URL back into the waybill, and returns it with RESULT_OK.
 */
package com.prironor.main.modulecustomersign.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.SpinnerUtil;
import com.prironor.main.core.util.ViewUtil;
import com.prironor.main.core.util.img.ImgChoice;
import com.prironor.main.core.util.img.ImgLoader;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.modulebase.UploadUtil;
import com.prironor.main.modulebase.cache.DictionaryAccess;
import com.prironor.main.modulebase.entity.bean.DictionaryBean;
import com.prironor.main.modulebase.entity.dicts.SignInType;
import com.prironor.main.modulecustomersign.R;
import com.prironor.main.modulecustomersign.entity.bean.SignOrderBean;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 签收照片（13401：签收件数和签收照片）与异常签收（13402：异常类型、异常件数和异常照片）。
 * 照片选好即上传，确定后把改好的运单以同一键返回签收确认。
 */
public class CustomerSignExceptionSignActivity extends BaseActivity {
    /**
     * 异常类型的字典类别
     */
    private static final String SIGN_ERROR_TYPE = "SignErrorType";
    /**
     * Request code for the image picker, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_PHOTO = 1;

    /**
     * The waybill being edited; it is changed in place and then returned.
     */
    private SignOrderBean mSignOrderBean;
    /**
     * Compared with SignInType.EXCEPTION in both initView and confirm, and written onto the
     * waybill on success.
     */
    private String mSignInType;
    /**
     * Starts as the URL already saved on the waybill and is replaced by each successful upload, so
     * confirm passes without a new photo if one was stored before.
     */
    private String mImgUrl;

    private EditText mSignQtyEt;
    private Spinner mErrorTypeSp;
    private EditText mErrorQtyEt;
    private ImageView mPhotoIv;
    private Button mConfirmBtn;

    @Override
    protected void initPresenter() {
        // Both the type and the waybill must be in the extras, because initView reads the waybill
        // without checking it.
        Bundle bundle = getIntent().getExtras();
        mSignInType = bundle.getString(SignInType.class.getName());
        mSignOrderBean = (SignOrderBean) bundle.getSerializable(SignOrderBean.class.getName());
    }

    @Override
    protected int initLayout() {
        return R.layout.customer_sign_activity_customer_sign_exception_sign;
    }

    @Override
    protected void initView() {
        // Any type other than EXCEPTION, null included, shows the sign-in photo layout.
        boolean exception = SignInType.EXCEPTION.toString().equals(mSignInType);
        setToolbarTitle(exception ? "异常签收" : "签收照片");
        ((TextView) findViewById(R.id.customerSignException_order_tv)).setText(
                mSignOrderBean.getOrderNo() + "  共" + mSignOrderBean.getTotalQty() + "件");
        mSignQtyEt = findViewById(R.id.customerSignException_signQty_et);
        mErrorTypeSp = findViewById(R.id.customerSignException_errorType_sp);
        mErrorQtyEt = findViewById(R.id.customerSignException_errorQty_et);
        mPhotoIv = findViewById(R.id.customerSignException_photo_iv);
        mConfirmBtn = findViewById(R.id.customerSignException_confirm_btn);
        // Only one of the two sections is visible at a time; for exceptions the signed count is
        // hidden because confirm works it out.
        findViewById(R.id.customerSignException_signQty_ll).setVisibility(exception ? View.GONE : View.VISIBLE);
        findViewById(R.id.customerSignException_error_ll).setVisibility(exception ? View.VISIBLE : View.GONE);

        SpinnerUtil.initObjectSpinnerAdapter(mErrorTypeSp,
                new DictionaryAccess(getContext()).queryDictionaryByTypeCode(SIGN_ERROR_TYPE), getContext());
        // A saved positive signed count is shown if there is one; otherwise the total is
        // suggested, e.g. 0 signed of 5 shows 5.
        int signQty = mSignOrderBean.getSigninQty() > 0 ? mSignOrderBean.getSigninQty() : mSignOrderBean.getTotalQty();
        mSignQtyEt.setText(String.valueOf(signQty));
        if (exception) {
            mImgUrl = mSignOrderBean.getErrorImgUrl();
            // The error count is pre-filled only when it is positive, so a first visit leaves the
            // field empty.
            if (mSignOrderBean.getErrorQty() > 0) {
                mErrorQtyEt.setText(String.valueOf(mSignOrderBean.getErrorQty()));
            }
        } else {
            mImgUrl = mSignOrderBean.getSigninImgUrl();
        }
    }

    @Override
    protected void initEvent() {
        mPhotoIv.setOnClickListener(v -> {
            if (ViewUtil.isFastClick()) {
                return;
            }
            // Opens the picker for a single image; the result comes back to onActivityResult with
            // REQUEST_CODE_PHOTO.
            ImgChoice.choosePic(this, 1, REQUEST_CODE_PHOTO);
        });
        mConfirmBtn.setOnClickListener(v -> confirm());
    }

    /**
     * Checks only the visible section. Each failed check shows a toast and returns before anything
     * is written, so the waybill stays unchanged.
     */
    private void confirm() {
        int totalQty = mSignOrderBean.getTotalQty();
        if (SignInType.EXCEPTION.toString().equals(mSignInType)) {
            // This is null when the dictionary gave no types and the spinner has nothing selected.
            DictionaryBean errorType = (DictionaryBean) mErrorTypeSp.getSelectedItem();
            if (errorType == null) {
                ToastUtil.showToast("请选择异常类型");
                return;
            }
            // The count must be between 1 and the total; empty or non-numeric text parses to 0 and
            // is rejected.
            int errorQty = parseQty(mErrorQtyEt);
            if (errorQty <= 0) {
                ToastUtil.showToast("请输入异常件数");
                return;
            }
            if (errorQty > totalQty) {
                ToastUtil.showToast("异常件数不能大于总件数");
                return;
            }
            if (TextUtils.isEmpty(mImgUrl)) {
                ToastUtil.showToast("请上传异常照片");
                return;
            }
            mSignOrderBean.setErrorType(errorType.getDictionaryCode());
            mSignOrderBean.setErrorQty(errorQty);
            // The signed count is derived, e.g. a total of 10 with 3 exceptions stores 7 signed.
            mSignOrderBean.setSigninQty(totalQty - errorQty);
            mSignOrderBean.setErrorImgUrl(mImgUrl);
        } else {
            int signQty = parseQty(mSignQtyEt);
            if (signQty <= 0) {
                ToastUtil.showToast("请输入签收件数");
                return;
            }
            // The same 1-to-total range applies, e.g. a total of 5 accepts 1 to 5.
            if (signQty > totalQty) {
                ToastUtil.showToast("签收件数不能大于总件数");
                return;
            }
            if (TextUtils.isEmpty(mImgUrl)) {
                ToastUtil.showToast("请上传签收照片");
                return;
            }
            mSignOrderBean.setSigninQty(signQty);
            mSignOrderBean.setSigninImgUrl(mImgUrl);
        }
        // Set in both cases, so the returned waybill records which kind of sign-in was edited.
        mSignOrderBean.setSigninType(mSignInType);

        Bundle bundle = new Bundle();
        // The waybill goes back under the same class-name key it arrived under.
        bundle.putParcelable(SignOrderBean.class.getName(), mSignOrderBean);
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }

    /**
     * 输入的件数，空或非数字为0
     */
    private static int parseQty(EditText editText) {
        // Surrounding spaces are trimmed, so " 4 " gives 4; "-2" parses to -2, which the callers'
        // <= 0 checks reject.
        try {
            return Integer.parseInt(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, missing data and other request codes are ignored.
        if (requestCode == REQUEST_CODE_PHOTO && resultCode == RESULT_OK && data != null) {
            List<String> paths = Matisse.obtainPathResult(data);
            // If the picker returned no path, nothing changes.
            if (paths.isEmpty()) {
                return;
            }
            List<File> files = new ArrayList<>();
            // Only the first path is used, because the picker was opened for one image.
            files.add(new File(paths.get(0)));
            // The progress dialog stays up until the upload callback dismisses it, whether the
            // upload succeeded or failed.
            DialogUtil.createProgressDialog(getContext(), "温馨提示", "图片上传中...");
            UploadUtil.postMultiFile(files, urls -> {
                DialogUtil.dismissDialog();
                // An empty URL list counts as a failure; the previous mImgUrl and preview stay as
                // they were.
                if (urls.isEmpty()) {
                    ToastUtil.showToast("图片上传失败");
                    return;
                }
                // The preview is loaded from the local file, not from the uploaded URL, and only
                // after a URL has come back.
                mImgUrl = urls.get(0);
                ImgLoader.bindImg(getContext(), paths.get(0), mPhotoIv);
            });
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
