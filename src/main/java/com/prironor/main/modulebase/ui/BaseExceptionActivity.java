/*
 * Screen for reporting a problem with a waybill: initView copies orderNo and orderBarNo from the
 * launching Intent into the form, and the commit button checks the number and description, builds
 * a form map and posts it with CommonService.addOrderError. The request runs through the shared
 * scheduler and response-handling transformers, and its subscription is kept in
 * compositeDisposable. On success the progress dialog closes, a toast shows and the screen
 * finishes.
 */
package com.prironor.main.modulebase.ui;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.ViewUtil;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.modulebase.ArouterUtil;
import com.prironor.main.modulebase.R;
import com.prironor.main.modulebase.api.CommonService;

import java.util.HashMap;
import java.util.Map;

/**
 * 问题运单：上报运单异常。装车界面带 orderId、orderNo、orderBarNo 进入时预填，首页菜单进入时手工输入运单号。
 */
@Route(path = ArouterUtil.BASE_ORDER_EXCEPTION)
public class BaseExceptionActivity extends BaseActivity {

    private EditText mOrderNoEt;
    private EditText mOrderBarNoEt;
    private EditText mDescEt;
    private Button mCommitBtn;

    @Override
    protected int initLayout() {
        return R.layout.base_activity_order_exception;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        setToolbarTitle("问题运单");
        mOrderNoEt = findViewById(R.id.base_exception_orderNo_et);
        mOrderBarNoEt = findViewById(R.id.base_exception_orderBarNo_et);
        mDescEt = findViewById(R.id.base_exception_desc_et);
        mCommitBtn = findViewById(R.id.base_exception_commit_btn);
        // When the screen is opened without these extras, getStringExtra gives null and
        // setText(null) leaves the field empty for manual input.
        mOrderNoEt.setText(getIntent().getStringExtra("orderNo"));
        mOrderBarNoEt.setText(getIntent().getStringExtra("orderBarNo"));
    }

    @Override
    protected void initEvent() {
        mCommitBtn.setOnClickListener(v -> {
            // Ignores a second tap that follows too quickly, so one report is not posted twice.
            if (ViewUtil.isFastClick()) {
                return;
            }
            // Trimming makes input that is only spaces count as empty, so it fails the checks
            // below.
            String orderNo = mOrderNoEt.getText().toString().trim();
            String desc = mDescEt.getText().toString().trim();
            if (TextUtils.isEmpty(orderNo)) {
                ToastUtil.showToast("请输入运单号");
                return;
            }
            if (TextUtils.isEmpty(desc)) {
                ToastUtil.showToast("请输入异常描述");
                return;
            }
            Map<String, String> map = new HashMap<>();
            // 菜单进入时没有运单ID，由服务端按运单号查找
            if (!TextUtils.isEmpty(getIntent().getStringExtra("orderId"))) {
                // The extra is read again at submit time; an empty or missing ID leaves the key
                // out of the map entirely instead of sending "".
                map.put("orderId", getIntent().getStringExtra("orderId"));
            }
            map.put("orderNo", orderNo);
            // The barcode is not checked, so an empty field is sent as "".
            map.put("orderBarNo", mOrderBarNoEt.getText().toString().trim());
            map.put("errorDesc", desc);
            DialogUtil.createProgressDialog(this, "温馨提示", "正在提交...");
            compositeDisposable.add(RetrofitUtil.init().create(CommonService.class)
                    .addOrderError(map)
                    .compose(RxObservableUtil.rxSchedulerHelper())
                    .compose(RxObservableUtil.handleResponseResult())
                    .subscribeWith(new BaseObserver<BaseResponse<Object>>(this) {
                        @Override
                        public void onNext(BaseResponse<Object> response) {
                            // The dialog opened before the request is closed here before the toast
                            // and finish.
                            DialogUtil.dismissDialog();
                            ToastUtil.showToast("上报成功");
                            finish();
                        }
                    }));
        });
    }
}
