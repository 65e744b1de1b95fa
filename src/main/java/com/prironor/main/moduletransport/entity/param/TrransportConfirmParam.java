/*
 * Departure confirmation values, filled through setters and having no getters. totalAmount is a
 * string, so whatever format the caller builds is sent unchanged.
 */
package com.prironor.main.moduletransport.entity.param;

/**
 * 发车确认参数，字段名即接口参数名。
 */
public class TrransportConfirmParam {

    private String transportId;
    private String transportNo;
    private String truckCode;
    /**
     * The 1 suffix on driver id and mobile is part of the parameter names, and only one driver
     * pair exists here.
     */
    private String driverId1;
    private String driverMobile1;
    private String totalAmount;

    public void setTransportId(String transportId) {
        this.transportId = transportId;
    }

    public void setTransportNo(String transportNo) {
        this.transportNo = transportNo;
    }

    public void setTruckCode(String truckCode) {
        this.truckCode = truckCode;
    }

    public void setDriverId1(String driverId1) {
        this.driverId1 = driverId1;
    }

    public void setDriverMobile1(String driverMobile1) {
        this.driverMobile1 = driverMobile1;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
