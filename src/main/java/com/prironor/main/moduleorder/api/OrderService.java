/*
 * Declares the Retrofit endpoints the order module calls. Every method is a form-encoded POST
 * whose relative path is a module prefix constant plus an action name, resolved against the base
 * URL of whatever Retrofit instance creates the interface. Each call returns an RxJava Observable
 * of BaseResponse wrapping its payload type, so no request is sent until a caller subscribes.
 * Single lookups bind named form fields with @Field. List queries and apply requests take a whole
 * string map with @FieldMap, so the map keys become the form field names. Presenters get an
 * instance through RetrofitUtil and chain scheduler and response transformers before subscribing.
 */
package com.prironor.main.moduleorder.api;

import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.moduleorder.entity.bean.AppWebVersionBean;
import com.prironor.main.moduleorder.entity.bean.DeleteOrderBean;
import com.prironor.main.moduleorder.entity.bean.OrderBean;
import com.prironor.main.moduleorder.entity.bean.OrderDetailsBean;
import com.prironor.main.moduleorder.entity.bean.OrderDtlBean;
import com.prironor.main.moduleorder.entity.bean.OrderMainRouteBean;
import com.prironor.main.moduleorder.entity.bean.OrderModifyDetailBean;
import com.prironor.main.moduleorder.entity.bean.OrderModifyListBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderService {

    // 服务模块
    String ORDER = "orderHdr/";
    /**
     * Each prefix ends in a slash, so joining it with an action name gives a path such as
     * followUp/findFollowUpDtlByorderBarNo. The join has to stay a compile-time constant because
     * annotation values require one.
     */
    String ORDER_FOLLOWUP = "followUp/";
    String ORDER_EDIT_APPLY = "orderEditApply/";
    String ORDER_DELETE_APPLY = "orderDeleteApply/";
    String SYSTEM_PARAM = "systemParam/";

    /**
     * The map is sent as-is: each key becomes a form field name and each value is its String
     * value, so callers convert other types before building it.
     */
    @FormUrlEncoded
    @POST(ORDER_EDIT_APPLY + "selectOrderEditApplyByConditions")
    Observable<BaseResponse<List<OrderModifyListBean>>> queryOrderModifyList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ORDER + "selectOrderDtlByOrderNo")
    Observable<BaseResponse<List<OrderDtlBean>>> selectOrderDtlByOrderNo(@Field("orderNo") String orderNo);

    @FormUrlEncoded
    @POST(ORDER + "selectOrderHdrByOrderNo")
    Observable<BaseResponse<OrderDetailsBean>> getOrderDetails(@Field("orderNo") String orderNo);

    /**
     * This lookup is keyed on orderBarNo, not orderNo. It returns only the route event list and
     * reuses the nested EventRouteListBean type from OrderMainRouteBean.
     */
    @FormUrlEncoded
    @POST(ORDER_FOLLOWUP + "findFollowUpDtlByorderBarNo")
    Observable<BaseResponse<List<OrderMainRouteBean.EventRouteListBean>>> getChildOrderRoute(@Field("orderBarNo") String orderBarNo);

    @FormUrlEncoded
    @POST(ORDER + "selectOrderHdrList")
    Observable<BaseResponse<List<OrderBean>>> getOrderQueryList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(ORDER + "deleteOrderHdr")
    Observable<BaseResponse<Object>> getOrderDeleteList(@Field("ids") String[] orderId, @Field("deleteReason") String deleteReason, @Field("deleteImgUrl") String deleteImgUrl);

    @FormUrlEncoded
    @POST(ORDER_DELETE_APPLY + "selectOrderDeleteApplyList")
    Observable<BaseResponse<List<DeleteOrderBean>>> selectDeleteOrderList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(SYSTEM_PARAM + "selectSystemParamByCode")
    Observable<BaseResponse<AppWebVersionBean>> selectSystemParamByCode(@Field("paramCode") String paramCode);

    @FormUrlEncoded
    @POST(ORDER_DELETE_APPLY + "addOrderDeleteApply")
    Observable<BaseResponse<Object>> addOrderDeleteApply(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(ORDER_EDIT_APPLY + "selectOrderEditApplyByEditId")
    Observable<BaseResponse<OrderModifyDetailBean>> selectOrderEditApplyByEditId(@Field("editId") String editId);

    @FormUrlEncoded
    @POST(ORDER_FOLLOWUP + "findFollowUpDtlByOrderNoV1")
    Observable<BaseResponse<OrderMainRouteBean>> findFollowUpDtlByOrderNoV1(@Field("orderNo") String orderNo);

    @FormUrlEncoded
    @POST(ORDER_DELETE_APPLY + "deleteOrderDeleteApply")
    Observable<BaseResponse<Object>> cancelOrderDeleteApply(@Field("module") String module, @Field("applyId") String applyId);

    @FormUrlEncoded
    @POST(ORDER_DELETE_APPLY + "auditOrderDeleteApply")
    Observable<BaseResponse<Object>> auditOrderDeleteApply(@Field("module") String flag, @Field("applyIds") String applyIds, @Field("auditRemark") String remark, @Field("applyStatus") String status);

    @FormUrlEncoded
    @POST(ORDER_EDIT_APPLY + "addOrderEditApply")
    Observable<BaseResponse<Object>> addOrderEditApply(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ORDER_EDIT_APPLY + "auditOrderEditApply")
    Observable<BaseResponse<Object>> auditOrderEditApply(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ORDER_EDIT_APPLY + "cancelOrderEditApply")
    Observable<BaseResponse<Object>> cancelOrderEditApply(@Field(value = "editId") String editId);

    /**
     * This path is a literal rather than a prefix constant, so it is not under any of the prefixes
     * above.
     */
    @FormUrlEncoded
    @POST("eventRoute/addEventRoute")
    Observable<BaseResponse<Object>> addOrderRoute(@FieldMap Map<String, String> addParams);

}
