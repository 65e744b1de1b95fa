/*
 * Holds one truck: plate code, type name, the assigned driver's name and mobile, and an owner type
 * code, all Strings that start null and pass through the accessors unchanged.
 */
package com.prironor.main.modulebase.entity.bean;

/**
 * 车辆，本地缓存于 TA_TRUCK。ownerType 为车辆归属类型代码（"12902" 时运费可编辑）。
 */
public class TruckBean {

    private String truckCode; //车牌号
    private String truckTypeName; //车型名称
    /**
     * The driver's name and mobile are copied in as text, not linked to a DriverBean, so they
     * change only through these setters.
     */
    private String driverName; //司机姓名
    private String driverMobile; //司机手机
    /**
     * Checks compare this code as text; the unset value null equals no code.
     */
    private String ownerType; //归属类型

    public String getTruckCode() {
        return truckCode;
    }

    public void setTruckCode(String truckCode) {
        this.truckCode = truckCode;
    }

    public String getTruckTypeName() {
        return truckTypeName;
    }

    public void setTruckTypeName(String truckTypeName) {
        this.truckTypeName = truckTypeName;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

}
