package com.prironor.main.moduledispatch.entity.param;

/**
 * 批量签收: one delivery line (order on a dispatch sheet) to sign in.
 */
public class DeliveryBatchSignIn {

    private String orderId;
    private String deliveryId;

    public DeliveryBatchSignIn(String orderId, String deliveryId) {
        this.orderId = orderId;
        this.deliveryId = deliveryId;
    }
}
