/*
 * Loads one page of department statements for DeptStatementListContract.View. Each call reads the
 * current SelectDeptStatementParam from the view, flattens it into form fields with
 * ConvertMapUtils and posts it. The rows and total then go back to the view. On failure,
 * BaseObserver's default error handling runs first, and then the view's refresh is ended.
 */
package com.prironor.tms.main.deptstatement.presenter

import com.prironor.main.core.http.RetrofitUtil
import com.prironor.main.core.http.response.BaseResponse
import com.prironor.main.core.http.rx.BaseObserver
import com.prironor.main.core.http.rx.RxObservableUtil
import com.prironor.main.core.presenter.BasePresenter
import com.prironor.main.core.util.ConvertMapUtils
import com.prironor.tms.main.deptstatement.api.DeptStatementService
import com.prironor.tms.main.deptstatement.contract.DeptStatementListContract
import com.prironor.tms.main.deptstatement.entity.bean.DeptStatementBean

/**
 * 网点结算单列表：按页查询
 */
class DeptStatementListPresenter(private val mView: DeptStatementListContract.View) :
    BasePresenter<DeptStatementListContract.View>(), DeptStatementListContract.Presenter {

    override fun selectDeptStatement() {
        // The parameter object is fetched from the view on every call, so filter or page changes
        // the view makes beforehand are picked up.
        val map: Map<String, String> = ConvertMapUtils.objectToMap(mView.selectDeptStatementParam())
        // A new service instance is created per call, and addSubscribe hands the subscription to
        // BasePresenter.
        addSubscribe(RetrofitUtil.init()
            .create(DeptStatementService::class.java)
            .selectDeptStatementList(map)
            .compose(RxObservableUtil.rxHttp())
            .subscribeWith(object : BaseObserver<BaseResponse<MutableList<DeptStatementBean>>>(mView) {
                override fun onNext(response: BaseResponse<MutableList<DeptStatementBean>>) {
                    mView.showDeptStatementList(response.rows, response.total)
                }

                override fun onError(e: Throwable) {
                    // super.onError runs before the view's indicators are ended, so the list does
                    // not stay in a loading state after a failure.
                    super.onError(e)
                    mView.endRefreshing()
                }
            }))
    }
}
