/*
 * Builds the request settings for the saleUserAccountPayable report: fixed title parameters, the
 * summary and detail endpoint paths, and a detail query filled from a JSON row.
 */
package com.prironor.main.modulereport.request.config;

import com.prironor.main.modulereport.entity.param.BaseQueryParam;
import com.prironor.main.modulereport.entity.param.SalesAccountPayQueryParam;
import com.prironor.main.modulereport.utills.DateJsonHelper;

import java.util.Map;

/**
 * 销售员货款统计
 */
public class RequestConfigSPYHKTJ implements IRequestConfig {

    public static final String module = "saleUserAccountPayable";

    /**
     * Module and moduleCode both carry the same constant, while the user id and list id are fixed
     * at "1".
     */
    @Override
    public BaseQueryParam getTitleParam() {
        BaseQueryParam param = new BaseQueryParam();
        param.setDefineUserId("1");
        param.setModule(module);
        param.setModuleCode(module);
        param.setModuleListId("1");
        return param;
    }

    // 根据JSON格式数据构造明细查询参数
    @Override
    public BaseQueryParam getReportDetailQueryParam(BaseQueryParam data, String json) {
        // The caller must pass a SalesAccountPayQueryParam, or the cast fails; the same object is
        // filled in and returned.
        SalesAccountPayQueryParam param = (SalesAccountPayQueryParam) data;
        Map<String, String> map = DateJsonHelper.reflect(json);
        param.setDeptId(map.get("deptId"));
        param.setUserName(map.get("userName"));
        return param;
    }

    @Override
    public String getReportDataUrl() {
        return "report/" + module;
    }

    @Override
    public String getReportDetailUrl() {
        // Yields "report/saleUserAccountPayableDtl", which is the data path with a Dtl suffix.
        return "report/" + module + "Dtl";
    }

    @Override
    public String getDetailModuleListId() {
        return "2";
    }

    @Override
    public boolean getUsetDefaul() {
        return false;
    }
}
