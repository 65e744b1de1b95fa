/*
 * Retrofit interface for login, version check, home menu, banner images and the base data cached
 * after login. Each method returns an RxJava Observable of BaseResponse, and Retrofit builds the
 * request from the annotations. Methods marked FormUrlEncoded send their Field values as form
 * fields; for FieldMap each map entry becomes one field, and an empty map sends none.
 * selectTemplatePaper returns a raw JsonArray, so its contents are not mapped to a bean here.
 */
package com.prironor.main.modulemain.api;

import com.google.gson.JsonArray;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.modulebase.entity.bean.DepartmentBean;
import com.prironor.main.modulebase.entity.bean.DriverBean;
import com.prironor.main.modulebase.entity.bean.HomeMenuPerissionBean;
import com.prironor.main.modulebase.entity.bean.TruckBean;
import com.prironor.main.modulebase.entity.bean.UserBean;
import com.prironor.main.modulemain.entity.bean.CheckUpdateBean;
import com.prironor.main.modulemain.entity.bean.SystemImageUrlBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 首页、登录、版本更新及登录后缓存同步接口
 */
public interface MainService {

    /**
     * 查询终端的最新版本
     */
    @FormUrlEncoded
    @POST("appVersion/selectNewVersion")
    Observable<BaseResponse<CheckUpdateBean>> selectNewVersion(@Field("terminal") String terminal);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("login/login")
    Observable<BaseResponse<UserBean>> login(@Field("loginCode") String loginCode,
                                             @Field("loginPassword") String loginPassword,
                                             @Field("machineCode") String machineCode);

    /**
     * 当前用户的首页菜单权限
     */
    @FormUrlEncoded
    @POST("permission/getHomeMenuList")
    Observable<BaseResponse<List<HomeMenuPerissionBean>>> getHomeMenuList(@Field("terminal") String terminal);

    /**
     * 首页轮播图片
     */
    @FormUrlEncoded
    @POST("systemImage/selectSystemImageUrl")
    Observable<BaseResponse<List<SystemImageUrlBean>>> selectSystemImageUrl(@Field("terminal") String terminal);

    /**
     * Not form-encoded and takes no arguments, so the POST carries no fields and asks for every
     * department.
     */
    @POST("department/selectDepartmentAll")
    Observable<BaseResponse<List<DepartmentBean>>> selectDepartmentAll();

    /**
     * 打印模板纸张配置（单据类型 -> 纸张类型），原样保存为JSON
     */
    @POST("printTemplate/selectTemplatePaper")
    Observable<BaseResponse<JsonArray>> selectTemplatePaper();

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
}
