/*
 * Plain bean for a customer record, used both as the server's response model and, through
 * ConvertMapUtils in the edit presenter, as the source of the add/edit form map. Some fields have
 * only a getter and others only a setter, so the form can write the type, bank code and
 * coordinates but cannot read them back, while the ID and bank display name can only be read.
 */
package com.prironor.main.modulecustomermoney.entity.bean;

/**
 * 公客信息（收货人/发货人）
 */
public class CustomerMoney {

    /**
     * Has a getter but no setter here, so its value can only come from parsing a server response.
     */
    private String customerId;
    /**
     * 客户类型：收货人或发货人
     */
    private String customerVestType;
    private String customerName;
    private String customerMobile;
    private String shipperIdcard;//身份证
    private String customerAddr;
    private String customerAddrDetails;
    /**
     * bankName holds the bank's dictionary code and can only be set; bankNameValue holds the
     * display name and can only be read.
     */
    private String bankName;//开户行编码
    private String bankNameValue;//开户行名称
    private String bankAccount;
    private String contractName;//开户人
    private String customerRemark;
    /**
     * Longitude and latitude are kept as strings and can only be set from the form.
     */
    private String xLong;//经度
    private String yLati;//纬度

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerVestType(String customerVestType) {
        this.customerVestType = customerVestType;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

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

    public String getCustomerAddrDetails() {
        return customerAddrDetails;
    }

    public void setCustomerAddrDetails(String customerAddrDetails) {
        this.customerAddrDetails = customerAddrDetails;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNameValue() {
        return bankNameValue;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getCustomerRemark() {
        return customerRemark;
    }

    public void setCustomerRemark(String customerRemark) {
        this.customerRemark = customerRemark;
    }

    public void setxLong(String xLong) {
        this.xLong = xLong;
    }

    public void setyLati(String yLati) {
        this.yLati = yLati;
    }
}
