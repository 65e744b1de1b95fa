/*
 * Links the truck list screen to a presenter whose one fetch delivers the full truck list to
 * showTruckList.
 */
package com.prironor.tms.main.moduletruckdriver.contract;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.tms.main.moduletruckdriver.entity.bean.TruckBean;

import java.util.List;

public interface TruckListContract {

    interface View extends IBaseView {
        void showTruckList(List<TruckBean> list);
    }

    interface Presenter extends IBasePresenter<View> {
        void getTruckList();
    }
}
