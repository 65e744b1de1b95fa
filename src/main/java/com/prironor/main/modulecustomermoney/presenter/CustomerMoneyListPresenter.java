/*
 * Fetches the customer list for one vest type and hands its rows to the view. The view passed to
 * the constructor is kept in this class's own field. That field serves both as the observer's view
 * and as the target for the result. The subscription is registered through addSubscribe, so the
 * base presenter holds it.
 */
package com.prironor.main.modulecustomermoney.presenter;

import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.presenter.BasePresenter;
import com.prironor.main.modulecustomermoney.api.CustomerMoneyService;
import com.prironor.main.modulecustomermoney.contract.CustomerMoneyListContract;
import com.prironor.main.modulecustomermoney.entity.bean.CustomerMoney;

import java.util.List;

/**
 * 公客列表
 */
public class CustomerMoneyListPresenter extends BasePresenter<CustomerMoneyListContract.View>
        implements CustomerMoneyListContract.Presenter {

    /**
     * The view this presenter reports results to, set once in the constructor.
     */
    private CustomerMoneyListContract.View mView;

    public CustomerMoneyListPresenter(CustomerMoneyListContract.View view) {
        mView = view;
    }

    @Override
    public void getCustomerMoneyList(String customerVestType) {
        // Each call builds a fresh service and request, and the vest type goes straight into the
        // query. Only onNext is overridden, so failures are handled by whatever BaseObserver does
        // with the view.
        addSubscribe(RetrofitUtil.init()
                .create(CustomerMoneyService.class)
                .selectCustomerMoneyList(customerVestType)
                .compose(RxObservableUtil.rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<List<CustomerMoney>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<CustomerMoney>> response) {
                        // The rows are passed on as they are, with no null or empty check.
                        mView.showCustomerMoneyList(response.getRows());
                    }
                }));
    }
}
