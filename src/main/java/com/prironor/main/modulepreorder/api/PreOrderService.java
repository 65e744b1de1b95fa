/*
 * Declares the Retrofit calls for pre-orders: form-encoded POSTs under the preOrder/ path, each
 * returning an RxJava Observable of a BaseResponse.
 */
package com.prironor.main.modulepreorder.api;

import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.modulepreorder.entity.bean.PreOrderBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 预录入订单: form-encoded POSTs relative to the base URL.
 */
public interface PreOrderService {

    // 服务模块
    String PRE_ORDER = "preOrder/";

    /**
     * Every map entry becomes a form field; Retrofit refuses a null key or value in a FieldMap, so
     * the caller's map must hold no nulls.
     */
    @FormUrlEncoded
    @POST(PRE_ORDER + "selectPreOrderListByConditions")
    Observable<BaseResponse<List<PreOrderBean>>> selectPreOrderList(@FieldMap Map<String, String> map);

    /**
     * Sends the mobile as the single shipperMobile field.
     */
    @FormUrlEncoded
    @POST(PRE_ORDER + "selectPreOrderByShipperMobile")
    Observable<BaseResponse<List<PreOrderBean>>> selectPreOrderByShipperMobile(@Field("shipperMobile") String shipperMobile);

    /**
     * The ids go out comma-joined.
     */
    @FormUrlEncoded
    @POST(PRE_ORDER + "preOrderTransformOrder")
    Observable<BaseResponse<Object>> preOrderTransformOrder(@Field("preOrderIds") String preOrderIds);

}
