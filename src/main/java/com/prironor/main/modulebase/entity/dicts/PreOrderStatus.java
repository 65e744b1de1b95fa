package com.prironor.main.modulebase.entity.dicts;

/**
 * 订单（预订单）状态。
 * 代码库中没有该状态的代码值，这里代码取常量名，服务端须使用相同的值。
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
