/*
 * Declares the transport module's HTTP calls for Retrofit. Each method posts a form-encoded body
 * to a path built from one of three prefixes. It returns an RxJava Observable that emits a
 * BaseResponse wrapping the parsed result, and nothing is sent until that Observable is
 * subscribed. The calls list transports, look up a truck, create, read and edit a transport
 * header, price a route, load and unload orders on a voyage, confirm, delete and attach a contract
 * URL. On create and edit the charge and route lists travel as JSON strings.
 */
package com.prironor.main.moduletransport.api;

import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.modulebase.entity.bean.TruckBean;
import com.prironor.main.moduletransport.entity.bean.TransportHdr;
import com.prironor.main.moduletransport.entity.bean.TransportLoadOrderBarNoBean;
import com.prironor.main.moduletransport.entity.bean.TransportLoadResultBean;
import com.prironor.main.moduletransport.entity.bean.TransportLoadingItem;
import com.prironor.main.moduletransport.entity.bean.TransportSendSuccess;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TransportService {

    /**
     * The prefixes are joined directly to endpoint names in the annotations, so each must keep its
     * trailing slash; without it TRANSPORT_HDR + "selectTransportHdrList" would merge into a
     * single path segment.
     */
    String TRANSPORT_HDR = "transportHdr/";

    String VOYAGE_LOAD = "voyage/";

    String TRUCK = "truck/";

    @FormUrlEncoded
    @POST(VOYAGE_LOAD + "selectTransportHdrList4StartManage")
    Observable<BaseResponse<List<TransportHdr>>> getTransportLoadList(@FieldMap Map<String, String> queryMap);

    /**
     * Same request and result shape as getTransportLoadList, but posted under the transportHdr
     * prefix instead of the voyage prefix.
     */
    @FormUrlEncoded
    @POST(TRANSPORT_HDR + "selectTransportHdrList")
    Observable<BaseResponse<List<TransportHdr>>> getTransportList(@FieldMap Map<String, String> queryMap);

    /**
     * 根据车牌号 获取司机信息
     * @param truckCode 车牌号
     * @return 司机信息
     */
    @FormUrlEncoded
    @POST(TRUCK + "selectTruckByUniqueMark")
    Observable<BaseResponse<TruckBean>> getTruckByUniqueMark(@Field("truckUniqueMark") String truckCode);

    /**
     * 新增运输单
     * @return 运输单
     */
    @FormUrlEncoded
    @POST(TRANSPORT_HDR + "addTransportHdr")
    Observable<BaseResponse<TransportHdr>> createTransport(@Field("transportHdr") String transportHdrJson,
                                                           @Field("transportChargeList") String transportChargeListJson,
                                                           @Field("transportDtlList") String transportDtlListJson);

    /**
     * 根据参数 获取费用明细信息
     * @param loadPlaceId 装车网点id
     * @param discPlaceId 卸车网点id
     * @param truckTypeCode 车型
     * @return 返回费用单价
     */
    @FormUrlEncoded
    @POST("truckCostDefine/getTruckCostDefineData")
    Observable<BaseResponse<TransportHdr>> getTruckCostDefineData(@Field("loadDeptId") String loadPlaceId,
                                                                @Field("discDeptId") String discPlaceId,
                                                                @Field("truckTypeId") String truckTypeCode);

    /**
     * Both values are plain form fields; Retrofit leaves a null argument out of the body instead
     * of sending an empty field.
     */
    @FormUrlEncoded
    @POST(VOYAGE_LOAD + "selectOderDtlByOrderNo")
    Observable<BaseResponse<List<TransportLoadOrderBarNoBean>>> getLoadOrderBarNo(@Field("orderNo") String orderNo,
                                                                       @Field("voyageId") String voyageId);

    @FormUrlEncoded
    @POST(VOYAGE_LOAD + "selectOrderAndPackageForLoadByTransportNo")
    Observable<BaseResponse<List<TransportLoadingItem>>> getTransportOrderForLoad(@FieldMap Map<String, String> queryMap);

    /**
     * The argument named transportNo is sent under the form key voyageId. Each array element
     * becomes a repeated field, so packageNos {P1, P2} posts packageNos=P1&packageNos=P2.
     */
    @FormUrlEncoded
    @POST(VOYAGE_LOAD + "unloadOrderFromVoyage")
    Observable<BaseResponse<List<TransportLoadingItem>>> unloadOrderFromVoyage(@Field("voyageId") String transportNo,
                                                                            @Field("packageNos") String[] packageNos,
                                                                            @Field("orderBarNos") String[] orderBarNos);

    /**
     * isScan is a primitive int, so it is always present in the body; the order_no array is sent
     * under the key orderNos.
     */
    @FormUrlEncoded
    @POST(VOYAGE_LOAD + "loadOrderToVoyage")
    Observable<BaseResponse<TransportLoadResultBean>> loadOrderToVoyage(@Field("voyageId") String transportNo,
                                                                        @Field("loadType") String loadType,
                                                                        @Field("orderBarNos") String[] orderBarNos,
                                                                        @Field("packageNos") String[] packageNos,
                                                                        @Field("isScan") int isScan,
                                                                        @Field("orderNos") String[] order_no);


    /**
     * Posts to the same loadOrderToVoyage endpoint as the method above, adding transportId and
     * transportNo beside voyageId, and expects the same TransportLoadResultBean back.
     */
    @FormUrlEncoded
    @POST(VOYAGE_LOAD + "loadOrderToVoyage")
    Observable<BaseResponse<TransportLoadResultBean>> loadOrderToVoyageTransport(@Field("voyageId") String voyageId,
                                                                        @Field("transportId") String transportId,
                                                                        @Field("transportNo") String transportNo,
                                                                        @Field("loadType") String loadType,
                                                                        @Field("orderBarNos") String[] orderBarNos,
                                                                        @Field("packageNos") String[] packageNos,
                                                                        @Field("isScan") int isScan,
                                                                        @Field("orderNos") String[] orderNos);

    /**
     * Keyed by transportId alone; the body is typed as Object, so callers look only at the
     * BaseResponse envelope.
     */
    @FormUrlEncoded
    @POST(VOYAGE_LOAD+"deleteVoyageByTransportId")
    Observable<BaseResponse<Object>> deleteTransportByTransportId(@Field("transportId") String transportId);

    @FormUrlEncoded
    @POST(TRANSPORT_HDR+"selectTransportHdrById")
    Observable<BaseResponse<TransportHdr>> getTransportById(@Field("transportId") String transportId);

    /**
     * Sends the contract URL for one transport, identified by transportId, as a plain form string.
     */
    @FormUrlEncoded
    @POST(TRANSPORT_HDR+"upTransportContractByTransportId")
    Observable<BaseResponse<Object>> upTransportContract(@Field("transportId") String transportId, @Field("contractUrl") String contractUrl);

    /**
     * Confirmation returns a TransportSendSuccess summary of route, counts and freight.
     */
    @FormUrlEncoded
    @POST(VOYAGE_LOAD + "confirmVoyageByTransportNo")
    Observable<BaseResponse<TransportSendSuccess>> confirmTransport(@FieldMap Map<String, String> queryMap);

    /**
     * Takes the same three JSON-string fields as createTransport, but posts to editTransportHdr
     * and returns no typed body.
     */
    @FormUrlEncoded
    @POST(TRANSPORT_HDR+"editTransportHdr")
    Observable<BaseResponse<Object>> editTransport(@Field("transportHdr") String transportHdrJson,
                                                    @Field("transportChargeList") String transportChargeListJson,
                                                    @Field("transportDtlList") String transportDtlListJson);
}
