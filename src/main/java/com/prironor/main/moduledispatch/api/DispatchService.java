/*
 * Declares the dispatch module's HTTP API for Retrofit. Every method is a form-encoded POST whose
 * Observable emits the server's BaseResponse wrapping the typed result. Query calls cover delivery
 * headers and details, orders waiting for dispatch, trucks, drivers, deliverers and saved customer
 * records. Action calls cover signing or refusing orders, uploading signature images, creating
 * deliverer tasks, updating customer records and marking dispatch orders as departed.
 */
package com.prironor.main.moduledispatch.api;

import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.modulebase.entity.bean.DriverBean;
import com.prironor.main.modulebase.entity.bean.TruckBean;
import com.prironor.main.moduledispatch.entity.bean.DispatchCarHistoryBean;
import com.prironor.main.moduledispatch.entity.bean.DispatchConfirmListBean;
import com.prironor.main.moduledispatch.entity.bean.DispatchOrderBean;
import com.prironor.main.moduledispatch.entity.bean.DispatcherBean;
import com.prironor.main.moduledispatch.entity.bean.ReceiptInfoBean;
import com.prironor.main.moduledispatch.entity.bean.WaitDispatchListBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DispatchService {

    /**
     * Shared path prefix for the deliverer-task endpoints. It is joined by plain string
     * concatenation, so its trailing slash keeps the method segment separate, and as a relative
     * path it resolves against the Retrofit base URL. The truck, driver, deliverer-group and
     * customer-memory calls use their own prefixes instead.
     */
    String DISPATCH_ORDER = "deliveryerTask/";

    /**
     * 包件签收上传签收图片URL
     * returnReason 拒绝签收原因
     * confirmXLong 确认签收经度
     * confirmYLati 确认签收纬度
     */
    @POST(DISPATCH_ORDER + "confirmSignin")
    @FormUrlEncoded
    Observable<BaseResponse<Object>> confirmSignin(@Field("orderIds") String orderIds, @Field("deliveryId") String deliveryId,
                                                   @Field("signatureImgUrl") String signatureImgUrl,
                                                   @Field("returnType") String returnType,
                                                   @Field("returnReason") String returnReason,
                                                   @Field("confirmXLong") String confirmXLong, @Field("confirmYLati") String confirmYLati);

    /**
     * 根据调度单id和运单id查询调度明细信息
     */
    @POST(DISPATCH_ORDER + "selectDeliveryDtlInfoByOrderIdAndDeliveryId")
    @FormUrlEncoded
    Observable<BaseResponse<DispatchOrderBean>> selectDeliveryDtlInfoByOrderIdAndDeliveryId(@Field("deliveryId") String deliveryId,
                                                                                            @Field("orderId") String orderId);

    /**
     * 分页查询当前员工的调度明细列表
     */
    @POST(DISPATCH_ORDER + "selectDeliveryDtlByEmployeeId")
    @FormUrlEncoded
    Observable<BaseResponse<List<DispatchConfirmListBean.DeliveryDtlListBean>>> selectDeliveryDtlByEmployeeId(@Field("msg") String msg,
                                                                                                              @Field("pageNum") int pageNum,
                                                                                                              @Field("pageSize") int pageSize);

    /**
     * 签收并上传签收图片URL
     */
    @POST(DISPATCH_ORDER + "confirmSigninAndSignatureUrl")
    @FormUrlEncoded
    Observable<BaseResponse<Object>> confirmSigninAndSignatureUrl(@Field("orderId") String orderId,
                                                                  @Field("deliveryId") String deliveryId,
                                                                  @Field("signatureUrl") String signatureUrl);

    /**
     * 上传签收图片
     */
    @POST(DISPATCH_ORDER + "uploadImage")
    @FormUrlEncoded
    Observable<BaseResponse<Object>> uploadImage(@Field("orderId") String orderId, @Field("deliveryId") String deliveryId,
                                                 @Field("signImgUrl") String signImgUrl);


    /**
     * 根据调度单id查询调度单
     *
     * @param deliveryId 调度单号
     */
    @POST(DISPATCH_ORDER + "selectDeliveryHdrByDeliverid")
    @FormUrlEncoded
    Observable<BaseResponse<DispatchConfirmListBean>> selectDeliveryHdrByDeliverid(@Field("deliveryId") String deliveryId);


    /**
     * 查询等待调度的运单
     */
    @POST(DISPATCH_ORDER + "selectDeliveryOrderHdr")
    @FormUrlEncoded
    Observable<BaseResponse<List<WaitDispatchListBean>>> selectDeliveryOrderHdr(@FieldMap Map<String, String> params);


    /**
     * 按调度单id和模块查询调度运单
     *
     * @param deliveryId 调度单id
     * @param module     模块
     */
    @POST(DISPATCH_ORDER + "selectDeliveryOrderHdr")
    @FormUrlEncoded
    Observable<BaseResponse<List<WaitDispatchListBean>>> selectDeliveryHdrList(@Field("deliveryId") String deliveryId,
                                                                               @Field("module") String module);


    /**
     * 根据条件查询车辆
     */
    @POST("truck/selectTruckAll")
    @FormUrlEncoded
    Observable<BaseResponse<List<TruckBean>>> selectTrucks(@FieldMap Map<String, String> params);

    /**
     * 根据条件查询司机
     */
    @POST("driver/selectDriversByConditions")
    @FormUrlEncoded
    Observable<BaseResponse<List<DriverBean>>> selectDrivers(@FieldMap Map<String, String> params);

    /**
     * 根据配送员组和部门查询配送人员
     */
    @POST("deliveryerGroupHdr/selectDeliveryerGroupDtl")
    @FormUrlEncoded
    Observable<BaseResponse<List<DispatcherBean>>> selectDeliveryerGroupDtl(@Field("groupId") String groupId, @Field("deptId") String deptId);


    /**
     * 手机包件签收/拒收/退单确认
     */
    @POST(DISPATCH_ORDER + "confirmBatchSignin")
    @FormUrlEncoded
    Observable<BaseResponse<Object>> confirmBatchSignin(@Field("deliveryBatchJson") String json);

    /**
     * 根据调度单号和运单号查询调度单明细
     */
    @POST(DISPATCH_ORDER + "loadDeliveryMobile")
    @FormUrlEncoded
    Observable<BaseResponse<DispatchConfirmListBean.DeliveryDtlListBean>> loadDeliveryMobile(@Field("deliveryId") String deliveryId,
                                                                                             @Field("orderNo") String orderNo);


    /**
     * 创建配送任务
     */
    @POST(DISPATCH_ORDER + "cerateDeliveryerTask")
    @FormUrlEncoded
    Observable<BaseResponse<Object>> cerateDeliveryerTask(@FieldMap Map<String, String> params);

    /**
     * 手机端创建配送任务
     */

    @POST(DISPATCH_ORDER + "createDeliveryerTaskMobile")
    @FormUrlEncoded
    Observable<BaseResponse<Object>> createDeliveryerTaskMobile(@FieldMap Map<String, String> params);


    /**
     * 更新常用客户信息
     */
    @POST("customerMemory/updateCustomerMemory")
    @FormUrlEncoded
    Observable<BaseResponse<Object>> updateCustomerMemory(@FieldMap Map<String, String> params);

    /**
     * 根据客户姓名、手机、合同编号查询常用客户信息
     */
    @POST("customerMemory/selectCustomerMemoryManageListByDelivery")
    @FormUrlEncoded
    Observable<BaseResponse<List<ReceiptInfoBean>>> selectCustomerMemory(@Field("customerName") String customerName,
                                                                         @Field("customerMobile") String customerMobile,
                                                                         @Field("contractNo") String contractNo);

    /**
     * 按条件查询调度单
     */
    @POST(DISPATCH_ORDER + "selectDeliveryHdr")
    @FormUrlEncoded
    Observable<BaseResponse<List<DispatchCarHistoryBean>>> selectDeliveryHdr(@FieldMap Map<String, String> params);

    /**
     * 调度单发车
     */
    @POST(DISPATCH_ORDER + "outDelivery")
    @FormUrlEncoded
    Observable<BaseResponse<Object>> outDelivery(@Field("deliveryIds") String[] deliveryId);

}
