/*
 * Shows the delivery rows an employee can confirm, and drives signing, confirmation and printing
 * through DispatchBatchConfirmPresenter. initPresenter asks for page 1 with a page size of 10000
 * and a null delivery id, and showDispatchTaskOrderData fills the adapter with the reply. Tapping
 * confirm on a row opens SignatureAndUpActivity for a result, and onActivityResult passes the
 * returned ids and signature URL to confirmSignin. On success the presenter prints the dispatch
 * slip and calls afterConfirmSigninOption, which repeats the first query.
 */
package com.prironor.main.moduledispatch.dispatchbatch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.SignatureBitmapUtil;
import com.prironor.main.core.util.ViewUtil;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.modulebase.ArouterUtil;
import com.prironor.main.modulebase.UploadUtil;
import com.prironor.main.moduledispatch.R;
import com.prironor.main.moduledispatch.adapter.DispatchBatchConfirmAdapter;
import com.prironor.main.moduledispatch.entity.bean.DispatchConfirmListBean;
import com.prironor.tms.main.libsignature.SignatureAndUpActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = ArouterUtil.TMS_DISPATCH_CAR_BATCH_CONFIRM)
public class DispatchBatchConfirmActivity extends BaseActivity<DispatchBatchConfirmPresenter> implements DispatchBatchConfirmContract.View {

    private ImageView mScanIv;
    private EditText mOrderNoEt;
    private Button mDispatchBtn;
    private RecyclerView mRecyclerView;
    private DispatchBatchConfirmAdapter mAdapter;

    private int mPageNum = 1;
    private String mDeliveryId;
    private Intent mIntent;

    /**
     * Request codes that onActivityResult switches on to tell which signature flow returned; a
     * row's confirm tap starts SIGNATURE_BY_PIS.
     */
    private static final int SIGNATURE_BY_CIG = 100;
    private static final int SIGNATURE_BY_PIS = 101;

    @Override
    protected void initPresenter() {
        // The delivery id extra is read only when an intent is present; otherwise it stays null.
        mIntent = getIntent();
        if (mIntent != null) {
            mDeliveryId = mIntent.getStringExtra("deliveryId");
        }
        mPresenter = new DispatchBatchConfirmPresenter(this);
        // A page size of 10000 asks for the whole list in one page, so this screen does no paging;
        // the presenter marks every returned row as normal before it reaches the adapter.
        mPresenter.queryDispatchTaskOrderData(null, 1, 10000);
    }

    @Override
    protected int initLayout() {
        return R.layout.dispatch_activity_batch_confirm;
    }

    @Override
    protected void initView() {
        setToolbarTitle("派送确认");
        mScanIv = findViewById(R.id.dispatch_batch_confirm_scan_iv);
        mOrderNoEt = findViewById(R.id.dispatch_batch_confirm_orderBarNo_et);
        mDispatchBtn = findViewById(R.id.dispatch_batch_confirm_order_bt);
        mRecyclerView = findViewById(R.id.dispatch_batch_confirm_rv);

        mAdapter = new DispatchBatchConfirmAdapter(mRecyclerView);
        // position indexes the adapter's current data, so each branch reads the tapped row through
        // getItem(position).
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            if (viewId == R.id.item_dispatch_confirm_refuse_tv) {//拒绝派送
                // When isFastClick reports a quick repeat, the tap is ignored.
                if (ViewUtil.isFastClick()) {
                    return;
                }
            } else if (viewId == R.id.item_dispatch_confirm_dispatch_tv) {//确认送达
                if (ViewUtil.isFastClick()) {
                    return;
                }
                // The signature screen receives the row's ids and must hand them back, with the
                // signature URL, in its result.
                Intent signature = new Intent(this, SignatureAndUpActivity.class);
                signature.putExtra("orderId", mAdapter.getItem(position).getOrderId());
                signature.putExtra("deliveryId", mAdapter.getItem(position).getDeliveryId());
                startActivityForResult(signature, SIGNATURE_BY_PIS);
            } else if (viewId == R.id.item_customer_sign_order_print_btn) {
                if (ViewUtil.isFastClick()) {
                    return;
                }
                // true marks this as a reprint, unlike the print after a confirmation, which
                // passes false.
                mPresenter.printDiscpath(mAdapter.getItem(position).getOrderId(), true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void showDispatchTaskOrderData(List<DispatchConfirmListBean.DeliveryDtlListBean> dispatchConfirmListBeans) {
        mAdapter.setData(dispatchConfirmListBeans);
    }

    @Override
    public void afterConfirmSigninOption() {
        // Uses the same arguments as the first load, so the adapter data is replaced by the list
        // as it stands after the confirmation.
        mPresenter.queryDispatchTaskOrderData(null, 1, 10000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled signature, is ignored and nothing is confirmed.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SIGNATURE_BY_CIG:
                    // This method dismisses the progress dialog only when the upload returns no
                    // URL.
                    DialogUtil.createProgressDialog(this, "提示", "正在上传签名...");
                    List<Bitmap> bitmapList = new ArrayList<>();
                    bitmapList.add(SignatureBitmapUtil.getSignatureBitmap());
                    // One signature bitmap is uploaded and only the first returned URL goes with
                    // the confirmation; a null or empty URL list shows a toast asking to sign
                    // again.
                    UploadUtil.postMultiFile(bitmapList, urlList -> {
                        if (urlList != null && urlList.size() > 0) {
                            // The ids come from the result intent.
                            String orderId = data.getStringExtra("orderId");
                            String deliveryId = data.getStringExtra("deliveryId");
                            mPresenter.confirmSigninAndSignatureUrl(orderId, deliveryId, urlList.get(0));
                        } else {
                            ToastUtil.showToast("请重新签收确认！");
                            DialogUtil.dismissDialog();
                        }
                    });
                    break;
                case SIGNATURE_BY_PIS:
                    String orderId = data.getStringExtra("orderId");
                    String deliveryId = data.getStringExtra("deliveryId");
                    // The signature URL travels under a key equal to SignatureBitmapUtil's class
                    // name, so the signature screen must use that same key.
                    String signatureUrl = data.getStringExtra(SignatureBitmapUtil.class.getName());
                    // returnType and returnReason are passed as null; the presenter adds the
                    // current location before sending.
                    mPresenter.confirmSignin(orderId, deliveryId, signatureUrl, null, null);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

}
