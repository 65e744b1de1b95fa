/*
 * Pairs the report screen with its presenter. The presenter fetches rows for a URL and query
 * parameters, then calls showReport for the main list or showReportDetail when the detail flag is
 * set.
 */
package com.prironor.main.modulereport.contract;

import com.google.gson.JsonObject;
import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.modulereport.entity.param.BaseQueryParam;

import java.util.List;

public interface ReportContract {

    interface View extends IBaseView {
        void showReport(List<JsonObject> rows);

        void showReportDetail(List<JsonObject> rows);
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * @param detail true 时为所点行的明细
         */
        void selectReport(String url, BaseQueryParam param, boolean detail);
    }
}
