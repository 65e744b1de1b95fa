/*
 * Gathers the filters for the originating shipment report as String fields extending
 * BaseQueryParam. It offers area filtering three ways: bill and disc area code lists, single bill
 * and disc area codes, and a general areaCode. Next to these are the bill and disc department ID,
 * type and mode, an order date range, a ship time range, the contract number, the freight type and
 * the order type. Fields are independent and unvalidated, and each is null until set.
 */
package com.prironor.main.modulereport.entity.param;

/**
 * 始发货统计表
 */
public class OrderRcvSumReportQueryParam extends BaseQueryParam{

    /** 受理部门大区代码列表 */
    private String billDeptAreaCodeList;
    /** 派送部门大区代码列表 */
    private String discDeptAreaCodeList;

    /** 受理部门大区代码 */
    private String billAreaCode;
    /** 派送部门大区代码 */
    private String discAreaCode;

    /**
     * The general areaCode sits apart from billAreaCode and discAreaCode, and setting any one of
     * the three leaves the others as they were.
     */
    private String areaCode;
    /** 受理部门组织ID */
    private String billDeptId;

    /** 派送部门组织模式 */
    private String discDeptMode;

    /** 受理部门组织模式 */
    private String billDeptMode;
    /** 受理部门组织类型 */
    private String billDeptType;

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

    /** 发货时间-开始（与提货统计同名） */
    private String shpTimeBen;
    /** 发货时间-结束 */
    private String shpTimeEnd;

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
     * The area code lists are single Strings rather than collections.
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

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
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
     * Order date bounds are plain text, and no parsing, trimming or start-before-end check happens
     * here.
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

    /**
     * Contract number, freight type and order type are free text, and this class defines no list
     * of allowed values for them.
     */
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

    public String getBillAreaCode() {
        return billAreaCode;
    }

    public void setBillAreaCode(String billAreaCode) {
        this.billAreaCode = billAreaCode;
    }

    public String getDiscAreaCode() {
        return discAreaCode;
    }

    public void setDiscAreaCode(String discAreaCode) {
        this.discAreaCode = discAreaCode;
    }

    /**
     * Department mode is a third value per department beside ID and type, and it is set separately
     * for disc and bill.
     */
    public String getDiscDeptMode() {
        return discDeptMode;
    }

    public void setDiscDeptMode(String discDeptMode) {
        this.discDeptMode = discDeptMode;
    }

    public String getBillDeptMode() {
        return billDeptMode;
    }

    public void setBillDeptMode(String billDeptMode) {
        this.billDeptMode = billDeptMode;
    }

    /**
     * The ship time range uses the names shpTimeBen and shpTimeEnd, the same spellings
     * CustSigninSumReportQueryParam uses, so both classes carry it under matching names.
     */
    public void setShpTimeBen(String shpTimeBen) {
        this.shpTimeBen = shpTimeBen;
    }

    public void setShpTimeEnd(String shpTimeEnd) {
        this.shpTimeEnd = shpTimeEnd;
    }
}
