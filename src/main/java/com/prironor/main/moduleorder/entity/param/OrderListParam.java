/*
 * Search conditions gathered on the query screen. Only setters exist, so nothing in the app reads
 * these fields directly; they are read when the object is sent. Serializable lets
 * OrderQueryPresenter put the whole object into an Intent extra keyed by the class's full name for
 * OrderListActivity. Any condition never set stays null.
 */
package com.prironor.main.moduleorder.entity.param;

import java.io.Serializable;

/**
 * 运单查询条件，由查询页交给运单列表
 */
public class OrderListParam implements Serializable {

    private String orderNo;
    private String orderRefNo;
    /**
     * Both bounds are millisecond values kept as text, so callers convert chosen dates to epoch
     * milliseconds before setting them.
     */
    private String orderDateBgn; //开始时间(毫秒)
    private String orderDateEnd; //结束时间(毫秒)
    private String shipper;
    private String shipperMobile;
    private String consignee;
    private String consigneeMobile;
    /**
     * These take department ids, not the names shown in the suggestion list.
     */
    private String billDeptId; //开单部门ID
    private String discDeptId; //到达部门ID

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderRefNo(String orderRefNo) {
        this.orderRefNo = orderRefNo;
    }

    public void setOrderDateBgn(String orderDateBgn) {
        this.orderDateBgn = orderDateBgn;
    }

    public void setOrderDateEnd(String orderDateEnd) {
        this.orderDateEnd = orderDateEnd;
    }

    public void setShipper(String shipper) {
        this.shipper = shipper;
    }

    public void setShipperMobile(String shipperMobile) {
        this.shipperMobile = shipperMobile;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public void setBillDeptId(String billDeptId) {
        this.billDeptId = billDeptId;
    }

    public void setDiscDeptId(String discDeptId) {
        this.discDeptId = discDeptId;
    }
}
