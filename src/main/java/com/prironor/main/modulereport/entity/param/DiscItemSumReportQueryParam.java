/*
 * Collects the filters for the delivery item summary report as String fields extending
 * BaseQueryParam, each with a getter and a setter. It keeps several overlapping ways to narrow by
 * area: a single areaCode, separate bill and disc area codes, and bill and disc area code lists.
 * Beside these sit stock, bill and disc department IDs, types and modes, plus two time windows,
 * one on arrival time and one on order date. All fields are independent, none has a default, and
 * the class itself never checks or combines them.
 */
package com.prironor.main.modulereport.entity.param;

public class DiscItemSumReportQueryParam extends BaseQueryParam{
    /** 大区代码 */
    private String areaCode;
    /** 开单部门大区代码 */
    private String billAreaCode;
    /** 派送部门大区代码 */
    private String discAreaCode;
    /**
     * Order number and order type are free text, and this class defines no allowed set of values
     * for them.
     */
    private String orderNo;
    private String orderType;

	/** 库存部门组织ID */
    private String currentDeptId;

    /** 库存部门组织类型 */
    private String currentDeptType;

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

    /** 受理部门大区代码列表 */
    private String billDeptAreaCodeList;

    /** 预计到达时间/实际到达时间 开始时间*/
    private String startArriveTime;

    /** 预计到达时间/实际到达时间 结束时间*/
    private String endArriveTime;

    /** 开单起始时间 */
    private String orderDateBgn;
    /** 开单结束时间 */
    private String orderDateEnd;
    /**
     * 派送部门组织模式
     */
    private String discDeptMode;
    /**
     * 开单部门组织模式
     */
    private String billDeptMode;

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

    /**
     * areaCode, billAreaCode, discAreaCode and the two list fields are stored separately, so
     * setting one never fills or clears another, even when they describe the same area.
     */
    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * The stock department pair is a third department filter beside bill and disc, and each pair
     * is set and read on its own.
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

    public String getOrderDateBgn() {
        return orderDateBgn;
    }

    public void setOrderDateBgn(String orderDateBgn) {
        this.orderDateBgn = orderDateBgn;
    }

    public String getOrderDateEnd() {
        return orderDateEnd;
    }

    public void setOrderDateEnd(String orderDateEnd) {
        this.orderDateEnd = orderDateEnd;
    }

    /**
     * One arrival window serves both expected and actual arrival time, and nothing here records
     * which one a query means. The bounds are neither ordered nor parsed.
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
     * Mode fields sit beside ID and type for the disc and bill departments, giving three values
     * per department that are set one by one.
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
}
