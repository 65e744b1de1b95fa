/*
 * Holds the inputs for adding a truck as a mutable data holder, one private field per value with a
 * plain getter and setter, and no validation, defaults or cross-field checks. Its fields mostly
 * reuse TruckBean's names and types, but it omits that class's lcId, classX, insTime, updTime,
 * updUser, brandId, truckUniqueMark and bankNameValue and adds module. Because the shared names
 * match exactly, the shared fields line up one to one with TruckBean under any name-based mapping,
 * though nothing in this class does such a copy.
 */
package com.prironor.tms.main.moduletruckdriver.entity.param;

/**
 * There is no explicit constructor, equals or hashCode; an instance is built with the implicit
 * no-argument constructor and then filled by setters in any order, since no setter reads or
 * changes another field.
 */
public class TruckAddParam {
    private String companyId;
    /**
     * ownerType and ownerTypeValue are set independently and nothing here checks that they agree;
     * the same is true of truckTypeId and truckTypeIdValue and of truckBoxType and
     * truckBoxTypeValue.
     */
    private String ownerType;
    private String ownerTypeValue;
    private String ownerDeptId;
    private String ownerDeptName;
    /**
     * truckId is an ordinary nullable field here, and nothing in this class requires it to be set
     * or left empty when a truck is added.
     */
    private String truckId;
    private String truckCode;
    private String truckUser;
    private String truckTypeName;
    private String truckTypeId;
    private String truckTypeIdValue;
    private String driverId;
    private String driverName;
    private String driverMobile;
    private String runCard;
    private String runCardImg;
    private String runDriverImg;
    private String driverIdcardImg;
    private String tenantId;
    private String insUser;
    /**
     * activeDate, nextAuditDate and monthAuditDate are plain strings, so their format and their
     * order relative to each other are not checked anywhere in this class.
     */
    private String activeDate;
    private String nextAuditDate;
    private String monthAuditDate;
    private String truckCsImg;
    private String truckBxdImg;
    private String truckIdcardImg;
    /**
     * active is free text, not a boolean, so any string, including null, is accepted and no
     * allowed values are enforced.
     */
    private String active;
    private String truckUserMobile;
    private String truckUserIdcard;
    /**
     * module is the one field with no counterpart in TruckBean, so under a name-based mapping its
     * value has no matching field to land in on that class.
     */
    private String module;
    /**
     * loadCbm and loadKgs are primitive doubles, so an instance whose setters were never called
     * reads back 0.0 for both, and negative, NaN or infinite values are stored unchanged.
     */
    private double loadCbm;
    private double loadKgs;
    private String truckBoxType;
    private String truckBoxTypeValue;
    /**
     * bankName has no paired value field here, unlike in TruckBean, which also holds
     * bankNameValue, so only this one bank name value is carried.
     */
    private String bankName;
    private String bankAccount;
    private String bankPic;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankPic() {
        return bankPic;
    }

    public void setBankPic(String bankPic) {
        this.bankPic = bankPic;
    }

    public String getTruckIdcardImg() {
        return truckIdcardImg;
    }

    public void setTruckIdcardImg(String truckIdcardImg) {
        this.truckIdcardImg = truckIdcardImg;
    }

    public String getTruckCsImg() {
        return truckCsImg;
    }

    public void setTruckCsImg(String truckCsImg) {
        this.truckCsImg = truckCsImg;
    }

    public String getTruckBxdImg() {
        return truckBxdImg;
    }

    public void setTruckBxdImg(String truckBxdImg) {
        this.truckBxdImg = truckBxdImg;
    }

    public String getRunCardImg() {
        return runCardImg;
    }

    public void setRunCardImg(String runCardImg) {
        this.runCardImg = runCardImg;
    }

    public String getRunDriverImg() {
        return runDriverImg;
    }

    public void setRunDriverImg(String runDriverImg) {
        this.runDriverImg = runDriverImg;
    }

    public String getDriverIdcardImg() {
        return driverIdcardImg;
    }

    public void setDriverIdcardImg(String driverIdcardImg) {
        this.driverIdcardImg = driverIdcardImg;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public double getLoadKgs() {
        return loadKgs;
    }

    public void setLoadKgs(double loadKgs) {
        this.loadKgs = loadKgs;
    }

    public String getTruckBoxType() {
        return truckBoxType;
    }

    public void setTruckBoxType(String truckBoxType) {
        this.truckBoxType = truckBoxType;
    }

    public String getTruckUserMobile() {
        return truckUserMobile;
    }

    public void setTruckUserMobile(String truckUserMobile) {
        this.truckUserMobile = truckUserMobile;
    }

    public String getTruckTypeIdValue() {
        return truckTypeIdValue;
    }

    public void setTruckTypeIdValue(String truckTypeIdValue) {
        this.truckTypeIdValue = truckTypeIdValue;
    }

    public String getTruckBoxTypeValue() {
        return truckBoxTypeValue;
    }

    public void setTruckBoxTypeValue(String truckBoxTypeValue) {
        this.truckBoxTypeValue = truckBoxTypeValue;
    }

    public String getOwnerDeptId() {
        return ownerDeptId;
    }

    public void setOwnerDeptId(String ownerDeptId) {
        this.ownerDeptId = ownerDeptId;
    }

    public String getTruckUserIdcard() {
        return truckUserIdcard;
    }

    public void setTruckUserIdcard(String truckUserIdcard) {
        this.truckUserIdcard = truckUserIdcard;
    }

    public String getOwnerTypeValue() {
        return ownerTypeValue;
    }

    public void setOwnerTypeValue(String ownerTypeValue) {
        this.ownerTypeValue = ownerTypeValue;
    }

    public String getActiveDate() {
        return activeDate;
    }

    public void setActiveDate(String activeDate) {
        this.activeDate = activeDate;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public String getTruckCode() {
        return truckCode;
    }

    public void setTruckCode(String truckCode) {
        this.truckCode = truckCode;
    }

    public String getRunCard() {
        return runCard;
    }

    public void setRunCard(String runCard) {
        this.runCard = runCard;
    }

    public String getTruckId() {
        return truckId;
    }

    public void setTruckId(String truckId) {
        this.truckId = truckId;
    }

    public String getOwnerDeptName() {
        return ownerDeptName;
    }

    public void setOwnerDeptName(String ownerDeptName) {
        this.ownerDeptName = ownerDeptName;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getTruckTypeId() {
        return truckTypeId;
    }

    public void setTruckTypeId(String truckTypeId) {
        this.truckTypeId = truckTypeId;
    }

    public String getTruckTypeName() {
        return truckTypeName;
    }

    public void setTruckTypeName(String truckTypeName) {
        this.truckTypeName = truckTypeName;
    }

    public String getNextAuditDate() {
        return nextAuditDate;
    }

    public void setNextAuditDate(String nextAuditDate) {
        this.nextAuditDate = nextAuditDate;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getTruckUser() {
        return truckUser;
    }

    public void setTruckUser(String truckUser) {
        this.truckUser = truckUser;
    }

    public double getLoadCbm() {
        return loadCbm;
    }

    public void setLoadCbm(double loadCbm) {
        this.loadCbm = loadCbm;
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

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getMonthAuditDate() {
        return monthAuditDate;
    }

    public void setMonthAuditDate(String monthAuditDate) {
        this.monthAuditDate = monthAuditDate;
    }

    /**
     * Returns null until setModule is called, because the field has no initializer and no
     * constructor assigns it.
     */
    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
