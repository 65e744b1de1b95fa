/*
 * Plain holder for one system parameter record: thirteen String fields, each with a getter that
 * returns the value as stored and a setter that replaces it, with no validation, defaults or
 * derived values. Every field is null until a setter or a deserializer fills it, so callers must
 * check for null before comparing or parsing any value.
 */
package com.prironor.main.modulebase.entity.bean;

/**
 * 系统参数，本地缓存于 ta_config_system。
 */
public class ConfigSystemBean {

    /**
     * The id is free text; nothing here checks that it is unique or non-empty, so two objects with
     * the same id are not treated as equal, since equals is not overridden.
     */
    private String paramId; //主键
    private String tenantId; //租户ID
    private String companyId; //公司ID
    /**
     * paramCode and paramNo are separate strings that nothing here combines, so a caller that
     * treats the pair as a key must compare both.
     */
    private String paramCode; //参数代码
    private String paramNo; //参数序号
    /**
     * paramValue and the four numbered values are independent slots: setting one leaves the others
     * untouched. All hold text, so a numeric parameter must be parsed by whoever reads it.
     */
    private String paramValue; //参数值
    private String paramValue1; //参数值1
    private String paramValue2; //参数值2
    private String paramValue3; //参数值3
    private String paramValue4; //参数值4
    private String paramDesc; //参数描述
    /**
     * A String rather than a boolean, so any check compares text, and the unset value null matches
     * no flag value.
     */
    private String allowEdit; //是否允许修改
    private String insUser; //创建人

    public String getParamId() {
        return paramId;
    }

    public void setParamId(String paramId) {
        this.paramId = paramId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getParamCode() {
        return paramCode;
    }

    public void setParamCode(String paramCode) {
        this.paramCode = paramCode;
    }

    public String getParamNo() {
        return paramNo;
    }

    public void setParamNo(String paramNo) {
        this.paramNo = paramNo;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getParamValue1() {
        return paramValue1;
    }

    public void setParamValue1(String paramValue1) {
        this.paramValue1 = paramValue1;
    }

    public String getParamValue2() {
        return paramValue2;
    }

    public void setParamValue2(String paramValue2) {
        this.paramValue2 = paramValue2;
    }

    public String getParamValue3() {
        return paramValue3;
    }

    public void setParamValue3(String paramValue3) {
        this.paramValue3 = paramValue3;
    }

    public String getParamValue4() {
        return paramValue4;
    }

    public void setParamValue4(String paramValue4) {
        this.paramValue4 = paramValue4;
    }

    public String getParamDesc() {
        return paramDesc;
    }

    public void setParamDesc(String paramDesc) {
        this.paramDesc = paramDesc;
    }

    public String getAllowEdit() {
        return allowEdit;
    }

    public void setAllowEdit(String allowEdit) {
        this.allowEdit = allowEdit;
    }

    public String getInsUser() {
        return insUser;
    }

    public void setInsUser(String insUser) {
        this.insUser = insUser;
    }

}
