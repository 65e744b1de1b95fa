/*
 * Gives each report its data and detail URLs, and builds the detail query from the current query
 * and the JSON text of the row that was tapped.
 */
package com.prironor.main.modulereport.request.config;

import com.prironor.main.modulereport.entity.param.BaseQueryParam;

/**
 * 报表的服务端配置：标题、数据及明细的请求
 */
public interface IRequestConfig {

    BaseQueryParam getTitleParam();

    /**
     * 由查询参数和所点行的JSON构造明细查询参数
     */
    BaseQueryParam getReportDetailQueryParam(BaseQueryParam data, String json);

    String getReportDataUrl();

    String getReportDetailUrl();

    String getDetailModuleListId();

    boolean getUsetDefaul();
}
