/*
 * Declares the Retrofit endpoints shared across modules. Each method posts to a relative path
 * built from a prefix constant plus an action name, and returns an RxJava Observable. Most
 * responses are wrapped in BaseResponse, and DictionaryUtil passes these through
 * RxObservableUtil.handleResult; download instead yields the raw ResponseBody. Form-encoded
 * methods send their arguments as named fields, and multipart methods send parts the caller has
 * already built.
 */
package com.prironor.main.modulebase.api;

import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.modulebase.entity.bean.BaseChildOrderBean;
import com.prironor.main.modulebase.entity.bean.CompanyLogo;
import com.prironor.main.modulebase.entity.bean.ConfigSystemBean;
import com.prironor.main.modulebase.entity.bean.CustomerMemoryListBean;
import com.prironor.main.modulebase.entity.bean.DepartmentBean;
import com.prironor.main.modulebase.entity.bean.DeptAreaBean;
import com.prironor.main.modulebase.entity.bean.DictionaryBean;
import com.prironor.main.modulebase.entity.bean.GoToDepartmentBean;
import com.prironor.main.modulebase.entity.bean.OrganizeFrameworkBean;
import com.prironor.main.modulebase.entity.bean.UserBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface CommonService {

    /**
     * Interface fields are implicitly static final, which annotation values require. The trailing
     * "/" joins the prefix into "orderError/addOrderError", a path with no leading slash that
     * resolves against the base URL.
     */
    String ORDER_ERROR = "orderError/";
    @FormUrlEncoded
    @POST(ORDER_ERROR +"addOrderError")
    Observable<BaseResponse<Object>> addOrderError(
            @FieldMap Map<String, String> map
    );

    String DICTIONARY = "dictionary/";
    /**
     * Takes no parameters and no form encoding, so the POST carries no fields.
     */
    @POST(DICTIONARY + "selectDictionaryAll")
    Observable<BaseResponse<List<DictionaryBean>>> selectDictionaryAll();

    @FormUrlEncoded
    @POST(DICTIONARY + "selectDictionaryAllByTypeCode")
    Observable<BaseResponse<List<DictionaryBean>>> selectDictionaryAllByTypeCode(
            @Field("typeCode") String typeCode
    );

    String CUSTOMER_MEMORY = "customerMemory/";
    @FormUrlEncoded
    @POST(CUSTOMER_MEMORY + "selectCustomerMemoryListForMobile")
    Observable<BaseResponse<List<CustomerMemoryListBean>>> selectCustomerMemoryListForMobile(
            @FieldMap Map<String,String> map
    );

    String ORDER_HDR = "orderHdr/";
    @FormUrlEncoded
    @POST(ORDER_HDR + "selectOrderDtlByOrderNo")
    Observable<BaseResponse<List<BaseChildOrderBean>>> selectOrderDtlByOrderNo(
            @Field("orderNo") String orderNo
    );

    String SYSTEM = "systemParam/";
    @FormUrlEncoded
    @POST(SYSTEM + "selectSystemParamByCode")
    Observable<BaseResponse<ConfigSystemBean>> selectSystemParamByCode(
            @Field("paramCode") String paramCode
    );

    @FormUrlEncoded
    @POST(SYSTEM + "selectSystemParamListByConditions")
    Observable<BaseResponse<List<ConfigSystemBean>>> selectSystemParamListByConditions(
            @Field("module") String module
    );


    String DEPARTMENT = "department/";
    @POST(DEPARTMENT + "selectDepartmentGoTo")
    Observable<BaseResponse<GoToDepartmentBean>> selectDepartmentGoTo();

    @POST("deptArea/selectAllDeptArea")
    Observable<BaseResponse<List<DeptAreaBean>>> selectAllDeptArea();

    @FormUrlEncoded
    @POST("organizeFramework/selectAllOrganizeFramework")
    Observable<BaseResponse<List<OrganizeFrameworkBean>>> selectAllOrganizeFramework(
            @Field("module") String module
    );

    @FormUrlEncoded
    @POST("company/selectCompanyLogo")
    Observable<BaseResponse<CompanyLogo>> selectCompanyLogo(
        @Field("logoType") String logoType
    );

    @FormUrlEncoded
    @POST("organizeFramework/selectOrganizeFrameworkByOrganizeTypeSame")
    Observable<BaseResponse<List<OrganizeFrameworkBean>>> selectOrganizeFrameworkByType(
            @Field("organizeType") String orginzieType
    );

    /**
     * The int values are sent as decimal text; for example 1 and 20 give "pageNum=1&pageSize=20".
     */
    @FormUrlEncoded
    @POST("employee/selectEmployeesByConditions")
    Observable<BaseResponse<List<UserBean>>> selectEmployeesByConditions(
        @Field("pageNum") int pageNum,
        @Field("pageSize") int pageSize
    );

    String UPLOAD = "upload/";

    /**
     * 图片上传
     *
     * @param uploadFileParts
     * @return
     */
    @POST(UPLOAD + "uploadFileMobile")
    @Multipart
    Observable<BaseResponse<List<String>>> uploadFile(@Part() List<MultipartBody.Part> uploadFileParts);

    @POST(UPLOAD + "uploadFile")
    @Multipart
    Observable<BaseResponse<String>> uploadFileNew(@Part() List<MultipartBody.Part> uploadFileParts);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String fileUrl);


    /**
     * Sends coordinates and department id as text fields; a null argument drops that field.
     */
    @FormUrlEncoded
    @POST("deptElectronFence/selectDiscDeptList")
    Observable<BaseResponse<List<DepartmentBean>>> selectDiscDeptList(@Field("longitude")String longitude,
                                                                        @Field("latitude")String latitude,
                                                                        @Field("deptId")String deptId
    );
}
