/*
 * Runs report queries for ReportActivity. selectReport turns the query object into a string map,
 * posts it as a form to the given URL through ReportService, and sends the returned rows to the
 * view's list method or its detail method, depending on the detail flag. Each request is
 * registered through addSubscribe. A parameter that cannot be converted ends in a toast, and no
 * request is sent.
 */
package com.prironor.main.modulereport.presenter;

import com.google.gson.JsonObject;
import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.presenter.BasePresenter;
import com.prironor.main.core.util.ConvertMapUtils;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.modulereport.api.ReportService;
import com.prironor.main.modulereport.contract.ReportContract;
import com.prironor.main.modulereport.entity.param.BaseQueryParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 报表查询
 */
public class ReportPresenter extends BasePresenter<ReportContract.View> implements ReportContract.Presenter {

    /**
     * Set once in the constructor; it is both the view handed to BaseObserver and the target of
     * the row callbacks.
     */
    private ReportContract.View mView;

    public ReportPresenter(ReportContract.View view) {
        mView = view;
    }

    @Override
    public void selectReport(String url, BaseQueryParam param, boolean detail) {
        Map<String, String> map;
        try {
            map = ConvertMapUtils.objectToMap(param);
        } catch (Exception e) {
            ToastUtil.showToast("查询参数异常");
            return;
        }
        addSubscribe(RetrofitUtil.init().create(ReportService.class).selectReport(url, map)
                .compose(RxObservableUtil.<BaseResponse<List<JsonObject>>>rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<List<JsonObject>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<JsonObject>> response) {
                        // A missing rows list becomes an empty list, so the view always receives a
                        // non-null list and can show its no-data toast.
                        List<JsonObject> rows = response.getRows() == null ? new ArrayList<>() : response.getRows();
                        if (detail) {
                            mView.showReportDetail(rows);
                        } else {
                            mView.showReport(rows);
                        }
                    }
                }));
    }
}
