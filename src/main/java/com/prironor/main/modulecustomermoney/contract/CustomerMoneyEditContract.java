/*
 * MVP contract for the customer add/edit screen: the presenter reads the form through
 * View.getCustomerMoney and pushes a loaded customer and the bank dictionary back through the
 * other two View callbacks.
 */
package com.prironor.main.modulecustomermoney.contract;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.modulebase.entity.bean.DictionaryBean;
import com.prironor.main.modulecustomermoney.entity.bean.CustomerMoney;

import java.util.List;

public interface CustomerMoneyEditContract {

    interface View extends IBaseView {
        /**
         * Called by the presenter before both add and edit, so it must return a bean filled from
         * the current form.
         */
        CustomerMoney getCustomerMoney();

        void initCustomerMoneyInfo(CustomerMoney customerMoney);

        /**
         * Receives the bank dictionary rows loaded by getBankName.
         */
        void showBankName(List<DictionaryBean> bankNameList);
    }

    interface Presenter extends IBasePresenter<View> {
        void getBankName();

        void getCustomerMoneyById(String customerId);

        void addCustomerMoney();

        void editCustomerMoney();
    }
}
