/*
 * Runs the arbitration requests for a view: it loads an order header and an arbitration record for
 * display, and it accepts or deals with an arbitration. Each call creates a Retrofit service and
 * applies the scheduler and response-result transformers. It then subscribes with a BaseObserver
 * bound to the view and registers the subscription through addSubscribe. When accept or deal
 * succeeds, the server's message is toasted and the view is told to finish. When either fails, a
 * dialog shows the error message and the view stays open. dealArbitrateApply checks its remark
 * before sending anything.
 */
package com.prironor.tms.main.modulearbitrate.presenter

import android.content.Context

import com.prironor.libdialog.DialogUtil
import com.prironor.main.core.http.RetrofitUtil
import com.prironor.main.core.http.response.BaseResponse
import com.prironor.main.core.http.rx.BaseObserver
import com.prironor.main.core.http.rx.RxObservableUtil
import com.prironor.main.core.presenter.BasePresenter
import com.prironor.main.core.util.log.ToastUtil
import com.prironor.main.moduleprint.PrintService
import com.prironor.main.moduleprint.entity.bean.OrderPrintBean
import com.prironor.tms.main.modulearbitrate.apis.ArbitrateService
import com.prironor.tms.main.modulearbitrate.contract.ArbitrateApplyDealContract
import com.prironor.tms.main.modulearbitrate.entity.bean.ArbitrateManageBean

class ArbitrateApplyDealPresenter(private val mView: ArbitrateApplyDealContract.View) : BasePresenter<ArbitrateApplyDealContract.View>(), ArbitrateApplyDealContract.Presenter {
    /**
     * Taken once from the view at construction; the message dialogs below need a Context.
     */
    private val mContext: Context = mView.context

    override fun selectOrder(orderNo: String) {
        addSubscribe(
                RetrofitUtil.init().create(PrintService::class.java).selectOrderHdrByOrderNo(orderNo)
                        .compose(RxObservableUtil.rxSchedulerHelper())
                        .compose(RxObservableUtil.handleResponseResult())
                        .subscribeWith(object : BaseObserver<BaseResponse<OrderPrintBean>>(mView) {
                            override fun onNext(baseResponse: BaseResponse<OrderPrintBean>) {
                                // Only the rows payload reaches the view; msg and other response
                                // fields are not used here.
                                mView.setViewOrderBean(baseResponse.rows)
                            }
                        })
        )
    }

    override fun selectArbitrateManage(arbitrateId: String) {
        addSubscribe(
                RetrofitUtil.init().create(ArbitrateService::class.java).selectArbitrateRecordByArbitrateId(arbitrateId)
                        .compose(RxObservableUtil.rxSchedulerHelper())
                        .compose(RxObservableUtil.handleResponseResult())
                        .subscribeWith(object : BaseObserver<BaseResponse<ArbitrateManageBean>>(mView) {
                            override fun onNext(baseResponse: BaseResponse<ArbitrateManageBean>) {
                                mView.setViewArbitrateManage(baseResponse.rows)
                            }
                        })
        )
    }

    override fun acceptArbitrateApply(arbitrateId: String) {
        addSubscribe(
                RetrofitUtil.init().create(ArbitrateService::class.java).acceptArbitrateApply(arbitrateId)
                        .compose(RxObservableUtil.rxSchedulerHelper())
                        .compose(RxObservableUtil.handleResponseResult())
                        .subscribeWith(object : BaseObserver<BaseResponse<Any>>(mView) {
                            override fun onNext(baseResponse: BaseResponse<Any>) {
                                // The server's own message is shown, then finishThis closes the
                                // screen, so no further calls follow from it.
                                ToastUtil.showToast(baseResponse.msg)
                                mView.finishThis()
                            }

                            override fun onError(e: Throwable) {
                                // Base error handling runs first, then a dialog with the exception
                                // message and a single OK button is shown; finishThis is not
                                // called on failure.
                                super.onError(e, true)
                                DialogUtil.createMessageDialog(
                                        mContext,
                                        e.message,
                                        "OK",
                                        null,
                                        null
                                )
                            }
                        })
        )
    }

    override fun dealArbitrateApply(arbitrateId: String, dealRemark: String) {
        // An empty remark stops here with a dialog and no request; a remark of only spaces passes,
        // since isEmpty checks length alone.
        if (dealRemark.isEmpty()) {
            DialogUtil.createMessageDialog(
                    mContext,
                    "请输入上诉原因!",
                    "OK",
                    null,
                    null
            )
            return
        }
        addSubscribe(
                RetrofitUtil.init().create(ArbitrateService::class.java).dealArbitrateApply(arbitrateId, dealRemark)
                        .compose(RxObservableUtil.rxSchedulerHelper())
                        .compose(RxObservableUtil.handleResponseResult())
                        .subscribeWith(object : BaseObserver<BaseResponse<Any>>(mView) {
                            override fun onNext(baseResponse: BaseResponse<Any>) {
                                ToastUtil.showToast(baseResponse.msg)
                                mView.finishThis()
                            }

                            override fun onError(e: Throwable) {
                                // Same failure path as acceptArbitrateApply: base handling, then a
                                // message dialog, and the view stays open.
                                super.onError(e, true)
                                DialogUtil.createMessageDialog(
                                        mContext,
                                        e.message,
                                        "OK",
                                        null,
                                        null
                                )
                            }
                        })
        )
    }
}
