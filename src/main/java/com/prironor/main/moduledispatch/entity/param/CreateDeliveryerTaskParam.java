package com.prironor.main.moduledispatch.entity.param;

/**
 * 新建派车单: truck, driver and the orders (comma-joined ids) to deliver.
 */
public class CreateDeliveryerTaskParam {

    private String truckCode;
    private String driverId;
    private String orderIds;

    public void setTruckCode(String truckCode) {
        this.truckCode = truckCode;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }
}
