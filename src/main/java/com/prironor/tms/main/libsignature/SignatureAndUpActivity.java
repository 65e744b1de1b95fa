/*
 * The confirm button turns the pad into a bitmap only after checking that something was drawn. It
 * stores the bitmap in SignatureBitmapUtil and shows a progress dialog while UploadUtil uploads
 * it. The upload callback always dismisses the dialog, then either keeps the screen open after a
 * failure or builds the result and finishes. Clear only wipes the pad.
 */
package com.prironor.tms.main.libsignature;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Button;

import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.R;
import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.SignatureBitmapUtil;
import com.prironor.main.core.util.ViewUtil;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.modulebase.UploadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子签名: the consignee signs on the pad; the signature is kept in SignatureBitmapUtil, uploaded,
 * and its URL returned (RESULT_OK) under SignatureBitmapUtil's class name together with the extras
 * this screen was started with.
 */
public class SignatureAndUpActivity extends BaseActivity<IBasePresenter> {

    private SignatureView mSignatureView;
    private Button mClearBtn;
    private Button mConfirmBtn;

    @Override
    protected void initPresenter() {
    }

    @Override
    protected int initLayout() {
        return R.layout.signature_activity_signature_and_up;
    }

    @Override
    protected void initView() {
        setToolbarTitle("电子签名");
        mSignatureView = findViewById(R.id.signature_pad_view);
        mClearBtn = findViewById(R.id.signature_clear_btn);
        mConfirmBtn = findViewById(R.id.signature_confirm_btn);
    }

    @Override
    protected void initEvent() {
        // Clearing only wipes the pad; a bitmap already stored in SignatureBitmapUtil is left as
        // it was.
        mClearBtn.setOnClickListener(v -> mSignatureView.clear());
        mConfirmBtn.setOnClickListener(v -> {
            if (ViewUtil.isFastClick()) {
                return;
            }
            // An unsigned pad is rejected before anything is stored or uploaded.
            if (!mSignatureView.isSigned()) {
                ToastUtil.showToast("请先签名");
                return;
            }
            Bitmap signature = mSignatureView.getBitmap();
            // The bitmap is stored before the upload starts, so it stays set even when the upload
            // fails.
            SignatureBitmapUtil.setSignatureBitmap(signature);
            List<Bitmap> bitmaps = new ArrayList<>();
            bitmaps.add(signature);
            DialogUtil.createProgressDialog(this, "提示", "正在上传签名...");
            UploadUtil.postMultiFile(bitmaps, urls -> {
                // The dialog is dismissed first thing in the callback, on success and on failure
                // alike.
                DialogUtil.dismissDialog();
                // A null or empty URL list keeps the screen open so the user can try again.
                if (urls == null || urls.isEmpty()) {
                    ToastUtil.showToast("签名上传失败，请重试");
                    return;
                }
                Intent result = new Intent();
                // The starting extras are copied first, so the URL added next overrides any
                // incoming extra under the same key.
                result.putExtras(getIntent());
                result.putExtra(SignatureBitmapUtil.class.getName(), urls.get(0));
                setResult(RESULT_OK, result);
                finish();
            });
        });
    }
}
