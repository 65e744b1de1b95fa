/*
 * Holds the filters for the summary of waybill follow-up results, as String fields on top of
 * BaseQueryParam with one getter and one setter each. They cover the signer, the bill and disc
 * department area code lists, IDs and types, the order type and a ship time range. Values are
 * stored exactly as set, with no trimming, format check or default, so an unset filter reads back
 * as null.
 */
package com.prironor.main.modulereport.entity.param;

/**
 * 运单回访结果汇总查询入参
 */
public class CustSigninSumReportQueryParam extends BaseQueryParam{
    /** 受理部门大区代码列表 */
    private String billDeptAreaCodeList;
    /** 派送部门大区代码列表 */
    private String discDeptAreaCodeList;
    /**
     * 签收人
     */
    private String signUser;
    /**
     * 派送部门ID
     */
    private String discDeptId;
    /**
     * 派送部门类型
     */
    private String discDeptType;
    /**
     * 受理部门ID
     */
    private String billDeptId;
    /**
     * 受理部门类型
     */
    private String billDeptType;
    /**
     * 开单类别
     */
    private String orderType;
    /**
     * 发货时间-开始
     */
    private String shpTimeBen;
    /**
     * 发货时间-结束
     */
    private String shpTimeEnd;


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

    public String getSignUser() {
        return signUser;
    }

    public void setSignUser(String signUser) {
        this.signUser = signUser;
    }

    /**
     * Department ID and type are separate fields, and setting one leaves the other untouched, so a
     * type without an ID, or the reverse, can be stored.
     */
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

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Bean property names come from these accessors, so the ship time range is exposed as
     * shpTimeBen and shpTimeEnd exactly as spelled.
     */
    public String getShpTimeBen() {
        return shpTimeBen;
    }

    public void setShpTimeBen(String shpTimeBen) {
        this.shpTimeBen = shpTimeBen;
    }

    public String getShpTimeEnd() {
        return shpTimeEnd;
    }

    public void setShpTimeEnd(String shpTimeEnd) {
        this.shpTimeEnd = shpTimeEnd;
    }
}
