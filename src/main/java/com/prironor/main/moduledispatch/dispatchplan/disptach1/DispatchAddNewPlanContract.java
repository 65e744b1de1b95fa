/*
 * Pairs the new-sheet screen with its presenter. The presenter loads and creates, and the view
 * shows the answers and supplies the query conditions. The presenter asks the view for
 * getWaitDispatchListParam before it queries the waiting orders.
 */
package com.prironor.main.moduledispatch.dispatchplan.disptach1;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.modulebase.entity.bean.DriverBean;
import com.prironor.main.modulebase.entity.bean.TruckBean;
import com.prironor.main.moduledispatch.entity.bean.WaitDispatchListBean;
import com.prironor.main.moduledispatch.entity.param.CreateDeliveryerTaskParam;
import com.prironor.main.moduledispatch.entity.param.WaitDispatchListParam;

import java.util.List;

/**
 * MVP contract of the new dispatch sheet screen (新增派车计划).
 */
public interface DispatchAddNewPlanContract {

    interface View extends IBaseView {
        void showTrucks(List<TruckBean> trucks);

        void showDrivers(List<DriverBean> drivers);

        void showWaitDispatchList(List<WaitDispatchListBean> orders);

        /**
         * The presenter turns this object into form fields, so the fields set on it decide which
         * orders the server returns.
         */
        WaitDispatchListParam getWaitDispatchListParam();

        /**
         * Called only after the create request succeeds.
         */
        void afterCreateDeliveryerTask();
    }

    interface Presenter extends IBasePresenter<View> {
        void selectTrucks();

        void selectDrivers();

        void selectDeliveryOrderHdr();

        /**
         * The param carries truck code, driver id and the joined order ids.
         */
        void createDeliveryerTaskMobile(CreateDeliveryerTaskParam param);
    }
}
