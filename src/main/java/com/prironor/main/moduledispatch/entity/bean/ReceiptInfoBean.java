/*
 * Holds one customer's receiving record as plain mutable fields with getters and setters and no
 * logic. It covers identity and ownership ids, contact and address text, coordinates, delivery and
 * audit codes, a usage count, and insert and update audit values. The fields are independent, so
 * setting a code such as deliveryType leaves its paired text deliveryTypeValue unchanged. Numbers
 * start at zero and text starts at null until set.
 */
package com.prironor.main.moduledispatch.entity.bean;

public class ReceiptInfoBean {

    private String customerId;//客户id
    private String tenantId;//租户编号
    private String companyId;//分公司编号
    private String deptId;//部门ID
    private String customerName;//客户姓名
    private String customerMobile;//客户手机号
    private String customerAddr;//客户所在收货区
    /**
     * The coordinates are double and default to 0.0, so a record with no location reads as 0,0
     * rather than as missing.
     */
    private double xLong;//经纬度
    private double yLati;
    private String customerDeptId;//客户营业部id
    private String customerDeptName;//客户营业部
    private String deliveryType;//送货方式
    private String deliveryTypeValue;//送货方式值
    private String forDelivery;//出货类型
    private String auditType;//审核状态
    private String updUser;//修改人
    /**
     * updTime and insTime are primitive long, so an unset time reads as 0.
     */
    private long updTime;//修改时间
    private String groupId;//结算网点id
    private String groupName;//结算网点
    private String insUser;//添加人
    private long insTime;//添加时间
    private String customerAddrDetails;//客户详细地址
    private String customerRemark;

    public String getCustomerAddrDetails() {
        return customerAddrDetails;
    }

    public void setCustomerAddrDetails(String customerAddrDetails) {
        this.customerAddrDetails = customerAddrDetails;
    }

    public String getCustomerRemark() {
        return customerRemark;
    }

    public void setCustomerRemark(String customerRemark) {
        this.customerRemark = customerRemark;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * This field is declared among the methods. It has no initializer, so where it sits does not
     * change its default of null.
     */
    private String shipperIdcard;//发货人身份证

    public String getShipperIdcard() {
        return shipperIdcard;
    }

    public void setShipperIdcard(String shipperIdcard) {
        this.shipperIdcard = shipperIdcard;
    }

    public String getCustomerAddr() {
        return customerAddr;
    }

    public void setCustomerAddr(String customerAddr) {
        this.customerAddr = customerAddr;
    }

    /**
     * useNum is an int that is 0 until set. Nothing in this class increments it, so any counting
     * happens in the calling code.
     */
    private int useNum;//使用次数

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getInsTime() {
        return insTime;
    }

    public void setInsTime(long insTime) {
        this.insTime = insTime;
    }

    public String getCustomerDeptId() {
        return customerDeptId;
    }

    public void setCustomerDeptId(String customerDeptId) {
        this.customerDeptId = customerDeptId;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getAuditType() {
        return auditType;
    }

    public void setAuditType(String auditType) {
        this.auditType = auditType;
    }

    /**
     * Under java.beans.Introspector naming, getXLong and setXLong describe a property named
     * "XLong", because the first two letters after "get" are both uppercase. Tools that use that
     * naming look for "XLong", not "xLong" as the field is named. The same holds for getYLati.
     */
    public double getXLong() {
        return xLong;
    }

    public void setXLong(double xLong) {
        this.xLong = xLong;
    }

    public double getYLati() {
        return yLati;
    }

    public void setYLati(double yLati) {
        this.yLati = yLati;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getUpdUser() {
        return updUser;
    }

    public void setUpdUser(String updUser) {
        this.updUser = updUser;
    }

    public int getUseNum() {
        return useNum;
    }

    public void setUseNum(int useNum) {
        this.useNum = useNum;
    }

    public long getUpdTime() {
        return updTime;
    }

    public void setUpdTime(long updTime) {
        this.updTime = updTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerDeptName() {
        return customerDeptName;
    }

    public void setCustomerDeptName(String customerDeptName) {
        this.customerDeptName = customerDeptName;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getInsUser() {
        return insUser;
    }

    public void setInsUser(String insUser) {
        this.insUser = insUser;
    }

    public String getDeliveryTypeValue() {
        return deliveryTypeValue;
    }

    /**
     * deliveryTypeValue is stored apart from deliveryType. Changing one setter's value never
     * updates the other.
     */
    public void setDeliveryTypeValue(String deliveryTypeValue) {
        this.deliveryTypeValue = deliveryTypeValue;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getForDelivery() {
        return forDelivery;
    }

    public void setForDelivery(String forDelivery) {
        this.forDelivery = forDelivery;
    }
}
