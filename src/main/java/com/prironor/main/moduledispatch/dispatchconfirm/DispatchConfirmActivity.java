/*
 * Shows the delivery lines in a selectable list and drives sign-in actions through the presenter.
 * initView loads page 1 with a size of 1000 in one request, and a successful sign-in reloads the
 * list the same way and resets the selected count. The row buttons start a signature capture for a
 * result, print the slip, start navigation or open the consignee confirmation. The batch button
 * turns the ticked lines into order and delivery id pairs. The signature screen's result brings
 * back the order id, delivery id and signature value, which go to the presenter.
 */
package com.prironor.main.moduledispatch.dispatchconfirm;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.SignatureBitmapUtil;
import com.prironor.main.core.util.ViewUtil;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.core.util.scan.ScanManager;
import com.prironor.main.modulebase.ArouterUtil;
import com.prironor.main.modulebase.cache.PermissionAccess;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.moduledispatch.R;
import com.prironor.main.moduledispatch.adapter.DispatchConfirmAdapter;
import com.prironor.main.moduledispatch.entity.bean.DispatchConfirmListBean;
import com.prironor.main.moduledispatch.entity.param.DeliveryBatchSignIn;
import com.prironor.main.moduledispatch.entity.param.ReceiptInfoParam;
import com.prironor.main.moduledispatch.receiptinfo.ReceiptInfoSureActivity;
import com.prironor.tms.main.libsignature.SignatureAndUpActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 派车送货: the current employee's delivery lines. Tick lines for a batch sign-in, or sign one line
 * with a signature, print its dispatch slip, navigate to its consignee or confirm the consignee's
 * details. The toolbar option opens 派送确认.
 */
@Route(path = ArouterUtil.TMS_DISPATCH_CAR_CONFIRM)
public class DispatchConfirmActivity extends BaseActivity<DispatchConfirmPresenter> implements DispatchConfirmContract.View {

    /**
     * Request code for the signature screen, matched again in onActivityResult.
     */
    private static final int REQUEST_SIGNATURE = 100;

    private DispatchConfirmAdapter mAdapter;
    private TextView mSelectCountTv;
    private Button mBatchSignBtn;

    @Override
    protected void initPresenter() {
        mPresenter = new DispatchConfirmPresenter(this, new ScanManager(), null);
    }

    @Override
    protected int initLayout() {
        return R.layout.dispatch_activity_confirm;
    }

    @Override
    protected void initView() {
        setToolbarTitle("派车送货");
        setToolbarOptionTv("派送确认");
        mSelectCountTv = findViewById(R.id.dispatch_confirm_selectCount_tv);
        mBatchSignBtn = findViewById(R.id.dispatch_confirm_batchSign_btn);
        // Batch sign-in is hidden without the DISPATCH_SIGN permission; the row buttons are gated
        // separately in the adapter.
        mBatchSignBtn.setVisibility(new PermissionAccess(this).hasPermissionByCode(MenuPressionStatus.DISPATCH_SIGN.toString())
                ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = findViewById(R.id.dispatch_confirm_rv);
        mAdapter = new DispatchConfirmAdapter(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // A null filter with page 1 and size 1000, so the list holds at most the first 1000 lines
        // the query returns.
        mPresenter.queryDispatchTaskOrderData(null, 1, 1000);
    }

    @Override
    protected void initEvent() {
        mToolbarOptionTv.setOnClickListener(v -> ARouter.getInstance().build(ArouterUtil.TMS_DISPATCH_CAR_BATCH_CONFIRM).navigation(this));
        mAdapter.setOnItemChildCheckedChangeListener((parent, childView, position, isChecked) -> {
            // The selection is toggled on each change rather than set from isChecked. The
            // adapter's fillData keeps the checkbox and the selection in step on every bind.
            mAdapter.switchSelectedState(position);
            // The counter shows the number of selected positions, e.g. ticking two rows shows 2.
            mSelectCountTv.setText(String.valueOf(mAdapter.getSelectedItemPosition().size()));
        });
        mAdapter.setOnItemChildClickListener((parent, childView, position) -> {
            // Fast repeat taps are dropped, so a screen or request is not started twice.
            if (ViewUtil.isFastClick()) {
                return;
            }
            DispatchConfirmListBean.DeliveryDtlListBean line = mAdapter.getItem(position);
            int viewId = childView.getId();
            if (viewId == R.id.item_dispatch_sign_signature_btn) {
                Intent intent = new Intent(this, SignatureAndUpActivity.class);
                // The order and delivery ids go to the signature screen, and onActivityResult
                // reads them back from its result.
                intent.putExtra("orderId", line.getOrderId());
                intent.putExtra("deliveryId", line.getDeliveryId());
                startActivityForResult(intent, REQUEST_SIGNATURE);
            } else if (viewId == R.id.item_dispatch_sign_print_btn) {
                // Printing is keyed on the line's order id alone.
                mPresenter.printDiscpath(line.getOrderId(), true);
            } else if (viewId == R.id.item_dispatch_sign_navigation_btn) {
                // The whole line is passed, not just an id.
                mPresenter.navigation(line);
            } else if (viewId == R.id.item_dispatch_sign_receipt_btn) {
                Intent intent = new Intent(this, ReceiptInfoSureActivity.class);
                // The department name, group name, consignee and mobile are packed into a
                // ReceiptInfoParam; the screen is started without asking for a result, so this
                // list does not refresh after it closes.
                intent.putExtra(ReceiptInfoParam.class.getName(), new ReceiptInfoParam(line.getDiscDeptName(),
                        line.getGroupName(), line.getConsignee(), line.getConsigneeMobile()));
                startActivity(intent);
            }
        });
        mBatchSignBtn.setOnClickListener(v -> {
            if (ViewUtil.isFastClick()) {
                return;
            }
            List<DeliveryBatchSignIn> batchSignIn = new ArrayList<>();
            // Each ticked line becomes one pair of order id and delivery id.
            for (DispatchConfirmListBean.DeliveryDtlListBean line : mAdapter.getSelectedItemList()) {
                batchSignIn.add(new DeliveryBatchSignIn(line.getOrderId(), line.getDeliveryId()));
            }
            // With nothing ticked, a toast is shown and no request is sent.
            if (batchSignIn.isEmpty()) {
                ToastUtil.showToast("请选择要签收的运单");
                return;
            }
            mPresenter.confirmBatchSignin(batchSignIn);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, empty results and other request codes are ignored.
        if (requestCode == REQUEST_SIGNATURE && resultCode == RESULT_OK && data != null) {
            // The arguments are the order id, the signature value read under the
            // SignatureBitmapUtil class name, and the delivery id, in that order.
            mPresenter.confirmSigninAndSignatureUrl(data.getStringExtra("orderId"),
                    data.getStringExtra(SignatureBitmapUtil.class.getName()), data.getStringExtra("deliveryId"));
        }
    }

    @Override
    public void showDispatchTaskOrderData(List<DispatchConfirmListBean.DeliveryDtlListBean> dataList) {
        mAdapter.setData(dataList);
        // The counter is reset to 0 whenever new data is shown.
        mSelectCountTv.setText("0");
    }

    @Override
    public void afterConfirmSigninOption() {
        // Reloads with the same null filter, page 1 and size 1000 as initView.
        mPresenter.queryDispatchTaskOrderData(null, 1, 1000);
    }
}
