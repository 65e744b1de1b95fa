/*
 * Fetches one system parameter by its code and passes the outcome to a GetAppWebVersionData
 * callback.
 */
package com.prironor.main.moduleorder.utils;

import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.moduleorder.api.OrderService;
import com.prironor.main.moduleorder.entity.bean.AppWebVersionBean;

/**
 * 查询网页开单版本(系统参数)
 */
public class GetAppWebVersionUtil {

    /**
     * @param paramCode 参数代码
     * @param callback  查询到参数时 returnAppWebVersion，请求失败或无此参数时 onError
     */
    public static void getAppWebVersion(String paramCode, GetAppWebVersionData callback) {
        RetrofitUtil.init().create(OrderService.class)
                .selectSystemParamByCode(paramCode)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribe(response -> {
                    // A response counts as found only when both the row object and its paramValue
                    // are non-null; a row with a null value goes to onError just like a failed
                    // request.
                    if (response.getRows() != null && response.getRows().getParamValue() != null) {
                        callback.returnAppWebVersion(response.getRows());
                    } else {
                        callback.onError();
                    }
                }, throwable -> callback.onError());
    }

    /**
     * Implemented by callers; returnAppWebVersion receives the whole row object, not just
     * paramValue.
     */
    public interface GetAppWebVersionData {
        void returnAppWebVersion(AppWebVersionBean objBean);

        void onError();
    }
}
