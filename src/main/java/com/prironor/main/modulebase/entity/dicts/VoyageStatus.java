/*
 * Enum of voyage status codes; toString returns the stored code, which is the value the status
 * filters and requests use.
 */
package com.prironor.main.modulebase.entity.dicts;

/**
 * 车次状态。
 * 状态代码即常量名，服务端使用相同的值。
 */
public enum VoyageStatus {

    PLANN("PLANN"), // 计划
    STOWAGE("STOWAGE"); // 配载

    private String voyageStatus;

    VoyageStatus(String voyageStatus) {
        this.voyageStatus = voyageStatus;
    }

    /**
     * 返回状态代码。
     */
    @Override
    public String toString() {
        return voyageStatus;
    }
}
