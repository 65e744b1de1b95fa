/*
 * Presenter for the customer add/edit screen: getBankName and getCustomerMoneyById load the bank
 * dictionary and an existing customer and pass the rows to the view, while addCustomerMoney and
 * editCustomerMoney share one path. That path reads the form bean from the view, checks name and
 * mobile, turns the bean into a field map, and passes the matching service call to save, which
 * toasts the given message and closes the screen on success. Each request is registered with
 * addSubscribe and observed by a BaseObserver bound to the view.
 */
package com.prironor.main.modulecustomermoney.presenter;

import android.text.TextUtils;

import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.presenter.BasePresenter;
import com.prironor.main.core.util.ConvertMapUtils;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.modulebase.api.CommonService;
import com.prironor.main.modulebase.entity.bean.DictionaryBean;
import com.prironor.main.modulebase.entity.dicts.DictionaryTypeCode;
import com.prironor.main.modulecustomermoney.api.CustomerMoneyService;
import com.prironor.main.modulecustomermoney.contract.CustomerMoneyEditContract;
import com.prironor.main.modulecustomermoney.entity.bean.CustomerMoney;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 公客新增/修改
 */
public class CustomerMoneyEditPresenter extends BasePresenter<CustomerMoneyEditContract.View>
        implements CustomerMoneyEditContract.Presenter {

    /**
     * Set once in the constructor; every callback and form read go through it.
     */
    private CustomerMoneyEditContract.View mView;

    public CustomerMoneyEditPresenter(CustomerMoneyEditContract.View view) {
        mView = view;
    }

    @Override
    public void getBankName() {
        addSubscribe(RetrofitUtil.init()
                .create(CommonService.class)
                .selectDictionaryAllByTypeCode(DictionaryTypeCode.BANK_NAME)
                .compose(RxObservableUtil.rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<List<DictionaryBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<DictionaryBean>> response) {
                        // The list arrives in getRows; for the by-id call the same method returns
                        // a single bean.
                        mView.showBankName(response.getRows());
                    }
                }));
    }

    @Override
    public void getCustomerMoneyById(String customerId) {
        addSubscribe(RetrofitUtil.init()
                .create(CustomerMoneyService.class)
                .selectCustomerMoneyById(customerId)
                .compose(RxObservableUtil.rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<CustomerMoney>>(mView) {
                    @Override
                    public void onNext(BaseResponse<CustomerMoney> response) {
                        mView.initCustomerMoneyInfo(response.getRows());
                    }
                }));
    }

    @Override
    public void addCustomerMoney() {
        Map<String, String> map = getCustomerMoneyMap();
        // A null map means a check or the conversion has already failed, so no request is sent.
        if (map == null) {
            return;
        }
        save(RetrofitUtil.init().create(CustomerMoneyService.class).addCustomerMoney(map), "新增成功！");
    }

    @Override
    public void editCustomerMoney() {
        Map<String, String> map = getCustomerMoneyMap();
        if (map == null) {
            return;
        }
        save(RetrofitUtil.init().create(CustomerMoneyService.class).editCustomerMoney(map), "修改成功！");
    }

    /**
     * 表单检查不通过时提示并返回null
     */
    private Map<String, String> getCustomerMoneyMap() {
        CustomerMoney customerMoney = mView.getCustomerMoney();
        // isEmpty rejects only null or an empty string; whitespace is not trimmed here.
        if (TextUtils.isEmpty(customerMoney.getCustomerName())) {
            ToastUtil.showToast("请输入客户姓名！");
            return null;
        }
        if (TextUtils.isEmpty(customerMoney.getCustomerMobile())) {
            ToastUtil.showToast("请输入手机号码！");
            return null;
        }
        // A conversion failure is only printed, so the user sees no toast in that case.
        try {
            return ConvertMapUtils.objectToMap(customerMoney);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Add and edit both end here, differing only in the request and the success text.
     */
    private void save(Observable<BaseResponse<Object>> request, String success) {
        addSubscribe(request
                .compose(RxObservableUtil.rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        ToastUtil.showToast(success);
                        // The screen closes only after the toast, and only when onNext runs.
                        mView.finishThis();
                    }
                }));
    }
}
