/*
 * Loads every arbitration record the service returns and hands the rows to the list view. The
 * request takes no parameters, goes through rxHttp and a BaseObserver bound to the view, and is
 * registered with addSubscribe. The list screen calls it at start and again after a child page
 * returns OK.
 */
package com.prironor.tms.main.modulearbitrate.presenter

import com.prironor.main.core.http.RetrofitUtil
import com.prironor.main.core.http.response.BaseResponse
import com.prironor.main.core.http.rx.BaseObserver
import com.prironor.main.core.http.rx.RxObservableUtil
import com.prironor.main.core.presenter.BasePresenter
import com.prironor.tms.main.modulearbitrate.apis.ArbitrateService
import com.prironor.tms.main.modulearbitrate.contract.ArbitrateSearchContract
import com.prironor.tms.main.modulearbitrate.entity.bean.ArbitrateManageBean

/**
 * 仲裁记录列表
 */
class ArbitrateSearchPresenter(private val mView: ArbitrateSearchContract.View) :
    BasePresenter<ArbitrateSearchContract.View>(), ArbitrateSearchContract.Presenter {

    override fun selectArbitrateRecord() {
        addSubscribe(RetrofitUtil.init()
            .create(ArbitrateService::class.java)
            .selectArbitrateRecord()
            .compose(RxObservableUtil.rxHttp())
            .subscribeWith(object : BaseObserver<BaseResponse<MutableList<ArbitrateManageBean>>>(mView) {
                override fun onNext(response: BaseResponse<MutableList<ArbitrateManageBean>>) {
                    mView.showArbitrateList(response.rows)
                }
            }))
    }
}
