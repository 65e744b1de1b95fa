/*
 * Retrofit interface for the customer endpoints: each method is a form-encoded POST under the
 * customerMoney/ path and returns an RxJava Observable of the shared BaseResponse wrapper. The
 * list and by-id calls send one named field, while add and edit send a whole map that the caller
 * builds from the bean.
 */
package com.prironor.main.modulecustomermoney.api;

import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.modulecustomermoney.entity.bean.CustomerMoney;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 公客（收货人/发货人）接口
 */
public interface CustomerMoneyService {

    String CUSTOMER_MONEY = "customerMoney/";

    /**
     * 按客户类型查询公客列表
     */
    @FormUrlEncoded
    @POST(CUSTOMER_MONEY + "selectCustomerMoneyList")
    Observable<BaseResponse<List<CustomerMoney>>> selectCustomerMoneyList(
            @Field("customerVestType") String customerVestType
    );

    /**
     * Loads one customer by customerId; the edit presenter passes the result to the view to fill
     * the form.
     */
    @FormUrlEncoded
    @POST(CUSTOMER_MONEY + "selectCustomerMoneyById")
    Observable<BaseResponse<CustomerMoney>> selectCustomerMoneyById(
            @Field("customerId") String customerId
    );

    /**
     * 新增公客，字段为CustomerMoney的字段名
     */
    @FormUrlEncoded
    @POST(CUSTOMER_MONEY + "addCustomerMoney")
    Observable<BaseResponse<Object>> addCustomerMoney(@FieldMap Map<String, String> map);

    /**
     * 修改公客，字段为CustomerMoney的字段名（含customerId）
     */
    @FormUrlEncoded
    @POST(CUSTOMER_MONEY + "editCustomerMoney")
    Observable<BaseResponse<Object>> editCustomerMoney(@FieldMap Map<String, String> map);
}
