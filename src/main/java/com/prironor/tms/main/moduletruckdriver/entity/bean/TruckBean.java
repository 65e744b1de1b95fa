/*
 * Holds one truck record as a mutable data holder, with one private field per attribute and a
 * plain getter and setter for each, none of which validate, convert or cross-check values. Gson
 * can fill it by reflection from JSON whose keys match the field names, except that the "class"
 * key is redirected to classX. String fields stay null when their key is absent, while the long
 * and double fields stay 0, so callers cannot tell an absent value from a real zero. The three
 * date fields are kept as raw text and never parsed.
 */
package com.prironor.tms.main.moduletruckdriver.entity.bean;

import com.google.gson.annotations.SerializedName;

/**
 * There is no explicit constructor, so Gson and callers use the implicit no-argument one and fill
 * fields afterwards; equals and hashCode are not overridden, so two beans with identical fields
 * are still different keys in sets and maps.
 */
public class TruckBean {

    /**
     * The JSON key is "class", a reserved word in Java that cannot name a field, so the annotation
     * maps it onto classX; renaming this field does not affect Gson, but removing or changing the
     * annotation string would leave it null after deserialization.
     */
    @SerializedName("class")
    private String classX;
    /**
     * lcId, classX, truckUniqueMark, updUser, brandId, insTime, updTime and bankNameValue have no
     * counterpart in TruckAddParam, so values held only in these fields cannot be carried by that
     * class.
     */
    private String lcId;
    private String companyId;
    /**
     * ownerType and ownerTypeValue are stored independently and nothing here keeps the pair in
     * step, so setting one leaves the other unchanged; the same holds for truckTypeId and
     * truckTypeIdValue, truckBoxType and truckBoxTypeValue, and bankName and bankNameValue.
     */
    private String ownerType;
    private String ownerTypeValue;
    private String ownerDeptId;
    private String ownerDeptName;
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
    private String truckUniqueMark;
    private String updUser;
    /**
     * activeDate, nextAuditDate and monthAuditDate are plain strings taken verbatim from the
     * input, so their format is whatever the JSON carried and no ordering or range check is made
     * between them.
     */
    private String activeDate;
    private String nextAuditDate;
    private String monthAuditDate;
    private String truckCsImg;
    private String truckBxdImg;
    private String truckIdcardImg;
    private String brandId;
    private String active;
    private String truckUserMobile;
    private String truckUserIdcard;
    /**
     * insTime and updTime are primitive longs, so a missing key or a JSON null leaves them at 0
     * rather than null, and a stored 0 looks the same as an unset value.
     */
    private long insTime;
    private long updTime;
    /**
     * loadCbm and loadKgs are primitive doubles with the same 0 default when absent, and their
     * setters store negative, NaN or infinite values unchanged.
     */
    private double loadCbm;
    private double loadKgs;
    private String truckBoxType;
    private String truckBoxTypeValue;
    private String bankName;
    /**
     * Exists only on this bean; TruckAddParam carries bankName but has no matching value field, so
     * this one stays null unless it is filled from JSON or by setBankNameValue.
     */
    private String bankNameValue;
    private String bankAccount;
    private String bankPic;

    public String getLcId() {
        return lcId;
    }

    public void setLcId(String lcId) {
        this.lcId = lcId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public String getTruckBxdImg() {
        return truckBxdImg;
    }

    public void setTruckBxdImg(String truckBxdImg) {
        this.truckBxdImg = truckBxdImg;
    }

    public double getLoadKgs() {
        return loadKgs;
    }

    public void setLoadKgs(double loadKgs) {
        this.loadKgs = loadKgs;
    }

    public String getRunDriverImg() {
        return runDriverImg;
    }

    public void setRunDriverImg(String runDriverImg) {
        this.runDriverImg = runDriverImg;
    }

    public String getTruckUniqueMark() {
        return truckUniqueMark;
    }

    public void setTruckUniqueMark(String truckUniqueMark) {
        this.truckUniqueMark = truckUniqueMark;
    }

    public String getTruckBoxType() {
        return truckBoxType;
    }

    public void setTruckBoxType(String truckBoxType) {
        this.truckBoxType = truckBoxType;
    }

    /**
     * A result of 0 can mean either that the source had no insTime or that it truly held 0; the
     * field type keeps no separate "unset" state.
     */
    public long getInsTime() {
        return insTime;
    }

    public void setInsTime(long insTime) {
        this.insTime = insTime;
    }

    public String getTruckUserMobile() {
        return truckUserMobile;
    }

    public void setTruckUserMobile(String truckUserMobile) {
        this.truckUserMobile = truckUserMobile;
    }

    public String getBankPic() {
        return bankPic;
    }

    public void setBankPic(String bankPic) {
        this.bankPic = bankPic;
    }

    public String getTruckTypeIdValue() {
        return truckTypeIdValue;
    }

    public void setTruckTypeIdValue(String truckTypeIdValue) {
        this.truckTypeIdValue = truckTypeIdValue;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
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

    public String getTruckIdcardImg() {
        return truckIdcardImg;
    }

    public void setTruckIdcardImg(String truckIdcardImg) {
        this.truckIdcardImg = truckIdcardImg;
    }

    public String getOwnerTypeValue() {
        return ownerTypeValue;
    }

    public void setOwnerTypeValue(String ownerTypeValue) {
        this.ownerTypeValue = ownerTypeValue;
    }

    public String getDriverIdcardImg() {
        return driverIdcardImg;
    }

    public void setDriverIdcardImg(String driverIdcardImg) {
        this.driverIdcardImg = driverIdcardImg;
    }

    public String getUpdUser() {
        return updUser;
    }

    public void setUpdUser(String updUser) {
        this.updUser = updUser;
    }

    public long getUpdTime() {
        return updTime;
    }

    public void setUpdTime(long updTime) {
        this.updTime = updTime;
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

    /**
     * Returns the text read from the JSON "class" key, not the runtime type of this object;
     * getClass() is still the way to get the latter.
     */
    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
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

    /**
     * active is held as free text rather than a boolean, so any string, including null, is stored
     * as is and no set of allowed values is enforced here.
     */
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

    public String getBankNameValue() {
        return bankNameValue;
    }

    public void setBankNameValue(String bankNameValue) {
        this.bankNameValue = bankNameValue;
    }

    public String getNextAuditDate() {
        return nextAuditDate;
    }

    public void setNextAuditDate(String nextAuditDate) {
        this.nextAuditDate = nextAuditDate;
    }

    public String getRunCardImg() {
        return runCardImg;
    }

    public void setRunCardImg(String runCardImg) {
        this.runCardImg = runCardImg;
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

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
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

    public String getTruckCsImg() {
        return truckCsImg;
    }

    public void setTruckCsImg(String truckCsImg) {
        this.truckCsImg = truckCsImg;
    }
}
