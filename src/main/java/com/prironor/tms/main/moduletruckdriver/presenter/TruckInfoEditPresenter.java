/*
 * Loads a truck by id for editing and submits the form as a new or edited truck. Both submit paths
 * share getTruckMap, which validates and converts the view's TruckAddParam. They also share save,
 * which runs the request and on success shows a fixed message and closes the screen.
 */
package com.prironor.tms.main.moduletruckdriver.presenter;

import android.text.TextUtils;

import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.presenter.BasePresenter;
import com.prironor.main.core.util.ConvertMapUtils;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.tms.main.moduletruckdriver.api.TruckService;
import com.prironor.tms.main.moduletruckdriver.contract.TruckInfoEditContract;
import com.prironor.tms.main.moduletruckdriver.entity.bean.TruckBean;
import com.prironor.tms.main.moduletruckdriver.entity.param.TruckAddParam;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 车辆新增/修改
 */
public class TruckInfoEditPresenter extends BasePresenter<TruckInfoEditContract.View>
        implements TruckInfoEditContract.Presenter {

    private TruckInfoEditContract.View mView;

    public TruckInfoEditPresenter(TruckInfoEditContract.View view) {
        mView = view;
    }

    @Override
    public void getTruckInfoById(String truckId) {
        addSubscribe(RetrofitUtil.init()
                .create(TruckService.class)
                .selectTruckById(truckId)
                .compose(RxObservableUtil.rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<TruckBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<TruckBean> response) {
                        // Whatever rows holds is passed on unchanged to fill the form.
                        mView.initTruckBeanInfo(response.getRows());
                    }
                }));
    }

    @Override
    public void addTruckInfo() {
        Map<String, String> map = getTruckMap();
        // A null map means validation or conversion has already failed, so no request is sent.
        if (map == null) {
            return;
        }
        save(RetrofitUtil.init().create(TruckService.class).addTruck(map), "新增成功！");
    }

    @Override
    public void editTruckInfo() {
        Map<String, String> map = getTruckMap();
        if (map == null) {
            return;
        }
        save(RetrofitUtil.init().create(TruckService.class).editTruck(map), "修改成功！");
    }

    /**
     * 表单检查不通过时提示并返回null
     */
    private Map<String, String> getTruckMap() {
        TruckAddParam param = mView.getTruckAddParam();
        // isEmpty is true only for null and "", so a plate of a single space passes this check.
        if (TextUtils.isEmpty(param.getTruckCode())) {
            ToastUtil.showToast("请输入车牌号！");
            return null;
        }
        try {
            return ConvertMapUtils.objectToMap(param);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void save(Observable<BaseResponse<Object>> request, String success) {
        addSubscribe(request
                .compose(RxObservableUtil.rxHttp())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // The success text comes from the caller, not from the server response.
                        ToastUtil.showToast(success);
                        mView.finishThis();
                    }
                }));
    }
}
