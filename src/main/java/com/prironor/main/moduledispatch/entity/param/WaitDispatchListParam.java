/*
 * Query conditions for the waiting-order list; ConvertMapUtils turns them into form fields in the
 * presenter.
 */
package com.prironor.main.moduledispatch.entity.param;

/**
 * 待派送运单查询条件.
 */
public class WaitDispatchListParam {

    private String orderNo;
    private String module;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
