/*
 * Enum of pre-order status codes; toString returns the stored code, so callers can pass a constant
 * wherever the code string is needed.
 */
package com.prironor.main.modulebase.entity.dicts;

/**
 * 订单（预订单）状态。
 * 状态代码即常量名，服务端使用相同的值。
 */
public enum PreOrderStatus {

    TO_ACCEPT("TO_ACCEPT"); // 待受理

    private String preOrderStatus;

    PreOrderStatus(String preOrderStatus) {
        this.preOrderStatus = preOrderStatus;
    }

    /**
     * 返回状态代码。
     */
    @Override
    public String toString() {
        return preOrderStatus;
    }
}
