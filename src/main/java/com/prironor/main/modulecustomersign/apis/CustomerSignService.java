/*
 * Declares the Retrofit endpoints for customer sign-in. Each method is a form-encoded POST whose
 * path is one of two prefixes plus an action name. Each returns an RxJava Observable carrying a
 * BaseResponse: calls that fetch data type the payload as a List of beans, and calls that change
 * state type it as Object. With Retrofit's RxJava adapter, the request is only sent when the
 * Observable is subscribed.
 */
package com.prironor.main.modulecustomersign.apis;

import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.modulecustomersign.entity.bean.DeliveryOrderBean;
import com.prironor.main.modulecustomersign.entity.bean.SignOrderBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CustomerSignService {
    /**
     * Relative path prefix. The trailing slash separates it from the action, so
     * CUSTOMER_SIGN+"getSignList" becomes signin/getSignList, which is resolved against the
     * Retrofit base URL.
     */
    String CUSTOMER_SIGN = "signin/";
    /**
     * Second prefix, used by deliveryOrderForSign and confirmSignin; for example,
     * DELIVERYER_TASK+"confirmSignin" yields deliveryerTask/confirmSignin.
     */
    String DELIVERYER_TASK = "deliveryerTask/";

    /**
     * 获取运单绑定的配送单列表
     * @param orderId
     * @return 绑定配送单列表
     */
    @FormUrlEncoded
    @POST(DELIVERYER_TASK+"selectDeliveryOrderDtlByOrderIdForSign")
    Observable<BaseResponse<List<DeliveryOrderBean>>> deliveryOrderForSign(@Field("orderId") String orderId);

    /**
     * 获取签收单列表
     * @param map
     * @return 签收单列表
     */
    @FormUrlEncoded
    @POST(CUSTOMER_SIGN+"getSignList")
    Observable<BaseResponse<List<SignOrderBean>>> getSignList(@FieldMap Map<String, String> map);
    
    /**
     * 批量签收
     * @param customerSignins
     */
    @FormUrlEncoded
    @POST(CUSTOMER_SIGN+"batchAddSign")
    Observable<BaseResponse<Object>> batchAddSign(@Field("customerSignins") String customerSignins);

    /**
     * 取消签收
     * @param orderId
     * @param signinId
     */
    @FormUrlEncoded
    @POST(CUSTOMER_SIGN+"cancelSign")
    Observable<BaseResponse<Object>> cancelSign(@Field("orderId") String orderId,
                                                @Field("signinId") String signinId);

    /**
     * 新增签收单
     * @param map
     */
    @FormUrlEncoded
    @POST(CUSTOMER_SIGN+"addSign")
    Observable<BaseResponse<Object>> addSign(@FieldMap Map<String, String> map);

    /**
     * 确定签收
     */
    @FormUrlEncoded
    @POST(DELIVERYER_TASK+"confirmSignin")
    Observable<BaseResponse<Object>> confirmSignin(@Field("orderIds") String orderIds,
                                                   @Field("deliveryId") String deliveryId,
                                                   @Field("signatureImgUrl") String signatureImgUrl,
                                                   @Field("returnType") String returnType,
                                                   @Field("returnReason") String returnReason,
                                                   @Field("confirmXLong") String confirmXLong,
                                                   @Field("confirmYLati") String confirmYLati);

}
