/*
 * Defines the calls between the pending departures screen and its presenter. The presenter looks
 * up departures by unique code or number, pages the list with the conditions from getQueryParam,
 * loads a scanned order bar number and deletes by id. The view receives rows with a total, stops
 * its refresh, and plays a success or error sound.
 */
package com.prironor.main.moduletransport.contract;

import android.content.Context;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.moduletransport.entity.bean.TransportHdr;
import com.prironor.main.moduletransport.entity.param.TransportListQueryParam;

import java.util.List;

/**
 * 待发车任务单列表(发车出库)界面与其 presenter。
 */
public interface TransportListContract {

    interface View extends IBaseView {

        Context getContext();

        TransportListQueryParam getQueryParam();

        void setTransportList(List<TransportHdr> rows, int total);

        void endRefreshing();

        void playSuccess();

        void playErrorSound(String errorType);
    }

    interface Presenter extends IBasePresenter<View> {

        void getTransportByUniqueCode(String uniqueCode);

        void getTransportByTransportNo(String transportNo);

        void getTransportList();

        void loadOrderToTransport(String orderBarNo);

        void deleteTransportByTransportId(String transportId);
    }
}
