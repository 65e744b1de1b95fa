/*
 * Pairs a view and a presenter for the customer sign order screen. The presenter reads query
 * criteria and the current selection from the view through its getters. It reports results back
 * through showSignOrderList, setDeliveryOrderData and confirmSigninSuc.
 */
package com.prironor.main.modulecustomersign.contract;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.modulecustomersign.entity.bean.DeliveryOrderBean;
import com.prironor.main.modulecustomersign.entity.bean.SignOrderBean;
import com.prironor.main.modulecustomersign.entity.param.QuerySignOrderParam;

import java.util.List;

/**
 * 客户签收单
 */
public interface CustomerSignOrderContract {
    interface View extends IBaseView{
        /**
         * 获取查询参数
         * @return
         */
        QuerySignOrderParam getSignOrderParam();
        void showSignOrderList(List<SignOrderBean> data, int page);

        void setDeliveryOrderData(List<DeliveryOrderBean> data);

        /**
         * 获取选中签收的签收单
         * @return
         */
        SignOrderBean getSelectSignOrder();
        
        List<SignOrderBean> selectSignOrderList();

        void confirmSigninSuc();
    }

    interface Presenter extends IBasePresenter<View>{
        void getSignOrderList();

        void printBatch(boolean isShowDialog);

        void unSign(String orderId, String signinId);

        void deliveryOrderForSign(String carno);

        /**
         * Takes five strings, while CustomerSignService.confirmSignin also needs confirmXLong and
         * confirmYLati, so an implementation has to supply those two fields itself.
         */
        void confirmSignin(String orderId, String deliveryId,
                           String signatureImgUrl, String returnType, String returnReason);

        void print(boolean isShowDialog);
    }
}
