/*
 * Carries the filter values for the company stock report as plain String fields added on top of
 * BaseQueryParam, each reached through one getter and one setter. The filters come in pairs for
 * the bill and disc departments: each side has an area code list, an organisation ID and an
 * organisation type. An order date range, contract number, freight type and order type complete
 * the set. No field is checked or converted, and each one stays null until its setter is called.
 */
package com.prironor.main.modulereport.entity.param;

/**
 * 公司库存统计表
 */
public class BillStockReportQueryParam extends BaseQueryParam{
    /** 受理部门大区代码列表 */
    private String billDeptAreaCodeList;
    /** 受理部门组织ID */
    private String billDeptId;
    /** 受理部门组织类型 */
    private String billDeptType;
    /** 派送部门大区代码列表 */
    private String discDeptAreaCodeList;
    /** 派送部门组织ID */
    private String discDeptId;
    /** 派送部门组织类型 */
    private String discDeptType;
    /**
     * 起始开单日期
     */
    private String startOrderDate;
    /**
     * 终止开单日期
     */
    private String endOrderDate;
    /**
     * 合同号
     */
    private String contractNo;
    /**
     * 运费类型
     */
    private String amountFreightPt;
    /**
     * 开单类别
     */
    private String orderType;

    /**
     * The area code list is held as one String rather than a collection, so the separator between
     * codes is left to whoever builds and reads the value.
     */
    public String getBillDeptAreaCodeList() {
        return billDeptAreaCodeList;
    }

    public void setBillDeptAreaCodeList(String billDeptAreaCodeList) {
        this.billDeptAreaCodeList = billDeptAreaCodeList;
    }

    public String getDiscDeptAreaCodeList() {
        return discDeptAreaCodeList;
    }

    public void setDiscDeptAreaCodeList(String discDeptAreaCodeList) {
        this.discDeptAreaCodeList = discDeptAreaCodeList;
    }

    public String getBillDeptId() {
        return billDeptId;
    }

    public void setBillDeptId(String billDeptId) {
        this.billDeptId = billDeptId;
    }

    public String getBillDeptType() {
        return billDeptType;
    }

    public void setBillDeptType(String billDeptType) {
        this.billDeptType = billDeptType;
    }

    public String getDiscDeptId() {
        return discDeptId;
    }

    public void setDiscDeptId(String discDeptId) {
        this.discDeptId = discDeptId;
    }

    public String getDiscDeptType() {
        return discDeptType;
    }

    public void setDiscDeptType(String discDeptType) {
        this.discDeptType = discDeptType;
    }

    /**
     * Start and end dates are plain text with no parsing, and nothing compares them, so an end
     * before the start is kept as given.
     */
    public String getStartOrderDate() {
        return startOrderDate;
    }

    public void setStartOrderDate(String startOrderDate) {
        this.startOrderDate = startOrderDate;
    }

    public String getEndOrderDate() {
        return endOrderDate;
    }

    public void setEndOrderDate(String endOrderDate) {
        this.endOrderDate = endOrderDate;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getAmountFreightPt() {
        return amountFreightPt;
    }

    public void setAmountFreightPt(String amountFreightPt) {
        this.amountFreightPt = amountFreightPt;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
