/*
 * Defines the calls between the loading scan screen and its presenter. The view supplies the
 * current transport header, the loading and paging parameters, and the full and selected item
 * lists. The presenter lists pending orders and packages, loads or unloads them, confirms
 * departure and looks up trucks or voyages. It answers through list display, refresh from page
 * one, item removal, sounds, clearing the bar number field or closing the screen.
 */
package com.prironor.main.moduletransport.contract;

import android.content.Context;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.moduletransport.entity.bean.TransportHdr;
import com.prironor.main.moduletransport.entity.bean.TransportLoadingItem;
import com.prironor.main.moduletransport.entity.param.TransportLoadingParam;
import com.prironor.main.moduletransport.entity.param.TransportQueryOrderLoadListParam;

import java.util.List;

/**
 * 装车扫描界面与其 presenter。
 */
public interface TransportLoadingContract {

    interface View extends IBaseView {

        Context getContext();

        void finishThis();

        TransportHdr getTransportHdr();

        TransportLoadingParam getVoyageLoadingParam();

        TransportQueryOrderLoadListParam getOrderAndPackageForLoadParam();

        void showVoyageLoadingItemList(List<TransportLoadingItem> list, int total);

        /** 从第一页重新加载列表 */
        void refreshLoadingItemList();

        List<TransportLoadingItem> getLoadingItemList();

        List<TransportLoadingItem> getSelectLoadingItemList();

        void remove(TransportLoadingItem item);

        void playErrorSound(String errorType);

        void playSuccess();

        void clearOrderBarNoEt();
    }

    interface Presenter extends IBasePresenter<View> {

        void getOrderAndPackageForLoad();

        void loadOrderToVoyage();

        void unloadOrderFromVoyage(TransportLoadingItem item);

        void confirmTransport();

        void selectTruckByUniqueMark(String uniqueMark);

        void selectVoyageByTransportNo(String transportNo);
    }
}
