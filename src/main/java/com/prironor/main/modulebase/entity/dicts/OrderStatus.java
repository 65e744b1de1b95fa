package com.prironor.main.modulebase.entity.dicts;

/**
 * 运单状态。类名本身也用作 Intent / Bundle 的键。
 * 代码库中没有这些状态的代码值，这里代码取常量名，服务端须使用相同的值。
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
