/*
 * Couples the create/edit transport screen with its presenter. The presenter reads the form
 * through getTransport and getTransportRouteList, calls the server, and pushes results back
 * through the View setters: truck and driver details, cost totals, or a loaded header for editing.
 */
package com.prironor.main.moduletransport.contract;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.modulebase.entity.bean.DriverBean;
import com.prironor.main.modulebase.entity.bean.TruckBean;
import com.prironor.main.moduletransport.entity.bean.TransportHdr;
import com.prironor.main.moduletransport.entity.bean.TransportRoute;

import java.util.List;

public interface TransportCreateContract {

    interface View extends IBaseView {

        void setViewTruckAndDriver(TruckBean truckBean);

        void setViewDriverMobile(DriverBean driverBean);

        TransportHdr getTransport();

        void startTransportHdr(TransportHdr transportHdr);

        void setTransportHdr(TransportHdr transportHdr);

        void setCostAmount(TransportHdr total);

        void setViewDriverAndDriverMobile(String driverName, String driverMobile, String truckTypeName);

        List<TransportRoute> getTransportRouteList();

    }

    /**
     * Presenter methods take only ids, codes or names; createTransport and editTransport take no
     * arguments and read their data from the View.
     */
    interface Presenter extends IBasePresenter<View> {

        void getTruckByUniqueMark(String truckCode);

        void getDriverMobile(String driverName);

        void createTransport();

        void getTruckCostDefineData();

        void getTransportById(String transportId);

        void editTransport();

        void getDriverAndDriverMobileByTruckCode(String truckCode);
    }
}
