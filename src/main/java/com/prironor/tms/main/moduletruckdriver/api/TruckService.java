/*
 * Retrofit declarations for the truck endpoints under the truck/ prefix: a filtered list, a lookup
 * by truckId, and add and edit from a form field map. Each returns an Observable of BaseResponse.
 */
package com.prironor.tms.main.moduletruckdriver.api;

import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.tms.main.moduletruckdriver.entity.bean.TruckBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 车辆信息接口
 */
public interface TruckService {

    /**
     * This must stay a compile-time constant, since it is concatenated into annotation values.
     * Interface fields are implicitly static final.
     */
    String TRUCK = "truck/";

    /**
     * 根据条件查询车辆
     */
    @FormUrlEncoded
    @POST(TRUCK + "selectTruckAll")
    Observable<BaseResponse<List<TruckBean>>> selectTruckAll(@FieldMap Map<String, String> map);

    /**
     * Posts truckId as the only form field and returns one TruckBean in rows.
     */
    @FormUrlEncoded
    @POST(TRUCK + "selectTruckById")
    Observable<BaseResponse<TruckBean>> selectTruckById(@Field("truckId") String truckId);

    /**
     * 新增车辆，字段为TruckAddParam的字段名
     */
    @FormUrlEncoded
    @POST(TRUCK + "addTruck")
    Observable<BaseResponse<Object>> addTruck(@FieldMap Map<String, String> map);

    /**
     * 修改车辆，字段为TruckAddParam的字段名（含truckId）
     */
    @FormUrlEncoded
    @POST(TRUCK + "editTruck")
    Observable<BaseResponse<Object>> editTruck(@FieldMap Map<String, String> map);
}
