/*
 * Loads and confirms a single department statement for DeptStatementContract.View.
 * selectDeptStatement fetches the statement by id and passes the response's rows to
 * showDeptStatement. confirmDeptStatement posts the confirm call and, on success, shows a toast
 * and then calls confirmed. Failures get only BaseObserver's default handling, and the view is not
 * notified.
 */
package com.prironor.tms.main.deptstatement.presenter

import com.prironor.main.core.http.RetrofitUtil
import com.prironor.main.core.http.response.BaseResponse
import com.prironor.main.core.http.rx.BaseObserver
import com.prironor.main.core.http.rx.RxObservableUtil
import com.prironor.main.core.presenter.BasePresenter
import com.prironor.main.core.util.log.ToastUtil
import com.prironor.tms.main.deptstatement.api.DeptStatementService
import com.prironor.tms.main.deptstatement.contract.DeptStatementContract
import com.prironor.tms.main.deptstatement.entity.bean.DeptStatementBean

/**
 * 一张网点结算单：查看与确认
 */
class DeptStatementPresenter(private val mView: DeptStatementContract.View) :
    BasePresenter<DeptStatementContract.View>(), DeptStatementContract.Presenter {

    /**
     * Builds a fresh service on every call instead of caching one.
     */
    private fun service() = RetrofitUtil.init().create(DeptStatementService::class.java)

    override fun selectDeptStatement(statementId: String) {
        addSubscribe(service().selectDeptStatementById(statementId)
            .compose(RxObservableUtil.rxHttp())
            .subscribeWith(object : BaseObserver<BaseResponse<DeptStatementBean>>(mView) {
                override fun onNext(response: BaseResponse<DeptStatementBean>) {
                    // The single statement arrives in the response's rows field.
                    mView.showDeptStatement(response.rows)
                }
            }))
    }

    override fun confirmDeptStatement(statementId: String) {
        addSubscribe(service().confirmDeptStatement(statementId)
            .compose(RxObservableUtil.rxHttp())
            .subscribeWith(object : BaseObserver<BaseResponse<Any>>(mView) {
                override fun onNext(response: BaseResponse<Any>) {
                    ToastUtil.showToast("确认成功")
                    // confirmed is called only after a successful response, so a failed confirm
                    // leaves the screen open.
                    mView.confirmed()
                }
            }))
    }
}
