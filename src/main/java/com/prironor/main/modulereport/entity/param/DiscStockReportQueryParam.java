/*
 * Carries the filters for the pick-up and delivery stock report as String fields extending
 * BaseQueryParam. It groups area code lists for the bill and disc departments, an order type, ID
 * and type pairs for the stock, bill and disc departments, an expected arrival time range and an
 * order date range. Values are stored unchanged with no validation, and any field left unset stays
 * null.
 */
package com.prironor.main.modulereport.entity.param;

/**
 * 提派件
 */
public class DiscStockReportQueryParam extends BaseQueryParam{

    /** 受理部门大区代码列表 */
    private String billDeptAreaCodeList;
    /** 派送部门大区代码列表 */
    private String discDeptAreaCodeList;

    /**
     * Order type has no fixed set of values here, and any String, including an empty one, is
     * stored.
     */
    private String orderType;

	 /** 库存部门组织ID */
    private String currentDeptId;

    /** 库存部门组织类型 */
    private String currentDeptType;

    /** 受理部门组织ID */
    private String billDeptId;

    /** 受理部门组织类型 */
    private String billDeptType;

    /** 派送部门组织ID */
    private String discDeptId;

    /** 派送部门组织类型 */
    private String discDeptType;

    /** 起始预计到达时间 */
    private String startArriveTime;
    /** 截止预计到达时间 */
    private String endArriveTime;
    /** 起始开单日期 */
    private String startOrderDate;
    /** 终止开单日期 */
    private String endOrderDate;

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

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Stock department ID and type are kept apart from the bill and disc pairs below, so a query
     * can name three different departments at once.
     */
    public String getCurrentDeptId() {
        return currentDeptId;
    }

    public void setCurrentDeptId(String currentDeptId) {
        this.currentDeptId = currentDeptId;
    }

    public String getCurrentDeptType() {
        return currentDeptType;
    }

    public void setCurrentDeptType(String currentDeptType) {
        this.currentDeptType = currentDeptType;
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
     * The arrival bounds are text and are not compared, so a start later than the end is stored
     * without complaint.
     */
    public String getStartArriveTime() {
        return startArriveTime;
    }

    public void setStartArriveTime(String startArriveTime) {
        this.startArriveTime = startArriveTime;
    }

    public String getEndArriveTime() {
        return endArriveTime;
    }

    public void setEndArriveTime(String endArriveTime) {
        this.endArriveTime = endArriveTime;
    }

    /**
     * Order date bounds are set here as plain text, with the same lack of parsing or ordering
     * check as the arrival range.
     */
    public void setStartOrderDate(String startOrderDate) {
        this.startOrderDate = startOrderDate;
    }

    public void setEndOrderDate(String endOrderDate) {
        this.endOrderDate = endOrderDate;
    }
}
