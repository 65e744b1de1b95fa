package com.prironor.main.modulereport.api;

import com.google.gson.JsonObject;
import com.prironor.main.core.http.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 报表接口：地址为 "report/" + 模块，或报表配置给出的地址
 */
public interface ReportService {

    /**
     * 报表数据，字段为查询参数的字段名；每行为一个JSON对象
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<List<JsonObject>>> selectReport(@Url String url, @FieldMap Map<String, String> map);
}
