/*
 * MVP contract for the customer list screen: the presenter fetches customers of one type and hands
 * the result to View.showCustomerMoneyList.
 */
package com.prironor.main.modulecustomermoney.contract;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.modulecustomermoney.entity.bean.CustomerMoney;

import java.util.List;

public interface CustomerMoneyListContract {

    interface View extends IBaseView {
        void showCustomerMoneyList(List<CustomerMoney> list);
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * customerVestType is sent as the only filter, so one call gives one type's customers.
         */
        void getCustomerMoneyList(String customerVestType);
    }
}
