package com.prironor.main.moduledispatch.entity.param;

/**
 * 派车单查询条件: one page of the sheets in the given statuses (comma-joined codes).
 */
public class DispatchCarHistoryParam {

    private int pageNum;
    private int pageSize;
    private String deliveryStatus;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }
}
