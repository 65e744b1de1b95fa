/*
 * Holds the fields shared by all report queries. ReportPresenter turns an instance into the form
 * fields of the report request. When no request config is set, ReportActivity builds the data URL
 * by appending module to "report/".
 */
package com.prironor.main.modulereport.entity.param;

/**
 * 报表查询入参：报表模块及其列表定义
 */
public class BaseQueryParam {
    /** 列表定义所属用户 */
    private String defineUserId;
    /** 报表模块 */
    private String module;
    /** 报表模块代码 */
    private String moduleCode;
    /** 报表列表序号：1主表，2明细 */
    private String moduleListId;

    public String getDefineUserId() {
        return defineUserId;
    }

    public void setDefineUserId(String defineUserId) {
        this.defineUserId = defineUserId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getModuleListId() {
        return moduleListId;
    }

    public void setModuleListId(String moduleListId) {
        this.moduleListId = moduleListId;
    }
}
