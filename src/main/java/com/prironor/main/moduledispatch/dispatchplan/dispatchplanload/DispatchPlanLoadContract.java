/*
 * Pairs the View and Presenter interfaces of the dispatch loading screen. The activity implements
 * View and passes itself to the presenter. Through the Presenter it queries delivery details,
 * loads orders onto a vehicle by delivery id and order bar number, and confirms outbound. View
 * methods cover list display, sound feedback and clearing the order field.
 */
package com.prironor.main.moduledispatch.dispatchplan.dispatchplanload;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.moduledispatch.entity.bean.DispatchConfirmListBean;
import com.prironor.main.moduledispatch.entity.param.CreateDeliveryerTaskParam;
import com.prironor.main.moduledispatch.entity.param.WaitDispatchListParam;

import java.util.List;

public interface DispatchPlanLoadContract
{

    interface View extends IBaseView {
        /**
         * 获取待装车信息列表请求参数
         * @return 请求参数
         */
        WaitDispatchListParam getWaitDispatchListParam();

        /**
         * 显示待装车信息列表
         * @param deliveryMobileBean 待装车实体信息
         */
        void showDispatchConfirmListData(DispatchConfirmListBean deliveryMobileBean, int pageSize);

        /**
         * The activity places these rows ahead of those already listed rather than replacing them,
         * unlike showDispatchConfirmListData.
         */
        void showDispatchConfirmData(List<DispatchConfirmListBean.DeliveryDtlListBean> dispatchWaitListBeans);

        /**
         * The activity implements this with no action.
         */
        void afterLoadDeliveryMobile();

        /**
         * 播放成功声音
         */
        void playSuccess();
        /**
         * 播放失败提示
         */
        void playErrorSound();

        /**
         * 清空输入框
         */
        void clearOrderBarNoEt();

    }

    interface Presenter extends IBasePresenter<View> {
        void getWaitDispatchListData();

        /**
         * 根据参数单号查询
         */
        void selectDeliveryHdrList(String mWaitDispatchListParam);
        /**
         * 派送员装车
         */
        void loadDeliveryMobile(String deliveryId, String orderBarNo);

        void cerateDeliveryerTask(CreateDeliveryerTaskParam createDeliveryerTaskParam);

        /**
         * 根据派车单id查询派车明细
         */
        void DeliveryHdrByDeliverid(String deliverId);

        /**
         * 出库确认
         */
        void outDelivery(String deliverId);
    }
}
