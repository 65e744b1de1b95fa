/*
 * Carries one dictionary entry whose code and name matter most. The two-argument constructor fills
 * only those two fields, and toString() returns the name, so any view that shows objects through
 * toString() displays the name.
 */
package com.prironor.main.modulebase.entity.bean;

/**
 * 字典项。toString() 返回字典名称，下拉框直接显示该对象。
 */
public class DictionaryBean {

    private String tenantId; //租户ID
    private String companyId; //公司ID
    private String typeCode; //字典类型代码
    private String dictionaryId; //字典类型流水号
    private String dictionaryCode; //字典编码
    private String dictionaryName; //字典名称
    /**
     * A String, so ordering by it is lexical: "10" sorts before "9" unless the values are parsed
     * first.
     */
    private String sortCode; //排序编码
    private String remark; //备注
    private String active; //是否启用

    /**
     * Leaves every field null; setters fill them one at a time afterwards.
     */
    public DictionaryBean() {
    }

    /**
     * Builds an entry by hand. For example, new DictionaryBean("A", "Alpha") has code "A" and name
     * "Alpha", and its tenant, type, sort code and active flag stay null.
     */
    public DictionaryBean(String dictionaryCode, String dictionaryName) {
        this.dictionaryCode = dictionaryCode;
        this.dictionaryName = dictionaryName;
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

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getDictionaryId() {
        return dictionaryId;
    }

    public void setDictionaryId(String dictionaryId) {
        this.dictionaryId = dictionaryId;
    }

    public String getDictionaryCode() {
        return dictionaryCode;
    }

    public void setDictionaryCode(String dictionaryCode) {
        this.dictionaryCode = dictionaryCode;
    }

    public String getDictionaryName() {
        return dictionaryName;
    }

    public void setDictionaryName(String dictionaryName) {
        this.dictionaryName = dictionaryName;
    }

    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    @Override
    public String toString() {
        // Returns null when dictionaryName was never set. String concatenation then shows "null",
        // and calling a method on the result throws NullPointerException.
        return dictionaryName;
    }

}
