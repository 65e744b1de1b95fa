/*
 * Holds one driver as an id, a name and a mobile number, all Strings that start null. The
 * accessors store and return values unchanged, with no format check on the mobile number.
 */
package com.prironor.main.modulebase.entity.bean;

/**
 * 司机，本地缓存于 TA_DRIVER。
 */
public class DriverBean {

    private String driverId; //司机ID
    private String driverName; //司机姓名
    private String driverMobile; //司机手机

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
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

}
