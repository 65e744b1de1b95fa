/*
 * Drives the apply screen. It fills the type spinner from the local dictionary without a network
 * call, loads an order by number and an existing record by id through Retrofit, and on submit
 * posts the form as a field map. Each network call is composed with rxHttp, observed by a
 * BaseObserver tied to the view and handed to addSubscribe. Only onNext is overridden, so other
 * outcomes are left to BaseObserver.
 */
package com.prironor.tms.main.modulearbitrate.presenter

import com.prironor.main.core.http.RetrofitUtil
import com.prironor.main.core.http.response.BaseResponse
import com.prironor.main.core.http.rx.BaseObserver
import com.prironor.main.core.http.rx.RxObservableUtil
import com.prironor.main.core.presenter.BasePresenter
import com.prironor.main.core.util.ConvertMapUtils
import com.prironor.main.core.util.log.ToastUtil
import com.prironor.main.modulebase.cache.DictionaryAccess
import com.prironor.main.modulebase.entity.dicts.DictionaryTypeCode
import com.prironor.main.moduleprint.PrintService
import com.prironor.main.moduleprint.entity.bean.OrderPrintBean
import com.prironor.tms.main.modulearbitrate.apis.ArbitrateService
import com.prironor.tms.main.modulearbitrate.contract.ArbitrateApplyContract
import com.prironor.tms.main.modulearbitrate.entity.bean.ArbitrateManageBean

/**
 * 起诉申请：仲裁类型（本地字典，登录时已同步）、运单、已有申请，提交新增或修改
 */
class ArbitrateApplyPresenter(private val mView: ArbitrateApplyContract.View) :
    BasePresenter<ArbitrateApplyContract.View>(), ArbitrateApplyContract.Presenter {

    /**
     * Builds the arbitration service from RetrofitUtil.init() each time it is called instead of
     * keeping one.
     */
    private fun service() = RetrofitUtil.init().create(ArbitrateService::class.java)

    override fun getArbitrateType() {
        // This is a synchronous read, so the spinner is filled as soon as this returns.
        mView.showArbitrateTypeSpn(DictionaryAccess(mView.context).queryDictionaryByTypeCode(DictionaryTypeCode.ARBITRATE_TYPE))
    }

    override fun selectArbitrateManage(arbitrateId: String) {
        addSubscribe(service().selectArbitrateRecordByArbitrateId(arbitrateId)
            .compose(RxObservableUtil.rxHttp())
            .subscribeWith(object : BaseObserver<BaseResponse<ArbitrateManageBean>>(mView) {
                override fun onNext(response: BaseResponse<ArbitrateManageBean>) {
                    mView.setViewArbitrateManage(response.rows)
                }
            }))
    }

    override fun selectOrder(orderNo: String) {
        // Uses the print module's order lookup, not ArbitrateService.
        addSubscribe(RetrofitUtil.init().create(PrintService::class.java).selectOrderHdrByOrderNo(orderNo)
            .compose(RxObservableUtil.rxHttp())
            .subscribeWith(object : BaseObserver<BaseResponse<OrderPrintBean>>(mView) {
                override fun onNext(response: BaseResponse<OrderPrintBean>) {
                    mView.setViewOrderBean(response.rows)
                }
            }))
    }

    /**
     * 无 arbitrateId 为新增，有则修改
     */
    override fun arbitrateApply() {
        val bean = mView.arbitrateManageParam()
        val map: Map<String, String> = ConvertMapUtils.objectToMap(bean)
        // Only null selects add: a bean whose arbitrateId is "" still goes to update.
        val request = if (bean.arbitrateId == null) service().addArbitrateApply(map) else service().updateArbitrateApply(map)
        addSubscribe(request
            .compose(RxObservableUtil.rxHttp())
            .subscribeWith(object : BaseObserver<BaseResponse<Any>>(mView) {
                override fun onNext(response: BaseResponse<Any>) {
                    // The toast shows the server's message, then the screen closes.
                    ToastUtil.showToast(response.msg)
                    mView.finishThis()
                }
            }))
    }
}
