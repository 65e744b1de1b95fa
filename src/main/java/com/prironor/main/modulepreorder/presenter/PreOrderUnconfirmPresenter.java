/*
 * Drives the unconfirmed pre-order list. getUnconfirmPreOrderList turns the view's query object
 * into form fields and shows the returned page. preOrderTransformOrder sends the ids of the
 * selected rows for conversion and then asks the view to reload from page 1. Both requests are
 * registered through addSubscribe.
 */
package com.prironor.main.modulepreorder.presenter;

import android.text.TextUtils;

import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.presenter.BasePresenter;
import com.prironor.main.core.util.ConvertMapUtils;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.modulepreorder.api.PreOrderService;
import com.prironor.main.modulepreorder.contract.PreOrderUnconfirmContract;
import com.prironor.main.modulepreorder.entity.bean.PreOrderBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads the unconfirmed pre-orders page by page and turns the selected ones into orders.
 */
public class PreOrderUnconfirmPresenter extends BasePresenter<PreOrderUnconfirmContract.View> implements PreOrderUnconfirmContract.Presenter {

    /**
     * Every call reads the query, the selection and the display methods through this reference.
     */
    private PreOrderUnconfirmContract.View mView;

    public PreOrderUnconfirmPresenter(PreOrderUnconfirmContract.View view) {
        mView = view;
    }

    @Override
    public void getUnconfirmPreOrderList() {
        Map<String, String> map;
        try {
            map = ConvertMapUtils.objectToMap(mView.getQueryUnconfirmPreOrderParam());
        } catch (Exception e) {
            // Any exception from the conversion shows this toast and returns before a request is
            // made.
            ToastUtil.showToast("查询参数异常");
            return;
        }
        addSubscribe(RetrofitUtil.init().create(PreOrderService.class).selectPreOrderList(map)
                .compose(RxObservableUtil.<BaseResponse<List<PreOrderBean>>>rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<List<PreOrderBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<PreOrderBean>> response) {
                        mView.showUnconfirmPreOrderList(response.getRows(), response.getTotal());
                    }

                    @Override
                    public void onError(Throwable e, boolean isNetWorkError) {
                        // The base handling runs first, then the view stops its refresh and
                        // load-more indicators so the list is not left waiting.
                        super.onError(e, isNetWorkError);
                        mView.endRefreshing();
                    }
                }));
    }

    @Override
    public void preOrderTransformOrder() {
        List<String> ids = new ArrayList<>();
        // Ids are collected in the order the view returns the selection; two selected rows with
        // ids A1 and B2 are sent as A1,B2.
        for (PreOrderBean bean : mView.getSelectPreOrderList()) {
            ids.add(bean.getPreOrderId());
        }
        addSubscribe(RetrofitUtil.init().create(PreOrderService.class).preOrderTransformOrder(TextUtils.join(",", ids))
                .compose(RxObservableUtil.<BaseResponse<Object>>rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // The toast comes before the reload, whose result replaces the list.
                        ToastUtil.showToast("转单成功");
                        // the converted rows leave the list on reloading it from page 1
                        mView.refreshUnconfirmPreOrderList();
                    }
                }));
    }
}
