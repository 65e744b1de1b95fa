/*
 * Fetches the truck list and hands the rows to the list view. selectTruckAll is called with a new,
 * empty HashMap, so no filter fields are posted. The request runs through rxHttp and a
 * BaseObserver bound to the view and is registered with addSubscribe. The list screen calls it
 * from onResume.
 */
package com.prironor.tms.main.moduletruckdriver.presenter;

import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.presenter.BasePresenter;
import com.prironor.tms.main.moduletruckdriver.api.TruckService;
import com.prironor.tms.main.moduletruckdriver.contract.TruckListContract;
import com.prironor.tms.main.moduletruckdriver.entity.bean.TruckBean;

import java.util.HashMap;
import java.util.List;

/**
 * 车辆列表
 */
public class TruckListPresenter extends BasePresenter<TruckListContract.View>
        implements TruckListContract.Presenter {

    private TruckListContract.View mView;

    public TruckListPresenter(TruckListContract.View view) {
        mView = view;
    }

    @Override
    public void getTruckList() {
        addSubscribe(RetrofitUtil.init()
                .create(TruckService.class)
                .selectTruckAll(new HashMap<>())
                .compose(RxObservableUtil.rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<List<TruckBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<TruckBean>> response) {
                        mView.showTruckList(response.getRows());
                    }
                }));
    }
}
