/*
 * Pairs the truck edit screen with its presenter. The view supplies the form as TruckAddParam and
 * receives a loaded TruckBean, while the presenter loads a truck by id and submits an add or an
 * edit.
 */
package com.prironor.tms.main.moduletruckdriver.contract;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.tms.main.moduletruckdriver.entity.bean.TruckBean;
import com.prironor.tms.main.moduletruckdriver.entity.param.TruckAddParam;

public interface TruckInfoEditContract {

    interface View extends IBaseView {
        TruckAddParam getTruckAddParam();

        void initTruckBeanInfo(TruckBean truckBean);
    }

    interface Presenter extends IBasePresenter<View> {
        void getTruckInfoById(String truckId);

        void addTruckInfo();

        void editTruckInfo();
    }
}
