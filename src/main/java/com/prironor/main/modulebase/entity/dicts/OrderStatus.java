/*
 * Enum of waybill status codes whose toString yields the stored code, so concatenation or
 * String.valueOf gives the value the server expects.
 */
package com.prironor.main.modulebase.entity.dicts;

/**
 * 运单状态。类名本身也用作 Intent / Bundle 的键。
 * 状态代码即常量名，服务端使用相同的值。
 */
public enum OrderStatus {

    ARRIVE("ARRIVE"), // 已到达
    CUSTOMER_SIGN("CUSTOMER_SIGN"); // 已签收

    private String orderStatus;

    OrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * 返回状态代码。
     */
    @Override
    public String toString() {
        return orderStatus;
    }
}
