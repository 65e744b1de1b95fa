/*
 * One order row as returned for a list. All fields are strings with getters only. Serializable
 * lets the whole object travel as an Intent extra keyed by its class name.
 */
package com.prironor.main.moduleorder.entity.bean;

import java.io.Serializable;

/**
 * 运单列表中的一条运单(orderHdr/selectOrderHdrList)，以类名为键整体传给网页开单的修改模式
 */
public class OrderBean implements Serializable {

    private String orderId; //运单ID
    private String orderNo; //运单号
    private String orderStatus; //运单状态
    /**
     * Milliseconds stored as text, so the value must be parsed before any date formatting.
     */
    private String orderDate; //开单时间(毫秒)
    private String shipper; //发货人
    private String consignee; //收货人
    private String billDeptName; //开单部门
    private String discDeptName; //到达部门

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getShipper() {
        return shipper;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getBillDeptName() {
        return billDeptName;
    }

    public String getDiscDeptName() {
        return discDeptName;
    }
}
