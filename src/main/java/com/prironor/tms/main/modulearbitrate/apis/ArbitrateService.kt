/*
 * Retrofit declarations for the arbitration endpoints: one list fetch, one fetch by arbitrateId,
 * add and update from a field map, and the accept and deal status changes. Each call yields an
 * Observable of BaseResponse, which the presenters compose and subscribe to.
 */
package com.prironor.tms.main.modulearbitrate.apis

import com.prironor.main.core.http.response.BaseResponse
import com.prironor.tms.main.modulearbitrate.entity.bean.ArbitrateManageBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 仲裁管理接口
 */
interface ArbitrateService {

    /**
     * 仲裁记录列表
     */
    @POST("arbitrateManage/selectArbitrateRecord")
    fun selectArbitrateRecord(): Observable<BaseResponse<MutableList<ArbitrateManageBean>>>

    /**
     * Posts arbitrateId as the only form field. The single bean in rows is what the apply
     * presenter passes to its view.
     */
    @FormUrlEncoded
    @POST("arbitrateManage/selectArbitrateRecordByArbitrateId")
    fun selectArbitrateRecordByArbitrateId(@Field("arbitrateId") arbitrateId: String): Observable<BaseResponse<ArbitrateManageBean>>

    /**
     * 起诉申请，字段为ArbitrateManageBean的字段名
     */
    @FormUrlEncoded
    @POST("arbitrateManage/addArbitrateApply")
    fun addArbitrateApply(@FieldMap map: Map<String, String>): Observable<BaseResponse<Any>>

    /**
     * 修改起诉申请，字段为ArbitrateManageBean的字段名
     */
    @FormUrlEncoded
    @POST("arbitrateManage/updateArbitrateApply")
    fun updateArbitrateApply(@FieldMap map: Map<String, String>): Observable<BaseResponse<Any>>

    /**
     * 受理
     */
    @FormUrlEncoded
    @POST("arbitrateManage/acceptArbitrateApply")
    fun acceptArbitrateApply(@Field("arbitrateId") arbitrateId: String): Observable<BaseResponse<Any>>

    /**
     * 办结
     */
    @FormUrlEncoded
    @POST("arbitrateManage/dealArbitrateApply")
    fun dealArbitrateApply(@Field("arbitrateId") arbitrateId: String, @Field("dealRemark") dealRemark: String): Observable<BaseResponse<Any>>
}
