/*
 * Declares the Retrofit endpoints for department statements: a paged list query, a fetch of one
 * statement and a confirm call. All three are form-encoded POSTs that return RxJava Observables of
 * BaseResponse.
 */
package com.prironor.tms.main.deptstatement.api

import com.prironor.main.core.http.response.BaseResponse
import com.prironor.tms.main.deptstatement.entity.bean.DeptStatementBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 网点结算单接口
 */
interface DeptStatementService {

    /**
     * 按条件分页查询，字段为SelectDeptStatementParam的字段名
     */
    @FormUrlEncoded
    @POST("deptStatement/selectDeptStatementList")
    fun selectDeptStatementList(@FieldMap map: Map<String, String>): Observable<BaseResponse<MutableList<DeptStatementBean>>>

    /**
     * Sends statementId as a single form field, and the one statement comes back typed as
     * DeptStatementBean.
     */
    @FormUrlEncoded
    @POST("deptStatement/selectDeptStatementById")
    fun selectDeptStatementById(@Field("statementId") statementId: String): Observable<BaseResponse<DeptStatementBean>>

    /**
     * The response body is typed Any; the shown caller only reacts to success.
     */
    @FormUrlEncoded
    @POST("deptStatement/confirmDeptStatement")
    fun confirmDeptStatement(@Field("statementId") statementId: String): Observable<BaseResponse<Any>>
}
