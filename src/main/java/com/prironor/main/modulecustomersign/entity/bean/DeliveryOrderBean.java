/*
 * Holds a waybill id and the id of the delivery it is bound to; both fields are private and have
 * getters only.
 */
package com.prironor.main.modulecustomersign.entity.bean;

/**
 * 运单绑定的配送单
 */
public class DeliveryOrderBean {
    private String orderId;
    private String deliveryId;

    public String getOrderId() {
        return orderId;
    }

    public String getDeliveryId() {
        return deliveryId;
    }
}
