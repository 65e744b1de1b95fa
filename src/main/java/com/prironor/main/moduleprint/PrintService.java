package com.prironor.main.moduleprint;

import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.moduleprint.entity.bean.OrderPrintBean;
import com.prironor.main.moduleprint.template.entity.PrintTemplate;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 打印接口
 */
public interface PrintService {

    /**
     * 运单的打印数据
     */
    @FormUrlEncoded
    @POST("orderHdr/selectOrderPrintByOrderId")
    Observable<BaseResponse<OrderPrintBean>> selectOrderPrintByOrderId(@Field("orderId") String orderId);

    /**
     * 按运单号查询运单
     */
    @FormUrlEncoded
    @POST("orderHdr/selectOrderHdrByOrderNo")
    Observable<BaseResponse<OrderPrintBean>> selectOrderHdrByOrderNo(@Field("orderNo") String orderNo);

    /**
     * 上传打印记录
     */
    @FormUrlEncoded
    @POST("printRecord/batchAddPrintRecord")
    Observable<BaseResponse<Object>> batchAddPrintRecord(@FieldMap Map<String, String> params);

    /**
     * 全部打印模板元素
     */
    @POST("printTemplate/selectPrintTemplateAll")
    Observable<BaseResponse<List<PrintTemplate>>> selectPrintTemplateAll();
}
